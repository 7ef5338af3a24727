/*
 * A PopupWindow base whose setters mostly store values until they are applied. create() inflates
 * the layout and applies width, height, focus, outside touch, background and animation. show()
 * applies the dimming alpha and then shows the popup either below an anchor view or at a gravity
 * on the activity's decor view. show() calls create() itself only when no content view exists yet,
 * so a subclass that already called create() must call it again after changing the layout, height
 * or animation. dismiss() undoes the dimming by returning the activity window to full alpha.
 */
package com.talvetra.basemodel.apublic.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类在 init 中设置布局、高度、动画等，然后调用 create()，之后可用 contentView 找控件；show() 显示。
 * 默认宽度铺满、从底部弹出；设置了 anchor 时在 anchor 下方弹出。
 */
public class CustomPopupWindow extends PopupWindow {
    /**
     * The activity whose window is dimmed and whose decor view is the parent for gravity
     * placement.
     */
    private final Activity mContext;
    private int layoutId;
    private int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float backgroundAlpha = 1f;
    private int animStyleId;
    private boolean popOutsideTouchable = true;
    private int gravity = Gravity.BOTTOM;
    private View anchor;

    public CustomPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
    }

    public Activity getContext() {
        return mContext;
    }

    public void setPopLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setPopHeight(int height) {
        this.popHeight = height;
    }

    /**
     * 弹窗显示时背后 Activity 窗口的透明度（1 为不变暗）。
     */
    public void setPopBackgroundAlpha(float alpha) {
        this.backgroundAlpha = alpha;
    }

    public void setPopAnimStyleId(int animStyleId) {
        this.animStyleId = animStyleId;
    }

    public boolean getPopOutsideTouchable() {
        return popOutsideTouchable;
    }

    /**
     * 点击弹窗外部是否关闭。
     */
    public void setPopOutsideTouchable(boolean outsideTouchable) {
        this.popOutsideTouchable = outsideTouchable;
        setOutsideTouchable(outsideTouchable);
    }

    public void setPopGravity(int gravity) {
        this.gravity = gravity;
    }

    public CustomPopupWindow setPopAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * 应用设置并加载布局。
     */
    public void create() {
        // A layout id of 0 skips inflation and keeps whatever content view is already set.
        if (layoutId != 0) {
            View view = LayoutInflater.from(mContext).inflate(layoutId, null);
            setContentView(view);
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popHeight);
        setFocusable(true);
        setOutsideTouchable(popOutsideTouchable);
        // The background is a fully transparent drawable, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animStyleId != 0) {
            setAnimationStyle(animStyleId);
        }
    }

    public void show() {
        // Returns early when the activity is finishing or the popup is already up, so repeated
        // calls do not show it twice.
        if (mContext == null || mContext.isFinishing() || isShowing()) {
            return;
        }
        if (getContentView() == null) {
            create();
        }
        setWindowAlpha(backgroundAlpha);
        if (anchor != null) {
            showAsDropDown(anchor);
        } else {
            showAtLocation(mContext.getWindow().getDecorView(), gravity, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (mContext == null) {
            return;
        }
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // With the default alpha of 1 and an undimmed window this returns early. For example,
        // alpha 0.5 sets lp.alpha to 0.5 and adds FLAG_DIM_BEHIND, and dismiss() later passes 1,
        // which clears the flag again.
        if (lp.alpha == alpha) {
            return;
        }
        lp.alpha = alpha;
        if (alpha < 1f) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
