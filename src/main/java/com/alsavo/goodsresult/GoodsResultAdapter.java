/*
 * Feeds an expandable, draggable RecyclerView from an ExpandableDataSource, which must be set
 * through setDataSource before the list asks for anything but the group count. Group position 0 is
 * the top item with the SPU and flagship data. Positions 1 to group.size() each show the store at
 * data.group index position - 1, and position group.size() + 1 is the keyword row. aa maps these
 * to view types 0, 1 and 2, and the create and bind methods switch on those types. Children are
 * the goods details of their store. Clicks are handed to listener objects that read this adapter's
 * mContext and dataSource.
 */
package com.alsavo.goodsresult;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b5m.messagecenter.common.ImageLoader;
import com.alsavo.ExpandableRecyclerView.common.data.ExpandableDataSource;
import com.alsavo.ExpandableRecyclerView.common.utils.DragForegroundHelper;
import com.alsavo.ExpandableRecyclerView.common.utils.ViewHitHelper;
import com.alsavo.ExpandableRecyclerView.common.widget.ExpandableItemIndicator;
import com.alsavo.R;
import com.alsavo.scan.scancode.moudle.responesemoudle.FlagshipMoudle;
import com.alsavo.scan.scancode.moudle.responesemoudle.GoodsDetailMoudle;
import com.alsavo.scan.scancode.moudle.responesemoudle.SpuAttribute;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;
import com.facebook.drawee.view.SimpleDraweeView;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

public class GoodsResultAdapter extends com.h6ah4i.android.widget.advrecyclerview.f.b_2 implements com.h6ah4i.android.widget.advrecyclerview.expandable.d_2 {

	/**
	 * Source of every group, child and id. It stays null until setDataSource is called, and among
	 * these methods only getGroupCount checks for that.
	 */
	ExpandableDataSource dataSource;
	/**
	 * Context the click listeners use to start activities, kept from the constructor.
	 */
	public Context mContext;


	/**
	 * Used for all three group layouts; indicator is null in any layout without R.id.indicator,
	 * and only the type 1 binding touches it.
	 */
	public static class GroupItemViewHolder extends BaseGoodsViewHolder {

		public  ExpandableItemIndicator indicator;

		public GroupItemViewHolder(View itemView) {
			super(itemView);
			indicator = (ExpandableItemIndicator) itemView.findViewById(R.id.indicator);
		}
	}

	public static class DraggableItemViewHolder extends BaseGoodsViewHolder {


		public DraggableItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Looks up the views of every layout this adapter inflates, so each holder has null fields for
	 * views its own layout lacks. A binding may only use the fields of the layout created for its
	 * view type. The holder also keeps the expand state set through aG and read through aM.
	 */
	public static abstract class BaseGoodsViewHolder extends com.h6ah4i.android.widget.advrecyclerview.f.a_2 implements com.h6ah4i.android.widget.advrecyclerview.expandable.f {
		public FrameLayout container;
		public View dragHandle;
		public TextView titleText,spuName,spuBrand,spuModel,spuPrice,onsaleStores,goodsName,goodsPrice;
		public View taobaoItem,groupView,flagshipView;
		public SimpleDraweeView  groupPic,goodsPic,spuPic;
		public TextView flagshipName,flagshipPrice,groupPrice;

		public BaseGoodsViewHolder(View itemView) {
			super(itemView);
			container = (FrameLayout) itemView.findViewById(R.id.container);
			dragHandle = itemView.findViewById(R.id.drag_handle);
			titleText = (TextView) itemView.findViewById(android.R.id.text1);

			taobaoItem = itemView.findViewById(R.id.taobao_item);
			groupPic = (SimpleDraweeView) itemView.findViewById(R.id.group_pic);
			groupPrice = (TextView) itemView.findViewById(R.id.group_price);


			goodsPic = (SimpleDraweeView) itemView.findViewById(R.id.goods_pic);
			goodsName = (TextView) itemView.findViewById(R.id.goods_name);
			goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);

