/*
 * Draws the scanning overlay over the camera preview: a mask outside the framing rectangle from
 * CameraManager and, while no result bitmap is set, four corner marks, a sliding line image and
 * the candidate points fed in through addPossibleResultPoint. Once setResultBitmap supplies an
 * image, the mask takes the result color and the bitmap is drawn in the frame instead. Each
 * animated frame re-posts an invalidate of the frame area, so the loop keeps itself running until
 * a result bitmap is set or no framing rectangle is available.
 */
package com.alsavo.scan.scancode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.alsavo.R;
import com.alsavo.scan.scancode.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {
    /** 刷新界面的时间 */
    private static final long    ANIMATION_DELAY = 2L;
    /**
     * Length in pixels of each corner arm, 25dp scaled by density; with density 2 it is 50.
     */
    private int                  cornerLength;
    /**
     * Static, so every instance shares the density set by the most recently constructed view.
     */
    private static float         density;
    // 取景框四周的阴影
    private final int            maskColor;
    private final int            resultColor;
    private final int            possibleResultColor;
    private Paint                framePaint, paint;
    /**
     * Current line position, advanced 20 per animated frame and started at frame.top on the first
     * draw.
     */
    private int                  laserLineY;
    private int                  framingBottom;
    /** 初始化中间线滑动的最上边和最下边 */
    boolean                      isFirst;
    /**
     * Points added by the decoder since the last draw; onDraw swaps in a fresh set and keeps this
     * one as lastPossibleResultPoints for one more frame.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    private Bitmap               resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化 自定义扫描控件 部分参数
        density = context.getResources().getDisplayMetrics().density;
        // 将dp转换成像素
        cornerLength = (int) (25 * density);
        // 初始化画笔
        paint = new Paint();
        framePaint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * A non-null bitmap stops the animation, because onDraw then skips the branch that re-posts
     * invalidation.
     */
    public void setResultBitmap(Bitmap bitmap) {
        this.resultBitmap = bitmap;
        invalidate();
    }

    public void clearResultBitmap() {
        this.resultBitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 中间的扫描框，你要修改扫描框的大小，去CameraManager里面修改
        Rect frame = CameraManager.get().getFramingRect();
        // With no frame nothing is drawn and no redraw is posted, so the animation waits for an
        // outside invalidate.
        if (frame == null) {
            return;
        }
        // 初始化中间线滑动的最上边和最下边
        if (!isFirst) {
            // Runs once per view, so later changes to the framing rectangle do not reset the
            // line's start.
            isFirst = true;
            laserLineY = frame.top;
            framingBottom = frame.bottom;
        }

        // 获取屏幕的宽和高
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 画出扫描框外面的阴影部分，上、左、右、下，留出扫描框的部分
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The +1 leaves the frame's right and bottom edge pixels unmasked, so the four bands
        // surround the frame without covering it.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        if (resultBitmap != null) {
            // 绘制扫描结果的图片
            paint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 绘制扫描的线
            paint.setColor(Color.WHITE);
            paint.setTextSize(16 * density);
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            // 取景框四个边角的绘制
            paint.setStrokeWidth(3f);
            paint.setTextSize(50);
            paint.setTextAlign(Paint.Align.CENTER);
            // From here on, drawing is clipped to the frame's vertical band, so the line image
            // shows only while it is inside that band.
            canvas.clipRect(0, frame.top, width, frame.bottom);
            // Setting this color resets alpha to opaque; each corner is then an L of two bars,
            // cornerLength long and 8 pixels thick.
            paint.setColor(Color.rgb(32, 143, 236));
            /** 左上角 */
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 8, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 8, frame.top + cornerLength, paint);
            /** 右上角 */
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 8, paint);
            canvas.drawRect(frame.right - 8, frame.top, frame.right, frame.top + cornerLength, paint);
            /** 左下角 */
            canvas.drawRect(frame.left, frame.bottom - 8, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 8, frame.bottom, paint);
            /** 右下角 */
            canvas.drawRect(frame.right - cornerLength, frame.bottom - 8, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 8, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // 线移动
            laserLineY = laserLineY + 20;
            // The image is drawn at laserLineY + 3 minus the frame height: with top 100 and bottom
            // 400, its top enters the frame once laserLineY reaches 397, and the cycle restarts at
            // 900.
            if (laserLineY >= frame.bottom + 500) {
                laserLineY = frame.top;
            }
            // The line image is decoded and scaled on every frame to the frame width minus 10,
            // then drawn with a 5-pixel inset on each side.
            Bitmap oribitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line);// 获取图片

            // 创建新的图片
            Bitmap resizeBmp = Bitmap.createScaledBitmap(oribitmap, frame.right - frame.left - 10, oribitmap.getHeight(), true);
            canvas.drawBitmap(resizeBmp, frame.left + 5, laserLineY + 3 - (frame.bottom - frame.top), null);

            // 取出数据点集合
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // New points are drawn opaque at radius 6, then on the next frame at half alpha and
            // radius 3; a frame with no new points drops the old ones.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }
            // 只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);

        }
    }
}
