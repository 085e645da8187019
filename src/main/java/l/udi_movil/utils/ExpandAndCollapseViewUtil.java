/*
 * expand measures the view's full height at its parent's width, starts it at 0 and grows it to
 * that height. collapse shrinks it from its current laid-out height to 0. Both go through animar,
 * which writes the animated height into the layout params on each frame and, at the end, sets the
 * final visibility and restores wrap_content. Durations are in milliseconds.
 */
package l.udi_movil.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a panel by animating its height.
 */
public class ExpandAndCollapseViewUtil {

    public static void expand(View v, int duration) {
        View parent = (View) v.getParent();
        // Width is fixed to the parent's width and height left unspecified, so the measured height
        // is the whole content as it wraps at that width.
        v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Set to 0 before VISIBLE, so the view does not appear at full height for a frame before
        // the animation starts.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animar(v, 0, v.getMeasuredHeight(), duration, View.VISIBLE);
    }

    public static void collapse(View v, int duration) {
        // Uses the height from the last layout, and the view stays visible until the animation
        // reaches 0.
        animar(v, v.getHeight(), 0, duration, View.GONE);
    }

    // Ends at wrap_content, so a later expand measures the real height again.
    private static void animar(final View v, int desde, int hasta, int duration, final int visibilidadFinal) {
        ValueAnimator animator = ValueAnimator.ofInt(desde, hasta);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame applies the animated height to the layout params, and requestLayout
                // makes the parent lay the view out again at that height.
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // For collapse the view turns GONE only after reaching 0, so surrounding views
                // close the gap smoothly rather than jumping.
                v.setVisibility(visibilidadFinal);
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        animator.start();
    }
}