			spuPic = (SimpleDraweeView) itemView.findViewById(R.id.spu_pic);
			spuName=(TextView)itemView.findViewById(R.id.spu_name);
			spuBrand=(TextView)itemView.findViewById(R.id.spu_brand);
			spuModel=(TextView)itemView.findViewById(R.id.spu_moudle);
			spuPrice=(TextView)itemView.findViewById(R.id.spu_price);
			onsaleStores=(TextView)itemView.findViewById(R.id.onsale_stores);

			flagshipName=(TextView)itemView.findViewById(R.id.flagship_name);
			flagshipPrice=(TextView)itemView.findViewById(R.id.flagship_price);
			flagshipView=itemView.findViewById(R.id.falgship);
			groupView = itemView.findViewById(R.id.group_view);
		}


		/**
		 * Written by aG and read back by aM; bindGroupItem tests its bits to pick the background
		 * and the indicator state.
		 */
		private int expandState;

		@Override
		public void aG(int state) {
			expandState = state;
		}

		@Override
		public int aM() {
			return expandState;
		}
	}

	public GoodsResultAdapter(Context c) {
		mContext = c;

		// Stable ids make the list depend on getGroupId and getChildId, which take the ids from
		// the data source items.
		setHasStableIds(true);
	}


	/**
	 * Moves the group within the data source only; nothing is notified from here.
	 */
	@Override
	public void Z(int fromGroupPosition, int toGroupPosition) {
		dataSource.moveGroupItem(fromGroupPosition, toGroupPosition);
	}

	@Override
	public int U(int groupPosition) {
		return dataSource.getChildCount(groupPosition);
	}

	/**
	 * Returns 0 for every child, which matches createChildViewHolder inflating one layout whatever
	 * the type.
	 */
	@Override
	public int p(int groupPosition, int childPosition) {
		return 0;
	}


	/**
	 * Works before setDataSource by reporting no groups while dataSource is null.
	 */
	@Override
	public int getGroupCount() {
		return (dataSource == null) ? 0 : dataSource.getGroupCount();
	}

	/**
	 * The cast holds because createGroupViewHolder only ever returns GroupItemViewHolder.
	 */
	@Override
	public boolean a_7(RecyclerView.ViewHolder holder, int groupPosition, int x, int y) {
		return checkGroupDropPosition((GroupItemViewHolder) holder, groupPosition, x, y);
	}

	@Override
	public boolean a(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean childrenArePinnedToTheirGroups) {
		return canDropGroupItem((GroupItemViewHolder) holder, groupPosition, x, y, childrenArePinnedToTheirGroups);
	}

	@Override
	public void j(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
		dataSource.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
	}

	@Override
	public boolean b(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int x, int y) {
		return checkChildDropPosition((DraggableItemViewHolder) holder, groupPosition, childPosition, x, y);
	}

	/**
	 * Example with three stores in data.group: position 0 gives type 0, positions 1 to 3 give type
	 * 1, and position 4 gives type 2. Every position except 0 reads data.group.size(), so
	 * data.group must be set by then.
	 */
	@Override
	public int aa(int groupPosition) {
		int type ;
		if (groupPosition==0){type=0;}else if(groupPosition==dataSource.data.group.size()+1){
			type=2;
		}else {type=1;}
		return type;
	}

	@Override
	public com.h6ah4i.android.widget.advrecyclerview.b.j a(RecyclerView.ViewHolder holder, int groupPosition) {
		return getGroupDraggableRange((GroupItemViewHolder) holder, groupPosition);
	}

	@Override
	public com.h6ah4i.android.widget.advrecyclerview.b.j a_5(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
		return getChildDraggableRange((DraggableItemViewHolder) holder, groupPosition, childPosition);
	}

