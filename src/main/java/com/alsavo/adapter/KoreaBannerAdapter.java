package com.alsavo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.alsavo.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The banner of a Korea item: BannerAdapter's pages, with the send tag over each picture when the
 * item is sent directly.
 */
public class KoreaBannerAdapter extends BannerAdapter {

    private Context context;
    private boolean showSendTag;

    public KoreaBannerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setShowSendTag(boolean showSendTag) {
        this.showSendTag = showSendTag;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView imageView = (SimpleDraweeView) super.instantiateItem(container, position);
        if (showSendTag) {
            imageView.setForeground(context.getResources().getDrawable(R.drawable.korea_send_tag));
        }
        return imageView;
    }
}
