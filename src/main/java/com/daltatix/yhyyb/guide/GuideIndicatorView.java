/*
 * Draws a translucent dark track with an image block that is one number-th of the track's width
 * and slides along it. Callers set number and the block drawable first, then call init, which
 * rebuilds the child and sizes the block once layout has run. moveTo then shifts the block by
 * position plus offset block widths. ivSliding exists only after init, so moveTo must come after
 * it.
 */
package com.daltatix.yhyyb.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * 引导页指示器：一条底轨上滑动的指示块，随 ViewPager 的滑动位置移动
 */
public class GuideIndicatorView extends FrameLayout {

    private int number = 1;

    @DrawableRes
    private int slidingBgRes;

    private ImageView ivSliding;

    public GuideIndicatorView(Context context) {
        super(context);
    }

    public GuideIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setIvSlidingBg(@DrawableRes int slidingBgRes) {
        this.slidingBgRes = slidingBgRes;
    }

    public void init() {
        removeAllViews();
        setBackgroundColor(Color.parseColor("#1A000000"));
        ivSliding = new ImageView(getContext());
        ivSliding.setBackgroundResource(slidingBgRes);
        addView(ivSliding, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        post(() -> {
            LayoutParams lp = (LayoutParams) ivSliding.getLayoutParams();
            // Posted so that getWidth is already measured. For example, a 300px track with number
            // 3 gives a 100px block; number must be positive.
            lp.width = getWidth() / number;
            ivSliding.setLayoutParams(lp);
        });
    }

    /**
     * @param position 当前页（-1 表示从最后一页回到第一页）
     * @param offset   滑动偏移比例
     */
    public void moveTo(int position, float offset) {
        // Example: width 300, number 3, position 1 and offset 0.5 move the block 150px. Position
        // -1 with offset near 1 places it just left of its first slot.
        ivSliding.setTranslationX((position + offset) * getWidth() / number);
    }
}
