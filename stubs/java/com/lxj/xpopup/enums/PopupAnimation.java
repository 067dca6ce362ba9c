// Stand-in for XPopup (com.lxj.xpopup, not served): the ways a popup enters and leaves.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateAlphaFromBottom,
    TranslateFromBottom,
    TranslateFromLeft,
    TranslateFromRight
}
