// Stand-in for XPopup (com.lxj.xpopup, not served): a popup drawn over the activity's content.
// show() adds the popup (a full-size layer with a shadow colour) to the activity's content view,
// inflates getImplLayoutId() into its container once (then onCreate()), and runs
// beforeShow() -> onShow() -> [show animation] -> doAfterShow(); dismiss() runs
// beforeDismiss() -> [dismiss animation] -> doAfterDismiss() (removes the layer) -> onDismiss().
// The back key and a touch outside the content dismiss it unless the builder turned that off.
package com.lxj.xpopup.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {
    private static final int DEFAULT_DURATION = 300;

    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout container;
    private View implView;
    private boolean created;
    private PopupAnimator popupAnimator;
    private ValueAnimator shadowAnimator;
    private final Runnable afterShow = () -> {
        popupStatus = PopupStatus.Show;
        doAfterShow();
    };
    private final Runnable afterDismiss = this::doAfterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /** The layout inflated into the popup's container; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content in px; 0 for the popup type's default. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content in px; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Fixed width of the content in px; 0 to size it by its layout. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Fixed height of the content in px; 0 to size it by its layout. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Where the container sits in the full-size layer (set by each popup type). */
    protected abstract FrameLayout.LayoutParams containerLayoutParams();

    /** The width the content gets when getMaxWidth() is 0 (no limit by default). */
    protected int defaultMaxWidth(int available) {
        return available;
    }

    /** The animation used when the builder names none. */
    protected abstract PopupAnimation defaultAnimation();

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        popupStatus = PopupStatus.Dismiss;
        if (popupInfo.isDestroyOnDismiss) {
            container.removeAllViews();
            removeAllViews();
            created = false;
            popupAnimator = null;
        }
        onDismiss();
    }

    /** The animator of the content; popups may return their own. */
    protected PopupAnimator getPopupAnimator() {
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : defaultAnimation();
        if (animation == PopupAnimation.NoAnimation) return null;
        if (animation == PopupAnimation.ScaleAlphaFromCenter) {
            return new ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), animation);
        }
        return new TranslateAnimator(getPopupContentView(), getAnimationDuration(), animation);
    }

    public int getAnimationDuration() {
        if (popupInfo.animationDuration >= 0) return popupInfo.animationDuration;
        return popupInfo.popupAnimation == PopupAnimation.NoAnimation ? 0 : DEFAULT_DURATION;
    }

    /** The container that holds the inflated layout (what the animation moves). */
    public View getPopupContentView() {
        return container;
    }

    /** The inflated getImplLayoutId() layout. */
    public View getPopupImplView() {
        return implView;
    }

    /** The inflated getImplLayoutId() layout. */
    public View getContentView() {
        return implView;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public Window getHostWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Show;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    private void createContent() {
        container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getPopupWidth(), maxWidth(MeasureSpec.getSize(widthSpec))),
                        limit(heightSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        container.setClickable(true);
        addView(container, containerLayoutParams());
        if (getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(implView);
        }
    }

    private int maxWidth(int available) {
        return getMaxWidth() > 0 ? getMaxWidth() : defaultMaxWidth(available);
    }

    private static int limit(int spec, int fixed, int max) {
        if (fixed > 0) return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
        int size = MeasureSpec.getSize(spec);
        if (max > 0 && (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max)) {
            int mode = MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            return MeasureSpec.makeMeasureSpec(max, mode);
        }
        return spec;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isShow() || getParent() != null) return this;
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) host = (ViewGroup) activity.getWindow().getDecorView();
        handler.removeCallbacks(afterDismiss);
        popupStatus = PopupStatus.Showing;
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            createContent();
            onCreate();
        }
        requestFocus();
        beforeShow();
        post(() -> {
            if (popupStatus != PopupStatus.Showing) return;
            if (popupAnimator == null) popupAnimator = getPopupAnimator();
            if (popupAnimator != null) {
                popupAnimator.initAnimator();
                popupAnimator.animateShow();
            }
            animateShadow(true);
            onShow();
            handler.postDelayed(afterShow, getAnimationDuration());
        });
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) return;
        handler.removeCallbacks(afterShow);
        popupStatus = PopupStatus.Dismissing;
        beforeDismiss();
        if (popupAnimator != null) popupAnimator.animateDismiss();
        animateShadow(false);
        handler.postDelayed(afterDismiss, getAnimationDuration());
    }

    private void animateShadow(boolean in) {
        int shadow = popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT;
        if (shadowAnimator != null) shadowAnimator.cancel();
        shadowAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                in ? Color.TRANSPARENT : shadow, in ? shadow : Color.TRANSPARENT);
        shadowAnimator.addUpdateListener(a -> setBackgroundColor((Integer) a.getAnimatedValue()));
        shadowAnimator.setDuration(getAnimationDuration());
        shadowAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside && container != null) {
            Rect rect = new Rect();
            container.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
