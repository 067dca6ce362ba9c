// Stand-in for XPopup (com.lxj.xpopup, not served): the options an XPopup.Builder gathers.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public int navigationBarColor = 0;
    public int statusBarBgColor = 0;
    public boolean hasStatusBarShadow = false;
    public boolean hasNavigationBarShadow = false;
    public boolean isDestroyOnDismiss = false;
    public boolean enableDrag = true;
    public PopupAnimation popupAnimation = null;
    public PopupPosition popupPosition = null;
    public int animationDuration = -1;
}
