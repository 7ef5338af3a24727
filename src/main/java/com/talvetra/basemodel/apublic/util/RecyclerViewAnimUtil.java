/*
 * Holds one eagerly created instance whose method turns off a RecyclerView's item animations.
 */
package com.talvetra.basemodel.apublic.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * 关闭 RecyclerView 默认的条目动画（避免刷新时闪烁）。
 */
public class RecyclerViewAnimUtil {
    private static final RecyclerViewAnimUtil INSTANCE = new RecyclerViewAnimUtil();

    private RecyclerViewAnimUtil() {
    }

    public static RecyclerViewAnimUtil getInstance() {
        return INSTANCE;
    }

    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator == null) {
            return;
        }
        // All four durations go to 0 so that adds, changes, moves and removals apply at once. For
        // a SimpleItemAnimator, disabling change animations also stops notifyItemChanged from
        // cross-fading between old and new item views.
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
