/*
 * Shows a grid of FindItem choices together with a close area. The list and the item-click
 * listener must be supplied through the setters before the views are built, because doInitViews
 * reads them only once. On detach it sets the framework Fragment's private mChildFragmentManager
 * field to null by reflection.
 */
package com.alsavo.fragments.news.fragment;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.ScopeSelectorAdapter;
import com.alsavo.modem.FindItem;

import java.lang.reflect.Field;
import java.util.List;

public class FindChannelSelectFragment extends BaseFragment {

	private GridView gridView;
	private List<FindItem> list;
	private View.OnClickListener clickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private RelativeLayout closeLayout;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_scope_select;
	}

	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);

		gridView = (GridView) view.findViewById(R.id.gridView);
		closeLayout = (RelativeLayout) view.findViewById(R.id.rl_scope_select_close);
		
		// The adapter receives whatever list setList stored, which is null if it was never called.
		ScopeSelectorAdapter adapter = new ScopeSelectorAdapter(getActivity(), list);
		gridView.setAdapter(adapter);
		
		// A listener set after doInitViews has run is never applied, because the grid and the
		// close area are wired only here.
		if (itemClickListener != null) {
			gridView.setOnItemClickListener( itemClickListener);
		}
		
		if (clickListener != null) {
			closeLayout.setOnClickListener(clickListener);
		}
		
		
	}

	public void setList(List<FindItem> list) {
		this.list = list;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Any reflection failure, such as the field not being present, is printed, and detach
		// still completes.
		try {
			   Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			   childFragmentManager.setAccessible(true);
			   childFragmentManager.set(this, null);
			} catch (Exception e) {
			   e.printStackTrace();
			}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}
}
