/*
 * Turns each AppBarLayout offset into a state and forwards it along with the raw offset. Offset 0
 * is expanded. A magnitude that reaches the scroll range is collapsed, for example -300 with a
 * range of 300. Anything between is idle.
 */
package com.talvetra.basemodel.apublic.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 展开/折叠状态监听。每次偏移变化都回调（调用方用 verticalOffset 做渐变），
 * state 为当前状态。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,   // 展开
        COLLAPSED,  // 折叠
        IDLE        // 中间状态
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        onStateChanged(appBarLayout, state, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
