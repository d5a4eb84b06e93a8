/*
 * Static helpers that give views visual press feedback: darkening a color, fading a view and its
 * direct TextView children, animating a TextView's color to a darker tone and back, and a press
 * animation on two properties. All animator state lives in shared static fields, so one set of
 * animators serves every view. animateTextColor and revertTextColor each end the other's current
 * animator before starting their own. playPressAnimation replaces the stored press animators on
 * every call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ColorAnimHelper {

    public static boolean animationEnabled = true;

    /**
     * Target value for both "out" animators in playPressAnimation.
     */
    private static float pressedScale = 0.99f;
    /**
     * Duration in milliseconds for each of the four animators built by playPressAnimation.
     */
    private static int animDuration = 300;

    /**
     * Shared by every TextView; revertTextColor ends it before starting its own animation.
     */
    private static ObjectAnimator startColorAnimator;

    /**
     * Shared by every TextView; animateTextColor ends it before starting its own animation.
     */
    private static ObjectAnimator endColorAnimator;

    /**
     * Rebuilt by each playPressAnimation call and returned by getScaleInAnimator; that method
     * builds it but does not start it.
     */
    private static ObjectAnimator scaleInAnimator;

    private static ObjectAnimator alphaInAnimator;

    private static ObjectAnimator scaleOutAnimator;

    private static ObjectAnimator alphaOutAnimator;

    /**
     * Scales each RGB channel to 60% with rounding and keeps the alpha. For example, red 200
     * becomes 120 and 255 becomes 153.
     */
    public static int darkenColor(int color) {
        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * 0.6f);
        int green = Math.round(Color.green(color) * 0.6f);
        int blue = Math.round(Color.blue(color) * 0.6f);

        return Color.argb(alpha,
                Math.min(red, 255),
                Math.min(green, 255),
                Math.min(blue, 255));
    }

    /**
     * Clicks the view only when moveY lies strictly between 0 and the measured height. For a
     * height of 100, a moveY of 50 clicks, while 0 or 100 do not. A view that has not been
     * measured (height 0) never clicks.
     */
    public static void clickIfInside(View view, int moveY) {
        if (view.getMeasuredHeight() == 0)
            return;

        if (0 < moveY && moveY < view.getMeasuredHeight())
            view.callOnClick();
    }


    /**
     * A null animator, or one not yet started, is ignored; ending a started animator jumps it to
     * its final value.
     */
    public static void endAnimator(Animator animator) {
        if (animator != null && (animator.isStarted() || animator.isRunning())) {
            animator.end();
        }
    }

    /**
     * Runs a 500 ms fade from the given alpha to fully opaque on the view and on its direct
     * TextView children, all sharing one animation instance. Deeper descendants are not visited.
     */
    public static void fadeInView(View view, float alpha) {
        AlphaAnimation aa = new AlphaAnimation(alpha, 1.0f);
        aa.setDuration(500);
        view.startAnimation(aa);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof TextView) {
                    childView.startAnimation(aa);
                }
            }
        }
    }

    public static void fadeView(View view, float alpha) {
        AlphaAnimation aa = new AlphaAnimation(1.0f, alpha);
        // setFillAfter keeps the faded alpha after the 80 ms animation ends; without it the view
        // would snap back to opaque.
        aa.setFillAfter(true);
        aa.setDuration(80);
        view.startAnimation(aa);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof TextView) {
                    childView.startAnimation(aa);
                }
            }
        }
    }

    /**
     * Null until playPressAnimation has run; after that, it returns the animator from the latest
     * call.
     */
    public static ObjectAnimator getAlphaInAnimator() {
        return alphaInAnimator;
    }

    public static ObjectAnimator getScaleInAnimator() {
        return scaleInAnimator;
    }

    /**
     * True for the platform black color or for either of two colors parsed from decoded strings.
     */
    public static boolean isDisabledColor(Context context, int color) {
        return color == ContextCompat.getColor(context, android.R.color.black)
                || color == Color.parseColor(AppException2.decodeXor(""))
                || color == Color.parseColor(ServerNoticeInfo.decodeString(""));
    }

    /**
     * Only a TextView is animated; for other views the darker color is computed and then
     * discarded. Colors that isDisabledColor matches use a fixed parsed color instead of the 60%
     * darkening.
     */
    public static void animateTextColor(View view, int color, int duration) {
        int darker = isDisabledColor(view.getContext(), color)
                ? Color.parseColor(AppException2.decodeXor(""))
                : darkenColor(color);

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Ending the revert animator first snaps it to its final value, so the two animators
            // never drive the same property at once.
            endAnimator(endColorAnimator);
            startColorAnimator = ObjectAnimator.ofObject(
                    textView,
                    ServerNoticeInfo.decodeString(""),
                    new ArgbEvaluator(),
                    color, darker
            );
            // Integer division halves the duration: 300 gives 150 ms, and 301 also gives 150 ms.
            startColorAnimator.setDuration(duration / 2);
            startColorAnimator.start();
        }
    }

    /**
     * Builds two "in" animators that target 1.0 and two "out" animators that target pressedScale,
     * each lasting animDuration. Only the out pair is played here, together, with an
     * AnimatorEndListener attached. The in pair is only stored in the static fields, where the
     * getters expose it.
     */
    public static void playPressAnimation(View view) {
        // With a single value, ofFloat animates from the property's current value at start time up
        // to that target.
        alphaInAnimator = ObjectAnimator.ofFloat(view, AppException2.decodeXor(""), new float[]{1.0f});
        scaleInAnimator = ObjectAnimator.ofFloat(view, ServerNoticeInfo.decodeString(""), new float[]{1.0f});
        alphaInAnimator.setDuration(animDuration);
        scaleInAnimator.setDuration(animDuration);

        alphaOutAnimator = ObjectAnimator.ofFloat(view, AppException2.decodeXor(""), pressedScale);
        scaleOutAnimator = ObjectAnimator.ofFloat(view, ServerNoticeInfo.decodeString(""), pressedScale);
        alphaOutAnimator.setDuration(animDuration);
        scaleOutAnimator.setDuration(animDuration);

        AnimatorSet set = new AnimatorSet();
        set.play(alphaOutAnimator).with(scaleOutAnimator);
        set.addListener(new AnimatorEndListener());
        set.start();
    }

    /**
     * Mirrors animateTextColor: it computes the same darker tone, so the color runs back from
     * where the press left it. It uses the full duration instead of half.
     */
    public static void revertTextColor(View view, int color, int duration) {
        int darker = isDisabledColor(view.getContext(), color)
                ? Color.parseColor(AppException2.decodeXor(""))
                : darkenColor(color);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            endAnimator(startColorAnimator);
            endColorAnimator = ObjectAnimator.ofObject(
                    textView,
                    ServerNoticeInfo.decodeString(""),
                    new ArgbEvaluator(),
                    darker, color
            );
            endColorAnimator.setDuration(duration);
            endColorAnimator.removeAllListeners();
            endColorAnimator.start();
        }
    }
}