	/**
	 * These ids back setHasStableIds, so the data source must keep them unique and fixed for each
	 * item.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return dataSource.getChildItem(groupPosition, childPosition).getChildId();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return dataSource.getGroupItem(groupPosition).getGroupId();
	}

	@Override
	public RecyclerView.ViewHolder f(ViewGroup parent, int i) {
		return createGroupViewHolder(parent, i);
	}

	@Override
	public RecyclerView.ViewHolder e(ViewGroup parent, int i) {
		return createChildViewHolder(parent, i);
	}

	/**
	 * Passes the child's own group position as both arguments, whereas getGroupDraggableRange
	 * passes the start and end of a section.
	 */
	public com.h6ah4i.android.widget.advrecyclerview.b.j getChildDraggableRange(DraggableItemViewHolder holder, int groupPosition, int childPosition) {
		return new com.h6ah4i.android.widget.advrecyclerview.expandable.k(groupPosition, groupPosition);
	}


	public void setDataSource(ExpandableDataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * True when RecyclerViewExpandableItemManager.ax returns non-zero for the holder's view type;
	 * checkGroupDropPosition and canDropGroupItem both return false otherwise.
	 */
	private static boolean isGroupItem(GroupItemViewHolder holder) {
		return (RecyclerViewExpandableItemManager.ax(holder.getItemViewType()) != 0);
	}


	/**
	 * 获取分组索引
	 */
	private int findSectionStart(int position) {
		// The starting item must not be a header; if it is, the method throws instead of returning
		// a bound.
		if (dataSource.getGroupItem(position).isSectionHeader()) {
			throw new IllegalStateException("section item is expected");
		}


		// Walks left until the item before is a header or position 0 is reached. Example: with
		// headers at 0 and 5, starting at 3 it steps to 2, then to 1, and stops because item 0 is
		// a header, so it returns 1.
		while (position > 0) {
			if (dataSource.getGroupItem(position - 1).isSectionHeader()) {
				break;
			}
			position--;
		}

		return position;
	}

	/**
	 * Mirrors findSectionStart by walking right until the next item is a header or the last group
	 * is reached. Example: with headers at 0 and 5 and eight groups, starting from 3 it stops at
	 * 4.
	 */
	private int findSectionEnd(int position) {
		if (dataSource.getGroupItem(position).isSectionHeader()) {
			throw new IllegalStateException("section item is expected");
		}

		int lastPosition = getGroupCount() - 1;

		while (position < lastPosition) {
			if (dataSource.getGroupItem(position + 1).isSectionHeader()) {
				break;
			}
			position++;
		}

		return position;
	}


	/**
	 * Builds the result from the first and last non-header positions around groupPosition; with
	 * headers at 0 and 5, a group at 3 gets 1 and 4.
	 */
	public com.h6ah4i.android.widget.advrecyclerview.b.j getGroupDraggableRange(GroupItemViewHolder holder, int groupPosition) {
		int start = findSectionStart(groupPosition);
		int end = findSectionEnd(groupPosition);
		return new com.h6ah4i.android.widget.advrecyclerview.expandable.k(start, end);
	}


	@Override
	public void a(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
		bindChildViewHolder((DraggableItemViewHolder) holder, groupPosition, childPosition, viewType);
	}

	@Override
	public void a(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
		bindGroupViewHolder((GroupItemViewHolder) holder, groupPosition, viewType);
	}

	/**
	 * View types come from aa: 0 inflates the top SPU layout, 1 a store group and 2 the keyword
	 * row. Any other value throws, so a mismatch between aa and this switch fails at once.
	 */
	public GroupItemViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
		final View v;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case 0:
				v = inflater.inflate(R.layout.single_spu_top, parent, false);break;
			case 1:
				v = inflater.inflate(R.layout.list_group_item_draggable, parent, false);break;
			case 2:
				v=inflater.inflate(R.layout.taobao_item, parent, false);break;
			default:
				throw new IllegalStateException("Unexpected viewType (= " + viewType + ")");
		}

