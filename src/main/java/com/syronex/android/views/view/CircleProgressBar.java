/*
 * Draws a ring-shaped progress indicator: a background arc, a gradient-filled progress arc and up
 * to three lines of centered text, all styled from XML attributes read once at construction.
 * onMeasure must run before onDraw, because it sets the center, the radius, the arc bounds and the
 * sweep gradient that drawing reads. setCurrentProgress clamps the value and schedules a redraw.
 * The progress arc's length is its share of a full circle, starting at startAngle.
 */
package com.syronex.android.views.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.syronex.android.R;

public class CircleProgressBar extends View {

    // 背景圆的画笔
    private Paint backgroundPaint;
    // 进度圆的画笔
    private Paint progressPaint;
    // 进度百分比文字的画笔
    private Paint percentPaint;
    // 标题的画笔
    private Paint titlePaint;
    // 副标题的画笔
    private Paint subtitlePaint;
    // 渐变类
    private SweepGradient gradient;
    // 设置渐变需要使用的撮正矩阵
    private Matrix matrix;
    /**
     * Square bounds shared by both arcs, rebuilt in onMeasure and inset so the thicker of the two
     * strokes stays inside the view.
     */
    private RectF arcBounds;

    // 是否显示标题
    private boolean showTitle;
    // 是否显示进度数值
    private boolean showPercent;
    // 是否显示副标题
    private boolean showSubtitle;
    // 背景圆圈的颜色
    private int backgroundColor;
    // 背景圆圈宽度
    private float backgroundStrokeWidth;
    // 进度圆圈的颜色
    private int progressColor;
    // 最大进度值
    private float maxProgress;
    // 当前的进度值
    private float progress;
    // 进度圆圈渐变的起始颜色
    private int gradientStartColor;
    // 进度圆圈渐变的终点颜色
    private int gradientEndColor;
    // 进度圆圈的宽度
    private float progressStrokeWidth;
    // 标题的颜色
    private int titleColor;
    // 标题的文字大小
    private float titleTextSize;
    // 标题的文字内容
    private String titleText;
    // 副标题的颜色
    private int subtitleColor;
    // 副标题的文字大小
    private float subtitleTextSize;
    // 副标题的文字内容
    private String subtitleText;
    // 进度百分比文字的颜色
    private int percentColor;
    // 进度百分比文字的大小
    private float percentTextSize;


    /**
     * Length in degrees of the background arc only, measured from startAngle; the progress arc
     * does not read it.
     */
    private int sweepAngle;
    private float startAngle;
    /**
     * Colors handed to the sweep gradient in this order: progressColor, then the start color, then
     * the end color.
     */
    private int[] gradientColors;

    /**
     * Set in onMeasure: radius is the arc radius, centerCoordinate is the center used for both x
     * and y.
     */
    private int radius;
    private float centerCoordinate;

