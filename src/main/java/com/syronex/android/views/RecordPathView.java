/*
 * Animates a recorded route being drawn segment by segment on this view. setPath copies the
 * segments, total length and duration from a LinePathAnimator and starts a ValueAnimator. Each
 * animation update stores a 0 to 1 progress, calls updateSegment to cut the partly drawn current
 * segment into animPath and find its tip, then invalidates. onDraw stamps each finished segment
 * once into an offscreen cache bitmap, then draws that cache, the partial segment, a start marker
 * at the path start and a location marker at the tip. Nothing is drawn until setPath has supplied
 * a non-empty segment list.
 */
package com.syronex.android.views;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import common.util.log.Logger;
import com.syronex.android.R;
import com.syronex.android.util.LinePathAnimator;

import java.util.ArrayList;

public class RecordPathView extends View {

    private Paint strokePaint;
    private Paint bitmapPaint;

    private Path path;
    private Path animPath;

    private PathMeasure pathMeasure;
    private PathMeasure segmentMeasure;

    private float totalLength;

    private Bitmap startBitmap;
    private Bitmap endBitmap;
    // 缓存一下已经绘制的线段
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    /**
     * Becomes true only after a non-empty segment list has started the animation; later setPath
     * calls are then ignored.
     */
    private boolean pathSet = false;

    /**
     * Each array holds an x, y pair filled by PathMeasure.getPosTan; startPos places the start
     * marker and currentPos the moving marker.
     */
    private float[] startPos = new float[2];
    private float[] endPos = new float[2];
    private float[] currentPos = new float[2];

    /**
     * Interpolated animation fraction from 0 to 1, which updateSegment scales by totalLength.
     */
    private float progress = 0F;

    private ArrayList<LinePathAnimator.Segment> segments;
    /**
     * Index of the segment that holds the tip; drawnIndex is the first segment not yet stamped
     * into the cache, so segments below it are not redrawn.
     */
    private int currentIndex;
    private int drawnIndex;

    private long duration;

    float pointX;
    float pointY;

    private Context context;

