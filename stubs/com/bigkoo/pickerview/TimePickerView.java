// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.view.WheelTime;

import java.util.Date;

/** Date picker dialog: year-month-day or year-month wheels. */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    // The app reaches this field by reflection under this name.
    private final WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        wheelTime = new WheelTime(context, type);
        setContentView(wheelTime.getView());
        wheelTime.setTime(new Date());
    }

    /** Years offered, both ends included. */
    public void setRange(int startYear, int endYear) {
        wheelTime.setRange(startYear, endYear);
    }

    public void setTime(Date date) {
        wheelTime.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getTime());
        }
    }
}
