package unnamed

import com.lxj.xpopup.animator.PopupAnimator

/** XPopup 的弹窗动画基类（混淆名） */
typealias cg2 = PopupAnimator
