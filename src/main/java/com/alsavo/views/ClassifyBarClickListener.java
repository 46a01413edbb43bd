/*
 * Routes clicks in the classify bar: a click on the label image opens or closes the bar's popup,
 * and clicks on any other view are ignored.
 */
package com.alsavo.views;

import android.view.View;

import com.alsavo.R;

class ClassifyBarClickListener implements View.OnClickListener {
    final ClassifyBarView bar;


    ClassifyBarClickListener(ClassifyBarView view) {
        bar = view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_classify_bar_label:
                bar.togglePopup();
        }
    }
}
