/*
 * A rating bar of max stars, with the first starLight drawn in the light colour and the rest dark.
 * Measuring asks for 14 dp stars with 4 dp gaps, while drawing fits the stars into the actual
 * size; setMax therefore requests a new layout. Touch selection works only while a listener is set
 * and the view is enabled: the touched star becomes starLight, and the listener hears each change.
 */
package com.talvetra.basemodel.apublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分：共 max 颗星，点亮前 starLight 颗。设置了选择监听后可点击/滑动选择星数。
 */
public class StarsView extends View {

    public interface StarSelectListenter {
        void onStarSelect(int num);
    }

    private static final int COLOR_LIGHT = 0xFFFFB400;
    private static final int COLOR_DARK = 0xFFE0E0E0;

    private int max = 5;
    private int starLight;
    private StarSelectListenter listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A negative max becomes 0 and starLight is cut down to fit, keeping 0 ≤ starLight ≤ max.
        this.max = Math.max(max, 0);
        if (starLight > this.max) {
            starLight = this.max;
        }
        requestLayout();
        invalidate();
    }

    public int getStarLight() {
        return starLight;
    }

    public void setStarLight(int starLight) {
        // For example, 7 with max 5 gives 5, and −1 gives 0.
        this.starLight = Math.max(0, Math.min(starLight, max));
        invalidate();
    }

    /** 当前点亮的星数 */
    public int getStarNum() {
        return starLight;
    }

    public void setOnStarSelectListenter(StarSelectListenter listener) {
        this.listener = listener;
    }

    private float gap() {
        return 4 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float star = 14 * density;
        // For example, at density 2 with max 5 and no padding: 5 × 28 + 4 × 8 = 172 px wide and 28
        // px high.
        int w = (int) (getPaddingLeft() + getPaddingRight() + max * star + Math.max(max - 1, 0) * gap());
        int h = (int) (getPaddingTop() + getPaddingBottom() + star);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float starSize() {
        if (max <= 0) {
            return 0;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of the inner height and an equal share of the width left after gaps, never
        // negative; max 0 returns before dividing.
        return Math.max(0, Math.min(h, (w - (max - 1) * gap()) / max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < max; i++) {
            // Stars start at the left padding and are centred only vertically, so extra width
            // stays empty on the right.
            float left = getPaddingLeft() + i * (size + gap());
            paint.setColor(i < starLight ? COLOR_LIGHT : COLOR_DARK);
            drawStar(canvas, left + size / 2, top + size / 2, size / 2);
        }
    }

    /**
     * Traces ten points 36 degrees apart starting straight up, alternating radius r and 0.4 r, so
     * the even indices are the five tips.
     */
    private void drawStar(Canvas canvas, float cx, float cy, float r) {
        path.reset();
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float x = event.getX() - getPaddingLeft();
            // For example, with size 28 and gap 8, x = 70 gives (int)(70 / 36) + 1 = 2. A touch
            // left of the padding gives 1, because the cast truncates toward zero and the clamp
            // keeps the result between 1 and max, so a touch never selects zero.
            int num = size <= 0 ? 0 : (int) (x / (size + gap())) + 1;
            num = Math.max(1, Math.min(num, max));
            // Sliding within one star reports it only once.
            if (num != starLight) {
                setStarLight(num);
                listener.onStarSelect(num);
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Returning true for down keeps the following moves and the up coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
