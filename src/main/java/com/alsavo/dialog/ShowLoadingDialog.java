/*
 * Shows a status dialog built from its arguments: the int type picks the icon, title fills the
 * heading, and content is shown only when it is non-empty.
 */
package com.alsavo.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.fragments.BaseDialogFragment;
import com.alsavo.R;

public class ShowLoadingDialog extends BaseDialogFragment {

    private ImageView dialogImage;
    private TextView titleText;
    private TextView contentText;

    @Override
    protected void initViews(View rootView) {
        dialogImage = (ImageView) rootView.findViewById(R.id.dialog_image);
        titleText = (TextView) rootView.findViewById(R.id.dialog_title);
        contentText = (TextView) rootView.findViewById(R.id.toastTv);
        // Arguments must be non-null, or the getInt call below fails.
        Bundle bundle = getArguments();
        // Only 0 (success), 1 (error) and 4 (notice) set an icon; -1 when absent, and any other
        // value, keep the layout's default image.
        int type = bundle.getInt("type", -1);
        switch (type) {
            case 0:
                dialogImage.setImageResource(R.drawable.dialog_showloading_success);
                break;
            case 1:
                dialogImage.setImageResource(R.drawable.dialog_showloading_error);
                break;
            case 4:
                dialogImage.setImageResource(R.drawable.dialog_showloading_notice);
                break;
        }
        titleText.setText(bundle.getString("title"));
        String content = bundle.getString("content");
        // Null or empty content hides the text view entirely, so it takes no space.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_js_showloading;
    }
}
