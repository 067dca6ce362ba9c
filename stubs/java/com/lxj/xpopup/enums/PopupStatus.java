// Stand-in for XPopup (com.lxj.xpopup, not served): where a popup is in its life.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Showing,
    Show,
    Dismissing,
    Dismiss
}
