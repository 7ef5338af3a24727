/*
 * Keeps a nested RecyclerView's gestures from its parent until a move turns out to be mostly
 * vertical. Each down asks the parent not to intercept. A move whose vertical distance exceeds
 * both the touch slop and the horizontal distance hands interception back. Up and cancel always
 * hand it back.
 */
package com.talvetra.basemodel.apublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在竖直首页里的横向列表：横向滑动时不让父容器拦截，竖向滑动交给父容器。
 */
public class FeedRootRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public FeedRootRecyclerView(Context context) {
        this(context, null);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Slop in pixels for this display, already scaled by density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, with a slop of 24 px, dx 5 and dy 30 return the gesture to the
                // parent, while dx 40 and dy 30 keep it here. Once the gesture is returned, later
                // moves in it do not take it back.
                if (parent != null && dy > touchSlop && dy > dx) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
