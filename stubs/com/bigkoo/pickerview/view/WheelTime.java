// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only what TimePickerView and the app (by reflection: wv_year, wv_month) use.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;

/** The year, month and day wheels of a TimePickerView. */
public class WheelTime {
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final LinearLayout view;
    private final boolean showDay;
    // The app reads wv_year and wv_month by reflection under these names.
    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    public WheelTime(Context context, TimePickerView.Type type) {
        showDay = type == TimePickerView.Type.YEAR_MONTH_DAY;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        wv_year = new WheelView(context);
        wv_month = new WheelView(context);
        wv_day = new WheelView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        view.addView(wv_year, lp);
        view.addView(wv_month, new LinearLayout.LayoutParams(lp));
        view.addView(wv_day, new LinearLayout.LayoutParams(lp));
        wv_day.setVisibility(showDay ? View.VISIBLE : View.GONE);
        wv_year.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        OnItemSelectedListener updateDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wv_year.setOnItemSelectedListener(updateDays);
        wv_month.setOnItemSelectedListener(updateDays);
        updateDays();
    }

    public View getView() {
        return view;
    }

    /** Years offered, both ends included; the selected year is kept where it still fits. */
    public void setRange(int startYear, int endYear) {
        int year = valueOf(wv_year, this.startYear);
        this.startYear = startYear;
        this.endYear = Math.max(startYear, endYear);
        wv_year.setAdapter(new NumericWheelAdapter(this.startYear, this.endYear));
        wv_year.setCurrentItem(clamp(year, this.startYear, this.endYear) - this.startYear);
        updateDays();
    }

    /** Moves the wheels to the date, clamped into the year range. */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        wv_year.setCurrentItem(clamp(c.get(Calendar.YEAR), startYear, endYear) - startYear);
        wv_month.setCurrentItem(c.get(Calendar.MONTH));
        updateDays();
        wv_day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
    }

    /** The selected date at midnight; the first of the month when days are not shown. */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int year = valueOf(wv_year, startYear);
        int month = valueOf(wv_month, 1);
        c.set(year, month - 1, 1);
        int day = showDay ? valueOf(wv_day, 1) : 1;
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(valueOf(wv_year, startYear), valueOf(wv_month, 1) - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (wv_day.getItemsCount() != days) {
            wv_day.setAdapter(new NumericWheelAdapter(1, days));
        }
    }

    private static int valueOf(WheelView wheel, int fallback) {
        if (wheel.getAdapter() == null || wheel.getItemsCount() == 0) {
            return fallback;
        }
        Object item = wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : fallback;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }
}
