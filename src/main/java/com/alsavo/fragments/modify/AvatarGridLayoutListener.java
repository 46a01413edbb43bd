/*
 * Sizes the avatar grid cells once the grid has been laid out: the grid width, less two space_size
 * margins, is split into three equal cells, then the listener removes itself so the sizing runs
 * only on that first layout pass.
 */
package com.alsavo.fragments.modify;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.alsavo.R;
import com.alsavo.adapter.AvatarAdapter;

class AvatarGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final ModifyXBBFragment fragment;
    final AvatarAdapter adapter;

    AvatarGridLayoutListener(ModifyXBBFragment fragment, AvatarAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // For a 1080 px grid and a 24 px space_size this gives 1080 - 48 = 1032.
        int width = fragment.gridView.getWidth()-fragment.getResources().getDimensionPixelOffset(R.dimen.space_size) * 2;
        // Integer division drops the remainder, so 1032 gives cells of 344.
        int itemSize = width / 3;
        adapter.setItemSize(itemSize);
        // API 16 added removeOnGlobalLayoutListener; older releases only have the earlier
        // removeGlobalOnLayoutListener name.
        if(Build.VERSION.SDK_INT >= 16){
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else{
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