		return new GroupItemViewHolder(v);
	}



	/**
	 * Ignores viewType, since p reports 0 for every child.
	 */
	public DraggableItemViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
		final View v;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		v = inflater.inflate(R.layout.list_item_draggable, parent, false);
		return new DraggableItemViewHolder(v);
	}

	/**
	 * Dispatches on the same types as createGroupViewHolder. An unknown type binds nothing here,
	 * because creating its holder would already have thrown.
	 */
	public void bindGroupViewHolder(GroupItemViewHolder holder, int groupPosition, int viewType) {

		switch (viewType) {
			case 0:
				bindSpuTop(holder,groupPosition);break;
			case 1:
				bindGroupItem(holder,groupPosition);break;
			case 2:
				bindKeywordItem(holder,groupPosition);break;
		}
	}
    /**
     * Hides the row while data.taobao.keyword is null but still attaches the listener. That
     * listener reads the keyword when it is built, so data.taobao must be non-null.
     */
    private void bindKeywordItem(GroupItemViewHolder holder,int groupPosition){
		if(dataSource.data.taobao.keyword==null){holder.taobaoItem.setVisibility(View.GONE);}else{holder.taobaoItem.setVisibility(View.VISIBLE);}
		holder.taobaoItem.setOnClickListener(new PagedKeywordClickListener(this));
	}
	private void bindGroupItem(GroupItemViewHolder holder,int groupPosition){
		// Store data sits at groupPosition - 1 because position 0 is the top item; for example,
		// position 1 shows data.group.get(0).
		if(dataSource.data.group!=null){
			List<StoreModule> groups=dataSource.data.group ;
			holder.groupPrice.setText("￥" + groups.get(groupPosition - 1).Price);
			// A new listener is built on every bind; it gets the list and the position and repeats
			// the same minus-one lookup.
			holder.groupView.setOnClickListener(new StoreClickListener(this,groups,groupPosition));
			ImageLoader.getInstance().loaderImage(holder.groupPic, groups.get(groupPosition - 1).pictureurl);
		}

		// Background and indicator change only when the top bit is set in the drag or expand
		// state; otherwise the recycled view keeps its earlier look.
		final int dragState = holder.bI();
		final int expandState = holder.aM();

		if (((dragState & 0x80000000) != 0) ||
				((expandState & 0x80000000) != 0)) {
			int bgResId;
			// Bit 8 of the expand state decides whether the indicator animates to its new state.
			boolean animateIndicator = ((expandState & 8) != 0);

			// Branch order matters: drag bit 2 wins and also shows the drag foreground, then drag
			// bits 1 and 4 together, then expand bit 4, and otherwise the normal background.
			if ((dragState & 2) != 0) {
				bgResId = R.drawable.bg_group_item_dragging_active_state;

				DragForegroundHelper.showDragForeground(holder.container.getForeground());
			} else if ((dragState & 1) != 0 && (dragState & 4) != 0) {
				bgResId = R.drawable.bg_group_item_dragging_state;
			} else if ((expandState & 4) != 0) {
				bgResId = R.drawable.bg_group_item_expanded_state;
			} else {
				bgResId = R.drawable.bg_group_item_normal_state;
			}

			// change indicator
			boolean expanded = (expandState & 4) != 0;

			// background
			holder.container.setBackgroundResource(bgResId);
			// Depends on the type 1 layout containing R.id.indicator, since indicator is null
			// without it.
			holder.indicator.setExpandedState(expanded, animateIndicator);
		}
	}

	/**
	 * Shows the flagship row only when data.flagship exists and hides it otherwise, so a reused
	 * holder never keeps an earlier flagship.
	 */
	private void bindSpuTop(GroupItemViewHolder holder,int groupPosition) {
		if(dataSource.data.flagship!=null){
			holder.flagshipView.setVisibility(View.VISIBLE);
			FlagshipMoudle flshipMoudle=dataSource.data.flagship;
			holder.flagshipName.setText(flshipMoudle.label);
			holder.flagshipPrice.setText("￥"+flshipMoudle.lowprice);
			holder.flagshipView.setOnClickListener(new FlagshipClickListener(this,flshipMoudle));
			}else {holder.flagshipView.setVisibility(View.GONE); }
		// SPU fields are filled only when data.spu is non-null; if it is null, any earlier text
		// stays on the reused views.
		if(dataSource.data.spu!=null){
		SpuAttribute spuAttribute=dataSource.data.spu;
		holder.spuBrand.setText("品牌: "+spuAttribute.brand);
		holder.spuName.setText(spuAttribute.Title);
		holder.spuModel.setText("型号: "+spuAttribute.model);
		holder.spuPrice.setText(spuAttribute.Price);
		holder.onsaleStores.setText(spuAttribute.count+"商家在售");
		ImageLoader.getInstance().loaderImage(holder.spuPic, spuAttribute.Picture);
		if(groupPosition == dataSource.data.group.size()+1){
			holder.taobaoItem.setOnClickListener(new KeywordClickListener(this));
		}}
	}

	/**
	 * Children of group position g come from data.group.get(g - 1).goodsdetail, so child 0 of
	 * position 1 is the first goods detail of the first store. When that entry is null, the old
	 * text and listener stay on the reused holder.
	 */
	public void bindChildViewHolder(DraggableItemViewHolder holder, int groupPosition, int childPosition, int viewType) {

		if(dataSource.data.group.get(groupPosition - 1).goodsdetail.get(childPosition)!=null){
			GoodsDetailMoudle goodsDetailMoudle=dataSource.data.group.get(groupPosition - 1).goodsdetail.get(childPosition);
			holder.goodsName.setText(goodsDetailMoudle.Title);
			holder.goodsPrice.setText("￥"+goodsDetailMoudle.Price);
			ImageLoader.getInstance().loaderImage(holder.goodsPic, goodsDetailMoudle.Picture);
			holder.container.setOnClickListener(new GoodsDetailClickListener(this,goodsDetailMoudle));
		}
		// Uses the same top-bit gate and branch order as bindGroupItem, but reads only the drag
		// state.
		final int dragState = holder.bI();

		if ((dragState & 0x80000000) != 0) {
			int bgResId;

			if ((dragState & 2) != 0) {
				bgResId = R.drawable.bg_item_dragging_active_state;

				DragForegroundHelper.showDragForeground(holder.container.getForeground());
			} else if ((dragState & 1) != 0 && (dragState & 4) != 0) {
				bgResId = R.drawable.bg_item_dragging_state;
			} else {
				bgResId = R.drawable.bg_item_normal_state;
			}

			holder.container.setBackgroundResource(bgResId);
		}
	}

	/**
	 * Converts the touch point to coordinates relative to the container, then checks whether it
	 * falls on the drag handle. The container's left edge is added to its translation, which +0.5
	 * and truncation round to nearest when non-negative. Example: left 10 and translationX 2.6
	 * give an offset of 13, so x = 40 becomes 27.
	 */
	public boolean checkChildDropPosition(DraggableItemViewHolder holder, int groupPosition, int childPosition, int x, int y) {
		final View containerView = holder.container;
		final View dragHandleView = holder.dragHandle;

		final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
		final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

		return ViewHitHelper.isInside(dragHandleView, x - offsetX, y - offsetY);
	}

	/**
	 * Same hit test as checkChildDropPosition, but returns false before reading coordinates for
	 * holders that isGroupItem rejects.
	 */
	public boolean checkGroupDropPosition(GroupItemViewHolder holder, int groupPosition, int x, int y) {
		if (!isGroupItem(holder)) {
			return false;
		}

		final View containerView = holder.container;
		final View dragHandleView = holder.dragHandle;

		final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
		final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

		return ViewHitHelper.isInside(dragHandleView, x - offsetX, y - offsetY);
	}


	/**
	 * Returns false for the keyword row at group.size() + 1, for items isGroupItem rejects and for
	 * disabled item views. Otherwise it returns true only when the touch lies outside the drag
	 * handle, the inverse of checkGroupDropPosition.
	 */
	public boolean canDropGroupItem(GroupItemViewHolder holder, int groupPosition, int x, int y, boolean childrenArePinnedToTheirGroups) {
		if((groupPosition==dataSource.data.group.size()+1)) {return false;}
		if (!isGroupItem(holder)) {return false;}
		if (holder.itemView.isEnabled() == false) {return false;}
		final View containerView = holder.container;
		final View dragHandleView = holder.dragHandle;

		final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
		final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

		return !ViewHitHelper.isInside(dragHandleView, x - offsetX, y - offsetY);
	}

}
