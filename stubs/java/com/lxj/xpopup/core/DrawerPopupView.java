// Stand-in for XPopup (com.lxj.xpopup, not served): a full-height drawer that slides in from the
// left, or from the right when the builder's popupPosition is Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    private boolean fromRight() {
        return popupInfo.popupPosition == PopupPosition.Right;
    }

    @Override
    protected FrameLayout.LayoutParams containerLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, fromRight() ? Gravity.END : Gravity.START);
    }

    @Override
    protected PopupAnimation defaultAnimation() {
        return fromRight() ? PopupAnimation.TranslateFromRight : PopupAnimation.TranslateFromLeft;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // a drawer always slides from its own side
        PopupAnimation animation = popupInfo.popupAnimation == PopupAnimation.NoAnimation
                ? PopupAnimation.NoAnimation : defaultAnimation();
        if (animation == PopupAnimation.NoAnimation) return null;
        return new TranslateAnimator(getPopupContentView(), getAnimationDuration(), animation);
    }
}
