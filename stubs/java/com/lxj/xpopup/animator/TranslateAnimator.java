// Stand-in for XPopup (com.lxj.xpopup, not served): slides the content in from an edge
// (bottom, left or right), fading it too for TranslateAlphaFromBottom.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {

    public TranslateAnimator(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        super(targetView, animationDuration, popupAnimation);
    }

    private float startX() {
        if (popupAnimation == PopupAnimation.TranslateFromLeft) return -targetView.getMeasuredWidth();
        if (popupAnimation == PopupAnimation.TranslateFromRight) return targetView.getMeasuredWidth();
        return 0f;
    }

    private float startY() {
        boolean fromBottom = popupAnimation == PopupAnimation.TranslateFromBottom
                || popupAnimation == PopupAnimation.TranslateAlphaFromBottom;
        return fromBottom ? targetView.getMeasuredHeight() : 0f;
    }

    private float startAlpha() {
        return popupAnimation == PopupAnimation.TranslateAlphaFromBottom ? 0f : 1f;
    }

    @Override
    public void initAnimator() {
        targetView.setTranslationX(startX());
        targetView.setTranslationY(startY());
        targetView.setAlpha(startAlpha());
    }

    @Override
    public void animateShow() {
        targetView.animate().translationX(0f).translationY(0f).alpha(1f).setDuration(animationDuration)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().translationX(startX()).translationY(startY()).alpha(startAlpha())
                .setDuration(animationDuration).start();
    }
}
