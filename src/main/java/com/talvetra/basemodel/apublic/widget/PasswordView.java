/*
 * An EditText drawn as six boxes. Input is limited to six digits, and the cursor is hidden and
 * pinned to the end. onDraw paints one rounded box per position with the typed digits centred in
 * them, instead of the normal text. onTextChanged redraws on every edit and fires the finish
 * callback when the text grows to six characters.
 */
package com.talvetra.basemodel.apublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：固定 6 位数字，每位一个方框；输满后回调 OnPasswordInputFinish。
 */
public class PasswordView extends AppCompatEditText {

    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    /** 位数 */
    private static final int LENGTH = 6;

    private OnPasswordInputFinish onFinishInput;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /** 已输入的内容 */
    public String getStrPassword() {
        // Never returns null; with no text it returns an empty string.
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // The callback needs the text to grow. Replacing six characters with six others
        // (lengthBefore 6, lengthAfter 6) does not fire it, so callers must clear the field before
        // a second completion is reported.
        if (text != null && text.length() == LENGTH && lengthAfter > lengthBefore && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾
        CharSequence text = getText();
        // setSelection calls this method again with both ends at the text length, and that call
        // reaches super; returning here skips reporting the misplaced selection.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, at density 2 with a 300 px inner width and 50 px height: gap 16, box =
        // min(50, (300 − 80) / 6) ≈ 36.7, left0 = (300 − 220 − 80) / 2 = 0 and top ≈ 6.7.
        float box = Math.min(height, (width - gap * (LENGTH - 1)) / LENGTH);
        if (box <= 0) {
            return;
        }
        float left0 = getPaddingLeft() + (width - box * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        String str = getStrPassword();
        textPaint.setTextSize(box * 0.5f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < LENGTH; i++) {
            float left = left0 + i * (box + gap);
            rect.set(left, top, left + box, top + box);
            // The box at index equal to the text length, the next one to fill, is highlighted only
            // while focused. When all six are filled no index matches, so no box is highlighted.
            boxPaint.setColor(i == str.length() && isFocused() ? 0xFF3D8BFF : 0xFFCCCCCC);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, boxPaint);
            if (i < str.length()) {
                // Subtracting half of ascent plus descent from the box centre centres the glyph
                // vertically.
                float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(str.charAt(i)), rect.centerX(), baseline, textPaint);
            }
        }
    }
}
