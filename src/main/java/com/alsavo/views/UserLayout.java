/*
 * Horizontal row of round user avatars that starts collapsed at height 0 and slides open or shut.
 * setUsers adds one image per user and records the full open height; toggleExpand runs a
 * background task that steps the row's height by 10 px about every 10 ms on the UI thread until it
 * reaches that height or zero. The expanded flag is flipped at the end of each task. Click
 * listeners and the highlighted avatar are applied to the children that exist at the time of the
 * call.
 */
package com.alsavo.views;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.UserConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UserLayout extends LinearLayout {
    /**
     * Set only when a show or hide task finishes, so it keeps its old value while the row is
     * animating.
     */
    private boolean expanded = false;
    /**
     * Scale relative to a 720 px wide screen, e.g. 1.5 on a 1080 px wide display.
     */
    private float density;
    private int height = 0;
    /**
     * Shared with the tasks: their background loops read its height while the UI-thread progress
     * updates change it.
     */
    private ViewGroup.LayoutParams layoutParams;
    public UserLayout(Context context) {
        super(context);
        init(context, null);
    }

    public UserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        density = (float) metrics.widthPixels / 720;
    }

    public void setUsers(List<UserConfig> userConfigs) {
        int i = 0;
        for (UserConfig userConfig : userConfigs) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.setPadding(3, 3, 3, 3);
            LinearLayout.LayoutParams layoutParams = null;
            // Tags hold each avatar's 0-based index in the row.
            imageView.setTag(i++);
            this.addView(imageView);
            // Read after addView, which gives the child LinearLayout.LayoutParams; before that the
            // child has none.
            layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) (124 * density);
            layoutParams.width = (int) (124 * density);
            // Avatar size plus the 20 px top and bottom margins; e.g. density 1.5 gives 186 + 40 =
            // 226 px.
            height = (int) (124 * density) + 40;
            layoutParams.setMargins(20, 20, 20, 20);
            imageView.setLayoutParams(layoutParams);
            if (TextUtils.isEmpty(userConfig.avatar)) {
                ImageLoader2.getInstance().loaderImage(imageView, R.drawable.default_icon);
            } else {
                ImageLoader2.getInstance().displayImage(imageView, userConfig.avatar);
            }
        }
        // Collapses the row, which needs this layout to already have layout params from its
        // parent. Calling setUsers again appends avatars rather than replacing them.
        layoutParams = this.getLayoutParams();
        layoutParams.height = 0;
        this.setLayoutParams(layoutParams);
    }

    public boolean getisItemShow() {
        return expanded;
    }

    public void toggleExpand() {
        // Captured here because the task's background loop reads the height of this same params
        // object.
        layoutParams = this.getLayoutParams();
        if (expanded) {
            HideTask task = new HideTask();
            task.execute();
        } else {
            ShowTask task = new ShowTask();
            task.execute();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    class HideTask extends AsyncTask<Void, Integer, Void> {
        protected void updateHeight(Integer... values) {
            layoutParams = UserLayout.this.getLayoutParams();
            layoutParams.height -= 10;
            if (layoutParams.height < 0) {
                layoutParams.height = 0;
            }
            UserLayout.this.setLayoutParams(layoutParams);
            if (values[0] == 100) {
                layoutParams = UserLayout.this.getLayoutParams();
                layoutParams.height = 0;
                UserLayout.this.setLayoutParams(layoutParams);
                layoutParams = UserLayout.this.getLayoutParams();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Polls the height that each progress update lowers on the UI thread, pausing 10 ms
            // between steps.
            while (layoutParams.height > 0) {
                publishProgress(0);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The value 100 tells updateHeight to force the height to exactly 0.
            publishProgress(100);
            expanded = false;
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateHeight(values);
        }
    }

    class ShowTask extends AsyncTask<Void, Integer, Void> {
        protected void updateHeight(Integer... values) {
            layoutParams = UserLayout.this.getLayoutParams();
            layoutParams.height += 10;
            UserLayout.this.setLayoutParams(layoutParams);
            layoutParams = UserLayout.this.getLayoutParams();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Growth stops once the height reaches or passes the open height.
            while (layoutParams.height < height) {
                publishProgress(0);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            expanded = true;
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateHeight(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Snaps to the exact open height, since 10 px steps can overshoot it, e.g. reaching
            // 230 for 226.
            layoutParams = UserLayout.this.getLayoutParams();
            layoutParams.height = height;
            UserLayout.this.setLayoutParams(layoutParams);
        }
    }

    public void setOnChildClickListener(OnClickListener listener) {
        // Only affects avatars present now, so call it after setUsers.
        for (int i = 0; i < this.getChildCount(); i++) {
            View childAt = this.getChildAt(i);
            childAt.setOnClickListener(listener);
        }
    }

    /**
     * An out-of-range position leaves every avatar without the highlight background.
     */
    public void setSelector(int position) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View childAt = this.getChildAt(i);
            if (i == position) {
                childAt.setPadding(3, 3, 3, 3);
                childAt.setBackgroundResource(R.drawable.round_image_bg);
            } else {
                childAt.setPadding(3, 3, 3, 3);
                childAt.setBackgroundResource(0);
            }
        }
    }
}
