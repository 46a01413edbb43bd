/*
 * Supplies the image browser's pager with pages that each show a local image file. One
 * SimpleDraweeView is created per page, scaled and center-cropped, and tapping it triggers the
 * shared close listener.
 */
package com.alsavo.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b5m.core.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumActivity extends ImageBrowseActivity {
    @Override
    protected PagerAdapter createPagerAdapter(Context context, ArrayList<String> paths) {
        return new PhotoPagerAdapter(context, paths);
    }


    /**
     * Each page's view object is its own key, so adding, removing and matching pages all work on
     * that same view.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private final ArrayList<String> imagePaths;
        private final Context context;

        public PhotoPagerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.imagePaths = paths;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null path list is treated as zero pages.
            return imagePaths != null ? imagePaths.size() : 0;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            // The new view copies the container's layout params, and addView then sets its size to
            // full width and wrap-content height.
            imageView.setLayoutParams(container.getLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Any tap on an image goes through ImageBrowseCloseListener with this activity.
            imageView.setOnClickListener(new ImageBrowseCloseListener(PhotoAlbumActivity.this));

            String imagePath = imagePaths.get(position);
            // Paths are read as local files and decoded at a requested 600 by 600 size.
            ImageLoader.getInstance().displayImage(imageView, new File(imagePath), 600, 600);

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the very view it added to
            // the container.
            return view == object;
        }
    }
}