    private boolean reserved;


    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads every styled attribute with a fallback default, then builds the five paints. The
     * subtitle color falls back to the title color, and both gradient colors fall back to
     * progressColor, so the gradient stays one solid color unless they are set.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressBar);
        //获取 XML 中的数据，并赋值
        backgroundColor = array.getColor(3, 0xff000000);
        backgroundStrokeWidth = array.getDimension(4, 2);
        progressColor = array.getColor(13, 0xff00ff00);
        gradientStartColor = array.getColor(14, progressColor);
        gradientEndColor = array.getColor(15, progressColor);
        progressStrokeWidth = array.getDimension(16, 1);
        showTitle = array.getBoolean(10, false);
        showPercent = array.getBoolean(9, false);
        showSubtitle = array.getBoolean(8, false);
        titleText = array.getString(20);
        subtitleText = array.getString(0);
        progress = array.getFloat(5, 0);
        // With the default maximum of 360, a progress value maps directly to degrees of arc.
        maxProgress = array.getFloat(11, 360);
        titleColor = array.getColor(21, 0xff00ff00);
        percentColor = array.getColor(12, 0xff00ff00);
        subtitleColor = array.getColor(1, titleColor);
        titleTextSize = array.getDimension(22, 15);
        percentTextSize = array.getDimension(6, 55);
        subtitleTextSize = array.getDimension(2, 15);
        sweepAngle = array.getInteger(19, 360);
        startAngle = array.getFloat(18, 135);

        //初始化整个背景圆圈
        // 背景圆圈的画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        backgroundPaint.setAntiAlias(true);


        //初始化进度的圆圈
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        //初始化标题
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        //初始化百分比的值
        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(percentTextSize);
        percentPaint.setColor(percentColor);
        percentPaint.setTextAlign(Paint.Align.CENTER);

        //副标题
        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(subtitleTextSize);
        subtitlePaint.setColor(subtitleColor);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);

        //初始化圆圈渐变的颜色
        gradientColors = new int[]{progressColor, gradientStartColor, gradientEndColor};

        //设置渐变需要使用的撮正矩阵
        matrix = new Matrix();

        // The TypedArray must be recycled once all values are read; it cannot be used after this
        // call.
        array.recycle();
    }


    /**
     * Draws the background arc, then the progress arc, then the optional texts. arcBounds,
     * gradient and centerCoordinate come from onMeasure, so this runs only after a measure pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画整个背景圆圈
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, backgroundPaint);

        //画圆
        matrix.setRotate(140, centerCoordinate, centerCoordinate);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
        // The sweep is progress / maxProgress × 360; for example, progress 90 with a maximum of
        // 360 gives a 90° arc that starts at startAngle.
        canvas.drawArc(arcBounds, startAngle, (progress / maxProgress) * 360f, false, progressPaint);


        //画标题
        if (showTitle) {
            // The title baseline sits one percent-text size above the center, so it clears the
            // large number drawn on the center.
            canvas.drawText(titleText, centerCoordinate, centerCoordinate - percentTextSize, titlePaint);
        }
        //百分数
        if (showPercent) {
            // "%.0f" rounds to a whole number, so 42.6 shows as "43". The text is the raw progress
            // value, not its ratio to maxProgress.
            String text = String.format("%.0f", progress);
            canvas.drawText(text, centerCoordinate, centerCoordinate, percentPaint);
        }
        //副标题
        if (showSubtitle) {
            // The subtitle baseline sits one percent-text size below the center, mirroring the
            // title.
            canvas.drawText(subtitleText, centerCoordinate, centerCoordinate + percentTextSize, subtitlePaint);
        }
    }

    /**
     * The preferred size is 500×500, or, when the title is shown, a square 1.5 times the title's
     * width. EXACTLY uses the given size, AT_MOST takes the smaller of the preferred and given
     * sizes, and UNSPECIFIED takes the preferred size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = 500, h = 500;
        if (showTitle) {
            Rect bound = new Rect(); // 文字的边界
            //得到文字的矩阵
            titlePaint.getTextBounds(titleText, 0, titleText.length(), bound);
            // For example, a title 120 px wide gives a preferred 180×180.
            w = (int) (bound.width() * 1.5); // 文字宽度的1.5倍
            h = (int) (bound.width() * 1.5); // 保证是一个正方形
        }

        // 获取宽的模式
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // 获取高的模式
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthSpecMode == MeasureSpec.EXACTLY) { // match_parent, 写死的值
            width = widthSpecSize; // 建议为宽
        } else {// wrap_content
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(w, widthSpecSize); // 所取的最小值
            } else {
                width = w; // 默认值
            }
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) { // match_parent, 写死的值
            height = heightSpecSize; // 建议为高
        } else {// wrap_content
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(h, heightSpecSize); // 所取的最小值
            } else {
                height = h; // 默认值
            }
        }
        setMeasuredDimension(width, height);
        // The center comes from the width alone, uses integer division, and serves as both x and
        // y.
        centerCoordinate = getMeasuredWidth() / 2;
        // The radius is inset by half of the thicker stroke so the whole stroke fits. For a width
        // of 500 and a stroke of 20: center 250, radius 240, bounds from 10 to 490.
        if (progressStrokeWidth > backgroundStrokeWidth)
            radius = (int) (centerCoordinate - (progressStrokeWidth / 2));
        else
            radius = (int) (centerCoordinate - (backgroundStrokeWidth / 2));
        // The gradient is rebuilt on each measure because its center depends on the measured size.
        gradient = new SweepGradient(centerCoordinate, centerCoordinate, gradientColors, null);

        // 圆圈的绘制范围
        arcBounds = new RectF(centerCoordinate - radius, centerCoordinate - radius, centerCoordinate + radius, centerCoordinate + radius);
    }

    /**
     * Clamps the value to the range 0 to maxProgress, so 400 with a maximum of 360 becomes 360 and
     * -5 becomes 0. postInvalidate lets this be called from threads other than the UI thread.
     */
    public void setCurrentProgress(float currentProgress) {

        if (currentProgress > maxProgress)
            currentProgress = maxProgress;
        if (currentProgress < 0) {
            currentProgress = 0;
        }

        if (currentProgress <= maxProgress) {

            progress = currentProgress;
            postInvalidate();
        }
    }

    /**
     * Only stores the value; the new maximum shows on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Only stores the value; it changes the background arc on the next draw.
     */
    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

}
