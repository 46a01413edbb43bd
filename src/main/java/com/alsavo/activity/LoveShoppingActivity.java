/*
 * Web page screen with a fixed bar title and four category radio buttons that share one
 * LoveShoppingCheckListener. afterInitViews takes a "list" string list and a "url" from the extras
 * and loads the url in a WebFragment through the navigator. onResume then checks the radio button
 * that matches the "index" extra. The back view and the back key both finish the screen.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.b5m.core.activity.BaseActivity;
import com.alsavo.R;
import com.alsavo.fragments.WebFragment;

import java.util.ArrayList;

public class LoveShoppingActivity extends BaseActivity {
    View mBackView;
    TextView mTvTitle;
    private RadioGroup radioGroup;

    private RadioButton girlClothesButton;
    private RadioButton boyClothesButton;
    private RadioButton momBabyButton;
    private RadioButton digitalButton;

    /**
     * Set to an empty list in getContentLayoutId and replaced by the "list" extra whenever extras
     * exist; that replacement is null if the key is absent.
     */
    ArrayList<String> list;
    /**
     * Starts empty; replaced by the "url" extra, which becomes null when extras exist without that
     * key.
     */
    private String url = "";
    private Bundle arguments;

    /**
     * One shared listener is attached to all four buttons, so it receives whichever button
     * changed.
     */
    private void bindRadioListeners() {
        LoveShoppingCheckListener processor = new LoveShoppingCheckListener(this);
        girlClothesButton.setOnCheckedChangeListener(processor);
        boyClothesButton.setOnCheckedChangeListener(processor);
        momBabyButton.setOnCheckedChangeListener(processor);
        digitalButton.setOnCheckedChangeListener(processor);
    }

    @Override
    public int getContentLayoutId() {
        // The list is created here as a side effect of the layout lookup, giving an empty list
        // when no extras arrive.
        list = new ArrayList<>();
        return R.layout.activity_love_shopping;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        girlClothesButton = (RadioButton) findViewById(R.id.girl_clothes);
        boyClothesButton = (RadioButton) findViewById(R.id.boy_clothes);
        momBabyButton = (RadioButton) findViewById(R.id.mom_and_baby);
        digitalButton = (RadioButton) findViewById(R.id.digtal);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mTvTitle = (TextView) findViewById(R.id.bar_title);
        mBackView = findViewById(R.id.back_view);
        mBackView.setOnClickListener(new LoveShoppingCloseListener(this));
        mTvTitle.setText("爱逛");

        bindRadioListeners();
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();

        arguments = getIntent().getExtras();
        if (arguments != null) {
            list = arguments.getStringArrayList("list");
            url = arguments.getString("url");
        }
        init();
    }

    public void init() {
        // This local Bundle shadows the arguments field and carries only the url, so no other
        // extras reach the WebFragment.
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        WebFragment simpleWebFragment = new WebFragment();
        simpleWebFragment.setArguments(arguments);
        navigator.init(arguments, simpleWebFragment);
    }

    @Override
    public void onBackPressed() {
        // Calls finish() after the base handling as well, so back always ends this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and consumes the key; every other key returns false without reaching the
        // base implementation.
        boolean result = true;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; a missing "index" reads as 0 and checks the first button, and
        // setChecked fires the shared listener only when the state actually changes.
        if (arguments != null) {
            switch (arguments.getInt("index")) {
                case 0:
                    girlClothesButton.setChecked(true);
                    break;
                case 1:
                    boyClothesButton.setChecked(true);
                    break;
                case 2:
                    momBabyButton.setChecked(true);
                    break;
                case 3:
                    digitalButton.setChecked(true);
                    break;
                default:
                    break;
            }
        }

    }
}
