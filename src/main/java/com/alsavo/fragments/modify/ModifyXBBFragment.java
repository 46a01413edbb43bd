/*
 * Shows a grid of avatar choices for the user to pick from. The userInfo is written into the
 * arguments bundle under "userinfo" and read back from the saved state under the same key.
 * doInitViews finds the grid and hooks AvatarItemClickListener; initData fills the grid from the
 * app config's avatar list and adds AvatarGridLayoutListener to size the cells after layout.
 */
package com.alsavo.fragments.modify;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.adapter.AvatarAdapter;
import com.alsavo.callbacks.UrlResolver2;
import com.alsavo.modem.AppConfig;
import com.alsavo.modem.UserInfo;

public class ModifyXBBFragment extends BaseFragment{

    /**
     * Shared with AvatarItemClickListener, which writes the picked avatar into it before going
     * back.
     */
    UserInfo userInfo;

    /**
     * Read by both listeners, so it must be set before either runs.
     */
    GridView gridView;

    @Override
    public Bundle preprocessArgs(Bundle args) {
        // Must use the same "userinfo" key that initBundle2 reads.
        args.putParcelable("userinfo",userInfo);
        return super.preprocessArgs(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_xbb;
    }

    @Override
    protected void initBundle2(Bundle savedInstanceState) {
        super.initBundle2(savedInstanceState);
        // getParcelable returns null if the bundle has no "userinfo" entry.
        userInfo = savedInstanceState.getParcelable("userinfo");
    }

    @Override
    public void doInitViews(View rootView) {
        super.doInitViews(rootView);
        setTitle("修改小帮帮头像");
        getLeftButton().setVisibility(View.INVISIBLE);
        gridView = (GridView) rootView.findViewById(R.id.xbb_gridview);
        gridView.setOnItemClickListener(new AvatarItemClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        AppConfig config = UrlResolver2.getInstance().getConfig();
        AvatarAdapter adapter;
        // With no app config the adapter gets a null avatar list.
        if(config == null){
            adapter = new AvatarAdapter(getActivity(),null);
        } else {
            adapter = new AvatarAdapter(getActivity(),config.avatar);
        }
        gridView.setAdapter(adapter);
        ViewTreeObserver observer =  gridView.getViewTreeObserver();
        // Cell size is only known once the grid has a width, so sizing waits for the next layout
        // pass.
        observer.addOnGlobalLayoutListener(new AvatarGridLayoutListener(this,adapter));
    }
}
