/*
 * View that draws a countdown as a shrinking arc. setMaxTime sets the full arc and the seconds, a
 * handler ticks that state down once per second and triggers redraws, and onDraw paints the
 * current arc. The time text and the finish state reach the caller only through the
 * CountdownListener.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class TimerCountdownView extends View {

    /**
     * These three fields and the listener are package-private so CountdownHandler can update and
     * read them on each tick.
     */
    int remainingSeconds = 0;
    float sweepPerSecond = 0f;
    float sweepAngle = 0f;
    CountdownListener listener;

    public interface CountdownListener {
        /**
         * 剩余时间变化时
         */
        void onTimeChanged(String time);
        /**
         * 是否计时器计时到0
         * @param isFinish
         */
        void onFinishedChanged(boolean isFinish);
    }

    public TimerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float outCircleWidth = 10f;
    private int outCircleColor = 0xff01BCB3;
    private float startAngle = 145f;//起点角度
    private float maxSweepAngle = 250f;//扇形圆心角度数

    private float inCircleWidth = 10f;
    private int inCircleColor = 0xfff5f5f5;
    private float innerStartAngle = 145f;//内层起点角度
    private float innerMaxSweepAngle = 250f;//内层扇形圆心角度数
    private float outerInnerPadding = 12f;//外层于内层间距 px


    /**
     * Created with the constructing thread's Looper, so ticks run and redraw on that thread;
     * tickMessageId marks tick messages and tickDelayMillis spaces them.
     */
    Handler mHandler = new CountdownHandler(this);
    int tickDelayMillis = 1000;
    int tickMessageId = 1;


    /**
     * Formats seconds as mm:ss with two-digit padding, e.g. 125 gives 02:05; negative input gives
     * 00:00, and 100 or more minutes print in full.
     */
    public String formatTime(int remainingSeconds){

        String formatTime = "00:00";
        if (remainingSeconds >= 0) {
            int minute = remainingSeconds / 60;
            int seconds = remainingSeconds % 60;
            String formatMinutes = (minute < 10) ? ("0" + minute + ":") : (minute + ":");
            String formatSeconds = (seconds < 10) ? ("0" + seconds) : ("" + seconds);
            formatTime = formatMinutes + formatSeconds;
        }
        return formatTime;

    }


    public void drawProgress(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(outCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(outCircleWidth);

        // The oval is inset by the stroke width plus one pixel on every side, so the whole stroke,
        // which straddles the oval edge, stays inside the view.
        float rectRight = getWidth() - 1;
        float rectBottom = getHeight() - 1;
        float rectLeft = outCircleWidth + 1;
        float rectTop = outCircleWidth + 1;
        float rectRight2 = rectRight - outCircleWidth;
        float rectBottom2 = rectBottom - outCircleWidth;
        RectF oval1 = new RectF(rectLeft, rectTop, rectRight2, rectBottom2);//设置矩形
        // Canvas angles run clockwise from three o'clock, so the arc starts at 145 degrees and
        // covers sweepAngle degrees, which shrinks from 250 toward 0 as time runs down.
        canvas.drawArc(oval1, startAngle,sweepAngle, false, mPaint);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);

    }

    /**
     * 设置内层圆环颜色
     * @param inCicleColor 圆环颜色
     */
    public void setInCicleColor(int inCicleColor) {
        this.inCircleColor = inCicleColor;
    }
    /**
     * 设置内层圆环宽度
     * @param inWidth 宽度
     */
    public void setInCicleWidth(int inWidth) {
        inCircleWidth = inWidth;
    }

    /**
     * 设置初始化时间
     * @param initialTime 倒计时初始时间 min
     */
    public void setMaxTime(int initialTime) {
        // Takes minutes; e.g. 5 gives 300 seconds and 250 / 300, about 0.83 degrees of arc removed
        // per tick.
        sweepAngle = maxSweepAngle;
        remainingSeconds = 60 * initialTime;
        sweepPerSecond = sweepAngle / remainingSeconds;
    }

    /**
     * 设置外层圆环颜色
     * @param outCicleColor 圆环颜色
     */
    public void setOutCicleColor(int outCicleColor) {
        this.outCircleColor = outCicleColor;
    }

    /**
     * 设置外层圆环宽度
     * @param outWidth 宽度 pix
     */
    public void setOutCicleWidth(int outWidth) {
        outCircleWidth = outWidth;
    }

    /**
     * 设置内层外层间距
     * @param outerInnerPadding 间距 pix
     */
    public void setOuterAndInerPadding(int outerInnerPadding) {
        this.outerInnerPadding = outerInnerPadding;
    }



}
