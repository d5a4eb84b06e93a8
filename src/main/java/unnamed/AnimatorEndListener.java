/*
 * When the animation this listener is attached to ends, it starts a new set that runs the
 * ColorAnimHelper alpha-in and scale-in animators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class AnimatorEndListener
    extends AnimatorListenerAdapter
{
    @Override
    public void onAnimationEnd(Animator anim)
    {
        super.onAnimationEnd(anim);

        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ColorAnimHelper.getAlphaInAnimator());
        // Builder.with makes the scale animator start together with the played alpha animator.
        builder.with(ColorAnimHelper.getScaleInAnimator());
        set.start();
    }
}
