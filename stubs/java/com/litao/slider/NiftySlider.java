// Stand-in for NiftySlider (com.litao.slider, not served): a small horizontal slider from 0 to 100
// (track, secondary track, rounded thumb) that the user drags. The short names are the ones the app
// calls: m0 = set the value, N0/O0 = touch start/stop listeners, P0 = value-change listener.
package com.litao.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import com.litao.slider.effect.BaseEffect;

public class NiftySlider extends View {
    public interface OnSliderTouchStartListener {
        void a(NiftySlider slider);
    }

    public interface OnSliderTouchStopListener {
        void a(NiftySlider slider);
    }

    public interface OnValueChangeListener {
        void a(NiftySlider slider, float value, boolean fromUser);
    }

    private static final float VALUE_TO = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float value;
    private float secondaryValue;
    private int trackHeight;
    private int thumbWidth;
    private int thumbHeight;
    private int thumbRadius;
    private int thumbShadowColor = Color.TRANSPARENT;
    private ColorStateList trackTintList = ColorStateList.valueOf(Color.WHITE);
    private ColorStateList trackInactiveTintList = ColorStateList.valueOf(0x4DFFFFFF);
    private ColorStateList thumbTintList = ColorStateList.valueOf(Color.WHITE);
    private BaseEffect effect;
    private OnSliderTouchStartListener touchStartListener;
    private OnSliderTouchStopListener touchStopListener;
    private OnValueChangeListener valueChangeListener;

    public NiftySlider(Context context) {
        this(context, null);
    }

    public NiftySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = (int) (4 * density);
        thumbWidth = (int) (8 * density);
        thumbHeight = (int) (8 * density);
        thumbRadius = (int) (4 * density);
    }

    public float getValue() {
        return value;
    }

    /** Sets the value (0..100) from code. */
    public void m0(float newValue) {
        value = Math.max(0f, Math.min(VALUE_TO, newValue));
        if (valueChangeListener != null) valueChangeListener.a(this, value, false);
        invalidate();
    }

    public float getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(float secondaryValue) {
        this.secondaryValue = Math.max(0f, Math.min(VALUE_TO, secondaryValue));
        invalidate();
    }

    public void setEffect(BaseEffect effect) {
        this.effect = effect;
    }

    public void setTrackHeight(int px) {
        trackHeight = px;
        invalidate();
    }

    public void setThumbWidth(int px) {
        thumbWidth = px;
        invalidate();
    }

    public void setThumbHeight(int px) {
        thumbHeight = px;
        invalidate();
    }

    public void setThumbRadius(int px) {
        thumbRadius = px;
        invalidate();
    }

    public void setThumbShadowColor(int color) {
        thumbShadowColor = color;
        invalidate();
    }

    public ColorStateList getTrackTintList() {
        return trackTintList;
    }

    public void setTrackTintList(ColorStateList list) {
        trackTintList = list;
        invalidate();
    }

    public ColorStateList getTrackInactiveTintList() {
        return trackInactiveTintList;
    }

    public void setTrackInactiveTintList(ColorStateList list) {
        trackInactiveTintList = list;
        invalidate();
    }

    public ColorStateList getThumbTintList() {
        return thumbTintList;
    }

    public void setThumbTintList(ColorStateList list) {
        thumbTintList = list;
        invalidate();
    }

    public void N0(OnSliderTouchStartListener listener) {
        touchStartListener = listener;
    }

    public void O0(OnSliderTouchStopListener listener) {
        touchStopListener = listener;
    }

    public void P0(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.max(trackHeight, thumbHeight) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                resolveSize(wanted, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbWidth / 2f;
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float left = trackLeft();
        float width = trackWidth();
        float half = trackHeight / 2f;
        int[] state = getDrawableState();
        paint.setShadowLayer(0, 0, 0, 0);
        paint.setColor(trackInactiveTintList.getColorForState(state, Color.GRAY));
        rect.set(left, cy - half, left + width, cy + half);
        canvas.drawRoundRect(rect, half, half, paint);
        rect.set(left, cy - half, left + width * secondaryValue / VALUE_TO, cy + half);
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setColor(trackTintList.getColorForState(state, Color.WHITE));
        float x = left + width * value / VALUE_TO;
        rect.set(left, cy - half, x, cy + half);
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setColor(thumbTintList.getColorForState(state, Color.WHITE));
        if (thumbShadowColor != Color.TRANSPARENT) paint.setShadowLayer(thumbRadius / 2f, 0, 0, thumbShadowColor);
        rect.set(x - thumbWidth / 2f, cy - thumbHeight / 2f, x + thumbWidth / 2f, cy + thumbHeight / 2f);
        canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);
    }

    private void valueFromTouch(float touchX) {
        float width = trackWidth();
        if (width <= 0) return;
        value = Math.max(0f, Math.min(VALUE_TO, (touchX - trackLeft()) * VALUE_TO / width));
        if (valueChangeListener != null) valueChangeListener.a(this, value, true);
        invalidate();
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept(true);
                if (touchStartListener != null) touchStartListener.a(this);
                if (effect != null) effect.onStartTracking(this);
                valueFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                valueFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                valueFromTouch(event.getX());
                disallowParentIntercept(false);
                if (effect != null) effect.onStopTracking(this);
                if (touchStopListener != null) touchStopListener.a(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