    public RecordPathView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RecordPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public RecordPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments == null || segments.size() == 0) {
            return;
        }
        if (progress > 1F) {
            //避免额外的计算
            return;
        }
        //cache path
        if (cacheBitmap == null) {
            // Created lazily at the measured size, since the view has no size before layout, and
            // kept across frames so finished segments stay drawn without repainting them.
            cacheBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cacheBitmap);
        }

        // 缓存上一步即将完成的线段
        cacheCanvas.save();
        // Stamps segments drawnIndex through currentIndex-1 into the cache, with a dot at each
        // segment's end point.
        if (currentIndex > drawnIndex) {
            for (int i = drawnIndex; i < currentIndex; i++) {
                LinePathAnimator.Segment s = segments.get(i);
                strokePaint.setColor(s.getColor());
                strokePaint.setShader(s.getShader());
                strokePaint.setStrokeWidth(10F);
                strokePaint.setStyle(Paint.Style.STROKE);
                cacheCanvas.drawPath(s.getSegmentPath(),strokePaint);
                // The shader is cleared and the width dropped so the end-point mark is a small
                // solid circle of radius 5 in the segment color.
                strokePaint.setShader(null);
                strokePaint.setStrokeWidth(1F);
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                cacheCanvas.drawCircle(s.getEndPoint().x,s.getEndPoint().y,5,strokePaint);
            }
        }
        cacheCanvas.restore();
        canvas.drawBitmap(cacheBitmap, 0F, 0F, bitmapPaint);
        // 绘制正在滚动的线段
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setShader(segments.get(currentIndex).getShader());
        strokePaint.setStrokeWidth(10F);
        canvas.drawPath(animPath, strokePaint);

        //draw pointer
        canvas.drawBitmap(startBitmap, startPos[0] - startBitmap.getWidth() / 2, startPos[1] - startBitmap.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(endBitmap, currentPos[0] - endBitmap.getWidth() / 2, currentPos[1] - endBitmap.getHeight() / 2, bitmapPaint);

        // Records segments up to currentIndex as cached, so the next frame stamps only newly
        // finished ones.
        if (drawnIndex != currentIndex) {
            drawnIndex = currentIndex;
        }
    }

    private OnAnimEndListener animEndListener;

    public void setOnAnimEnd(OnAnimEndListener l){
        this.animEndListener = l;
    }

    /**
     * 用于公开setPath（）
     */
    public void setPath(LinePathAnimator pathAnimator) {
        // A null animator is ignored; with an empty segment list the start and end points are
        // still measured, but pathSet stays false so a later call can try again.
        if (pathAnimator == null) {
            return;
        }
        if (!pathSet) {
            this.totalLength = pathAnimator.getTotalLength();
            this.duration = pathAnimator.getDuration();
            this.segments = pathAnimator.getSegments();

            this.path = pathAnimator.getPath();

            this.pathMeasure = new PathMeasure(path, false);
            this.pathMeasure.getPosTan(0F, startPos, null);
            this.pathMeasure.getPosTan(pathMeasure.getLength(), endPos, null);
            if (segments == null || segments.size() == 0) {
                return;
            }
            startAnimation();
            pathSet = true;
        }

    }

    private void initPaints() {
        //paint for path
        this.strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);

        //paint for bitmap
        this.bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        this.animPath = new Path();

        // Reads the context field, so every constructor assigns it before calling initPaints.
        this.startBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_begin);
        this.endBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_mylocation);

    }

    private void startAnimation() {

        // The evaluator returns the fraction it receives, so the 0 and length values are ignored
        // and each update yields the interpolated fraction from 0 to 1, not a length.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0, pathMeasure.getLength());
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progress = (float) valueAnimator.getAnimatedValue();
                //将map path转换为动画 path
                updateSegment();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (cacheCanvas != null) {
                    cacheCanvas.drawColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animEndListener != null) {
                    animEndListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (cacheCanvas != null) {
                    Logger.log("onAnimationRepeat");
                    // A repeat swaps in a blank cache bitmap, dropping the segments stamped during
                    // the previous run.
                    cacheBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    cacheCanvas = new Canvas(cacheBitmap);
                }
            }
        });


        valueAnimator.start();
    }

    private void updateSegment() {
        //正在动画Path的当前长度
        float currentLength = progress * totalLength;

        //当前的progressSum
        float progressSum = 0F;
        float result = 0F;

        int segmentCount = segments.size();
        // Adds segment lengths until the running sum exceeds currentLength; result is the part of
        // that segment still undrawn. With lengths 30 and 50, progress 0.5 and totalLength 80,
        // currentLength is 40, the sums are 30 then 80, so currentIndex is 1, result 40, and 10
        // units of segment 1 are cut. If no sum exceeds currentLength, currentIndex keeps its last
        // value and result stays 0, so that whole segment is cut.
        for (int i = 0; i < segmentCount; i++) {
            progressSum += segments.get(i).getLength();
            if (progressSum > currentLength) {
                //We find current Segment path
                currentIndex = i;
                result = progressSum - currentLength;
                break;
            }
        }
        animPath.reset();
        PathMeasure tempMeasure = new PathMeasure(segments.get(currentIndex).getSegmentPath(), false);
        tempMeasure.getSegment(0.0f, segments.get(currentIndex).getLength() - result, animPath, true);
        segmentMeasure = new PathMeasure(animPath, false);
        // The tip position is read at the end of the cut piece, which moves the location marker.
        segmentMeasure.getPosTan(segmentMeasure.getLength(), currentPos, null);
    }

    /**
     * Returns the interpolated fraction unchanged, ignoring the start and end values.
     */
    class FloatEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(
                float fraction, Object startValue, Object endValue) {
            return fraction;
        }
    }

    /**
     * Called from onAnimationEnd when the animation finishes, if a listener was set through
     * setOnAnimEnd.
     */
    public interface OnAnimEndListener{
        void onAnimEnd();
    }
}
