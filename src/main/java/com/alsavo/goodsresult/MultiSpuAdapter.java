/*
 * Sets up BaseMultiSpuAdapter with fixed counts: two header rows from the list layout, ten content
 * cells from the grid layout and no footers. Binding only toggles the divider of the list rows;
 * grid cells keep what their layout inflates.
 */
package com.alsavo.goodsresult;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.R;

public class MultiSpuAdapter extends BaseMultiSpuAdapter {
	public MultiSpuAdapter(Context context) {
		super(context);
		// headerCount also decides, in onBindViewHolder, which header row shows its divider.
		headerCount = 2;
		footerCount = 0;
	}

	@Override
	public int getContentItemCount() {
		// Always ten cells, not tied to any data.
		return 10;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = mLayoutInflater.inflate(R.layout.adapter_multip_spu_list, parent, false);
		return new ListItemViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		View view = mLayoutInflater.inflate(R.layout.adapter_multip_spu_grid, parent, false);
		return new GridItemViewHolder(view);
	}

	/**
	 * Creates no holder; footerCount is set to 0 in the constructor to match.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ListItemViewHolder) {
			ListItemViewHolder listHolder = (ListItemViewHolder) holder;
			// The divider is visible only at position headerCount - 1, which is 1 here, so only
			// the second header row shows it.
			listHolder.dividerView.setVisibility(position == headerCount - 1 ? View.VISIBLE : View.GONE);
		} else if (holder instanceof GridItemViewHolder) {
		}
	}

	public static class ListItemViewHolder extends RecyclerView.ViewHolder {
		View dividerView;

		ListItemViewHolder(View itemView) {
			super(itemView);
			dividerView = itemView.findViewById(R.id.v_driv);
		}
	}

	public static class GridItemViewHolder extends RecyclerView.ViewHolder {
		GridItemViewHolder(View itemView) {
			super(itemView);
		}
	}
}
