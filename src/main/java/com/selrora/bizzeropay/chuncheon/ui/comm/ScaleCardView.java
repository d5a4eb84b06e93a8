/*
 * CardView that plays a brief shrink-and-return animation each time it becomes pressed.
 * onSizeChanged rebuilds the animation around the view's current centre, and setPressed starts it.
 * All three constructors make the card focusable and clickable so that touches change its pressed
 * state.
 */
package com.selrora.bizzeropay.chuncheon.ui.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.cardview.widget.CardView;

/**
 * 카드 버튼 클릭 시 scale down 효과 출력하는 CardView 위젯
 */
public class ScaleCardView extends CardView {
    private float scaleFactor = .98f;    //Scale Factor

    private Animation scaleAnimation;    //Generate Animation

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Pivots on the centre (w/2, h/2) and scales from 1 to 0.98; for example, a 200px-wide
        // card shrinks by 4px. It is rebuilt on every size change so the pivot follows the new
        // size.
        scaleAnimation = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, w / 2.0f, h / 2.0f);
        scaleAnimation.setDuration(100);        //Animation Time
        // REVERSE with a repeat count of 1 plays the 100 ms shrink and then its mirror back to
        // full size, 200 ms in all.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
    }

    private void setupInteraction() {
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            startAnimation(scaleAnimation);
        }
    }

    public ScaleCardView(Context context) {
        super(context);

        setupInteraction();
    }

    public ScaleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupInteraction();
    }

    public ScaleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupInteraction();
    }
}
