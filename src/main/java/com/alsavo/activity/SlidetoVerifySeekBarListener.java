/*
 * Drives the slide-to-verify bar. Any progress above 80 sets result code 5 and finishes the
 * activity. Releasing the thumb below 80 snaps it back to 0.
 */
package com.alsavo.activity;

import android.content.res.Resources;
import android.widget.SeekBar;

import com.alsavo.R;

class SlidetoVerifySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SlidetoVerifyActivity activity;
    SlidetoVerifySeekBarListener(SlidetoVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(progress > 80) {
            activity.setResult(5);
            activity.finish();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // At exactly 80, onProgressChanged does not finish and release does not reset, so only the
        // thumb drawable is swapped.
        if(seekBar.getProgress() < 80) {
            seekBar.setProgress(0);
        } else {
            Resources resource = activity.getResources();
            seekBar.setThumb(resource.getDrawable(R.drawable.sllidebutton));
        }
    }

}
