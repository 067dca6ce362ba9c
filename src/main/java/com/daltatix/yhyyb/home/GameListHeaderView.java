/*
 * Provides a ConstraintLayout header for the game list whose shouldShow is true when either the
 * recently-played flag or the red-bag flag is set. Its setters return the same instance, so the
 * list fragment can build and configure it in one chained expression. All three constructors run
 * the same init step.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.RecentlyPlayBean;

public class GameListHeaderView extends ConstraintLayout {
    private boolean hasRecentlyPlay;
    private boolean hasRedBag;

    public GameListHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * The list fragment attaches this header only when this returns true.
     */
    public boolean shouldShow() {
        return hasRecentlyPlay || hasRedBag;
    }

    public GameListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }


    public GameListHeaderView setRecentlyPlayBean(RecentlyPlayBean recentlyPlayBean) {
        return this;
    }

    public GameListHeaderView setRedBag(boolean hasRedBag) {
        return this;
    }

}
