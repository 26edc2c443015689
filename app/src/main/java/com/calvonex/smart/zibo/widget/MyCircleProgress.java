/*
 * Draws a ring progress indicator: two thin outline circles in the play color enclose a white,
 * round-capped arc that starts at the top and sweeps clockwise by progress/max. The view takes its
 * size straight from the measure specs, and onDraw works out the radius again from the width on
 * each pass. setProgress stores the value, asks for a redraw and then tells an optional listener
 * either that progress changed or that it reached max.
 */
package com.calvonex.smart.zibo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvonex.smart.zibo.R;

//圆形进度条
public class MyCircleProgress extends View {

    private int width;
    private int height;
    private int max;
    private int progress;
    private int circleWidth;
    private Paint paint, fillpaint;
    private RectF oval;
    private int radius;
    private boolean reset = false;
    private ProgressChangeListener listener = null;

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myattrs);
        progress = ta.getInteger(R.styleable.myattrs_progress, 0);
        max = ta.getInteger(R.styleable.myattrs_max, 100);
        circleWidth = ta.getInteger(R.styleable.myattrs_circleWidth, 20);
        // onDraw replaces this value with width / 2 - circleWidth, so the attribute is only used
        // before the first draw.
        radius = ta.getInteger(R.styleable.myattrs_radius, 120);
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿，线不再有锯齿感
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);//设置抗锯齿标志
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setDither(true);//防抖动
        paint.setStrokeJoin(Paint.Join.ROUND);//设置接头
        fillpaint = new Paint();
        fillpaint.setAntiAlias(true);//设置抗锯齿，线不再有锯齿感
        fillpaint.setFlags(Paint.ANTI_ALIAS_FLAG);//设置抗锯齿标志
        fillpaint.setStyle(Paint.Style.STROKE);//设置空心
        fillpaint.setDither(true);//防抖动
        fillpaint.setStrokeJoin(Paint.Join.ROUND);//设置接头
        oval = new RectF();
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (reset) {
            canvas.drawColor(Color.TRANSPARENT);//重置画布
            // The flag is cleared after one draw, so reset() affects only the next frame.
            reset = false;
        }
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Example: width 300 and circleWidth 20 give radius 130. The edge lines then fall at 140.5
        // and 119.5, hugging the 20-pixel stroke. circleWidth / 2 is integer division, so 21 gives
        // 10.
        radius = width / 2 - circleWidth;
        //进度条底色背景
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(circleWidth);
        canvas.drawCircle(width / 2, height / 2, radius, paint);

        //内外边线
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.play_color));
        canvas.drawCircle(width / 2, height / 2, radius + circleWidth / 2 + 0.5f, paint);
        canvas.drawCircle(width / 2, height / 2, radius - circleWidth / 2 - 0.5f, paint);

        fillpaint.setStrokeCap(Paint.Cap.ROUND);//设置成圆角
        fillpaint.setStrokeWidth(circleWidth);
        fillpaint.setColor(getResources().getColor(R.color.white));
        //从顶部开始按进度绘制圆弧
        oval.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
        // Example: progress 25 and max 100 give a sweep of 90 degrees, from 12 o'clock to 3
        // o'clock.
        canvas.drawArc(oval, -90, ((float) progress / (float) max) * 360, false, fillpaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode is ignored, so wrap_content takes the full size the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setProgressChangeListener(ProgressChangeListener l) {
        listener = l;
    }

    /**
     * No invalidate here, so a new max shows only on the next draw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 设置进度，刷新界面并通知监听器
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            // progress equal to or above max counts as complete. With max 100, a value of 100
            // fires onComplete and 99 fires ProgressChange.
            if (max <= this.progress)
                listener.onComplete(progress);
            else
                listener.ProgressChange(progress);
        }
    }

    /**
     * Does not notify the listener.
     */
    public void reset() {
        reset = true;
        progress = 0;
        invalidate();
    }


    public interface ProgressChangeListener {
        void ProgressChange(int progress);

        void onComplete(int final_progress);
    }
}
