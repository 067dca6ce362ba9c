// Stand-in for XPopup (com.lxj.xpopup, not served): how a popup's content enters and leaves;
// BasePopupView.getPopupAnimator() returns one, and popups may return their own subclass.
package com.lxj.xpopup.animator;

import android.view.View;
import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View targetView;
    public int animationDuration;
    public PopupAnimation popupAnimation;

    public PopupAnimator(View targetView, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    /** Puts the target where the show animation starts (called once laid out). */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
