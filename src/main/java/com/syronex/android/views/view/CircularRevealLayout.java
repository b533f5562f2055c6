/*
 * Plays a circular reveal or hide over its child views, using parameters from setRevealParams. On
 * API 21 and above, unless legacy mode is forced, it uses the platform circular-reveal animator.
 * Otherwise a ValueAnimator steps a radius that dispatchDraw uses to clip a circle, redrawing
 * every frame until the radius reaches its target. Both paths report start and end through the
 * same optional RevealCallback, and legacy runs switch to a software layer that restoreLayerType
 * puts back.
 */
package com.syronex.android.views.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import common.util.log.Logger;

public class CircularRevealLayout extends RelativeLayout {
    private RevealCallback callback;
    /**
     * The two animation paths that getAnimMode chooses between.
     */
    private final int modeLegacy = 0x01;
    private final int modeCircular = 0x02;
    /**
     * Legacy-mode radius, written by the ValueAnimator and read by dispatchDraw; drawing stops
     * clipping when it equals targetRadius.
     */
    private int currentRadius;
    private int targetRadius;
    //动画持续时间
    private int duration = 500;
    //开关动画时是否正在播放过程中
    private boolean revealing = false;
    //是否强制使用兼容动画
    private boolean legacyMode = false;
    //开始的半径
    private int startRadius = 0;
    //中心点的坐标
    private int centerX = 0;
    private int centerY = 0;
    private int endRadius = 0;
    //裁剪的路径
    private Path clipPath = new Path();
    /**
     * Set when a legacy run switches to a software layer, so restoreLayerType only resets the
     * layer type after that happens.
     */
    private boolean layerChanged = false;
    /**
     * Layer type captured in the constructor, before any animation changes it.
     */
    private int savedLayerType;
    //裁剪的模式
    private Region.Op clipOp = Region.Op.DIFFERENCE;
    /**
     * The platform circular-reveal animator exists from API 21 (Lollipop).
     */
    private boolean canUseCircularReveal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public CircularRevealLayout(Context context) {
        super(context);
        savedLayerType = this.getLayerType();
    }

    public CircularRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        savedLayerType = this.getLayerType();
    }

    /**
     * Legacy is chosen when it is forced or the platform is older than API 21.
     */
    private int getAnimMode() {
        return (legacyMode || !canUseCircularReveal) ? modeLegacy : modeCircular;
    }

    /**
     * Animates the radius from startRadius to endRadius. setRevealParams should be called first,
     * otherwise the center and both radii are 0.
     */
    public void startOpenAnimation() {
        Animator animator;
        if (getAnimMode() == modeCircular) {
            Logger.d("============2");
            animator = ViewAnimationUtils.createCircularReveal(this, centerX, centerY, startRadius, endRadius);
        } else {
            Logger.d("============1");
            // The legacy path clips with a Path, so it switches to a software layer; layerChanged
            // records this for restoreLayerType.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            currentRadius = startRadius;
            targetRadius = endRadius;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(currentRadius, targetRadius);
            animator = valueAnimator;
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentRadius = (Integer) animation.getAnimatedValue();
                }
            });
            layerChanged = true;
        }
        if(mOpenListener == null){
            Logger.print("=========mOpenListener is null");

        }
        animator.addListener(mOpenListener);
        animator.setDuration(duration);

        animator.start();

    }


    /**
     * Marks the reveal as running so dispatchDraw starts clipping, and forwards start and end to
     * the callback.
     */
    AnimatorListenerAdapter mOpenListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            revealing = true;
            if (callback != null) {
                callback.onOpenStart();
            }
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The legacy radius is snapped to its target so dispatchDraw sees the two as equal and
            // ends the clipping loop.
            if (getAnimMode() == modeLegacy) {
                currentRadius = targetRadius;
            }
            if (callback != null) {
                callback.onOpenEnd();
            }
            invalidate();
        }
    };

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // In legacy mode during a reveal, children are drawn through the circular clip. Calling
        // invalidate() every frame keeps redrawing until the radius reaches its target, after
        // which revealing becomes false and drawing falls back to the plain path.
        if (getAnimMode() == modeLegacy && revealing) {
            canvas.save();
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, currentRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath, clipOp);
            super.dispatchDraw(canvas);
            canvas.restore();
            if (currentRadius == targetRadius) {
                revealing = false;
            }
            invalidate();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Once the view is GONE, the clipping loop stops so it does not keep redrawing.
        if (visibility == GONE) {
            revealing = false;
        }
    }

    public void setCallback(RevealCallback callback) {
        this.callback = callback;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRegion_op(Region.Op region_op) {
        this.clipOp = region_op;
    }

    public void useLegacyMode() {
        this.legacyMode = true;
    }

    /**
     * Same as startOpenAnimation with the radii swapped, so the circle runs from endRadius back to
     * startRadius.
     */
    public void startCloseAnimation() {
        Animator animator;
        if (getAnimMode() == modeCircular) {
            animator = ViewAnimationUtils.createCircularReveal(this, centerX, centerY, endRadius, startRadius);
        } else {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            currentRadius = endRadius;
            targetRadius = startRadius;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(currentRadius, targetRadius);
            animator = valueAnimator;
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentRadius = (Integer) animation.getAnimatedValue();
                }
            });
            layerChanged = true;
        }
        animator.addListener(closeListener);
        animator.setDuration(duration);
        animator.start();
    }

    AnimatorListenerAdapter closeListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            revealing = true;
            if (callback != null) {
                callback.onCloseStart();
            }
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (getAnimMode() == modeLegacy) {
                currentRadius = targetRadius;
            }
            if (callback != null) {
                callback.onCloseEnd();
            }
            invalidate();
        }
    };

    /*
     * centerX,centerY
     * 圆心坐标
     * startRadius，endRadius
     * 起始半径和结束半径
     */
    public void setRevealParams(int centerX, int centerY, int startRadius, int endRadius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    /**
     * Restores the layer type saved at construction, and only if a legacy animation changed it;
     * calling it again does nothing.
     */
    public void restoreLayerType() {
        if (layerChanged) {
            setLayerType(savedLayerType, null);
            layerChanged = false;
        }
    }

    public interface RevealCallback {
        void onCloseEnd();

        void onCloseStart();

        void onOpenEnd();

        void onOpenStart();
    }
}
