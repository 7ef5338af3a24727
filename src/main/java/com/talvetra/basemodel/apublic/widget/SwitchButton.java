/*
 * A drawn on/off switch with no animation. A click toggles checked through setChecked, which
 * redraws and tells the listener. onDraw paints a pill-shaped track in the on or off colour, with
 * a white round thumb at the right end when checked and at the left end otherwise.
 */
package com.talvetra.basemodel.apublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换，状态改变时回调监听。
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }

    private static final int COLOR_ON = 0xFF3D8BFF;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        // Clicks go through setChecked, so user taps and programmatic changes notify the listener
        // alike.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again is ignored, so the listener hears only real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 × 28 dp plus padding; resolveSize uses the parent's size instead when it is
        // exact.
        int w = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        if (h <= 0 || right <= left) {
            return;
        }
        rect.set(left, top, right, bottom);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height turns the track into a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float inset = 2 * density;
        // For example, at density 2 with a 96 × 56 px view and no padding: track radius 28, thumb
        // radius 28 − 4 = 24, thumb centre x 68 when checked and 28 when not.
        float radius = h / 2 - inset;
        float cx = checked ? right - h / 2 : left + h / 2;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }
}
