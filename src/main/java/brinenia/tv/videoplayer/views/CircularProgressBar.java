/*
 * A View that draws itself entirely in onDraw from progress, progressMax and startAngle, and each
 * setter calls invalidate so a change shows on the next frame. Progress moves only through
 * animateProgress, whose ValueAnimator writes each frame's value into progress and redraws.
 */
package brinenia.tv.videoplayer.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows progress out of progressMax as an arc drawn clockwise from startAngle, over a
 * faint full ring. Used as the ad countdown.
 */
public class CircularProgressBar extends View {
    public static final long DEFAULT_ANIMATION_MS = 1000L;

    public float progress;
    public float progressMax = 100f;
    public float startAngle = 270f;
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();
    public ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six dp in pixels for both rings, e.g. 12 px at density 2.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        // Alpha 80 of 255, about a third opaque, so the full ring shows faintly under the white
        // arc.
        backgroundPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setRoundBorder(boolean roundBorder) {
        progressPaint.setStrokeCap(roundBorder ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgressWithAnimation(float target) {
        animateProgress(target, DEFAULT_ANIMATION_MS);
    }

    /**
     * Moves the arc from the current progress to target over durationMs.
     */
    public void animateProgress(float target, long durationMs) {
        // Cancelling the running animator first stops two animators from writing progress at once.
        if (animator != null) animator.cancel();
        // Starts from the present progress, so a new target that interrupts an animation continues
        // from where the arc is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke's outer edge stays inside the view and isn't
        // clipped.
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, backgroundPaint);
        // The sweep is the share of a full turn: progress 25 of 100 sweeps 90 degrees. With
        // startAngle 270 the arc starts at the top, since Android angles run clockwise from 3
        // o'clock.
        canvas.drawArc(bounds, startAngle, 360f * progress / progressMax, false, progressPaint);
    }
}
