/*
 * Shows the first guide page and animates its two images. playEntryAnimation slides the first view
 * down into place while the second fades in, both over 1.5 seconds. doInitViews passes this
 * fragment and both image views to a GuideLayoutListener, which it registers for global layout
 * events.
 */
package com.alsavo.fragments.guide;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.b5m.core.fragments.BaseSupportFragment;
import com.alsavo.R;

public class GuideFragment1 extends BaseSupportFragment {


    /**
     * Needs at least two views: index 0 slides, index 1 fades, and any further views are ignored.
     */
    public void playEntryAnimation(View... v) {
        ObjectAnimator animator1;
        // Before layout getBottom returns 0, which would give no slide distance. Starting at minus
        // the bottom puts the view fully above its resting place: a bottom of 400 px starts it 400
        // px up.
        int height1 = v[0].getBottom();
        //将第一张图片需要移动的坐标组装成属性动画
        animator1 = ObjectAnimator.ofFloat(v[0], "translationY", new float[]{-height1, 0});
        //第二张图片的透明度从0变为1
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(v[1], "alpha", new float[]{0f, 1f});
        AnimatorSet set = new AnimatorSet();
        //组装两个动画同时播放
        set.play(animator1).with(animator2);
        //设置动画时间
        set.setDuration(1500L);
        set.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide1;
    }


    @Override
    public void doInitViews(View contentView) {
        super.doInitViews(contentView);
        final View view1 = contentView.findViewById(R.id.fragment_guide1_image1);
        final View view2 = contentView.findViewById(R.id.fragment_guide1_image2);
        // Global layout callbacks come after views are positioned, when getBottom gives the real
        // offset.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this, view1, view2));
    }
}
