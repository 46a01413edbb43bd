package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that pages left and right (HORIZONTAL) or up and down (VERTICAL). Vertical pages are
 * moved by a page transformer, and touches reach the pager with x and y swapped. A subclass may put
 * its own Scroller into mScroller (VerticalAutoRollView does, by reflection); the pager then uses it
 * from the next page change on.
 */
public class DirectionalViewPager extends ViewPager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation = HORIZONTAL;

    private Scroller mScroller;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        setPageTransformer(false, orientation == VERTICAL ? new VerticalTransformer() : null);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mScroller != null) {
            try {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, mScroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.setCurrentItem(item, smoothScroll);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOrientation != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(mOrientation == VERTICAL ? swapXY(ev) : ev);
    }

    /**
     * Cancels the horizontal move of each page and moves it vertically by the same fraction.
     */
    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(position < -1 || position > 1 ? 0 : 1);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
