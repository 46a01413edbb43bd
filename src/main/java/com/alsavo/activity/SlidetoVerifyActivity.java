/*
 * Shows a slide-to-verify screen: onCreate inflates the layout, clears the title, hands back-view
 * clicks to SlidetoVerifyCloseListener and seek bar changes to SlidetoVerifySeekBarListener. Each
 * listener is given this activity, so the verification logic lives in those listeners.
 */
package com.alsavo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsavo.R;

public class SlidetoVerifyActivity extends Activity {

    TextView mTvTitle;
    View mBackView;
    SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideto_verify);
        mTvTitle = (TextView) findViewById(R.id.bar_title);
        mBackView = findViewById(R.id.back_view);
        mBackView.setOnClickListener(new SlidetoVerifyCloseListener(this));
        mTvTitle.setText("");

        seekBar = (SeekBar) findViewById(R.id.myseek);
        seekBar.setOnSeekBarChangeListener(new SlidetoVerifySeekBarListener(this));


    }
	
	

}
