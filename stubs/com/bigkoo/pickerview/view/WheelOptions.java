// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only what OptionsPickerView and the app (getView) use.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/** The option wheel of an OptionsPickerView; the wheel has the id R.id.options1. */
public class WheelOptions<T> {
    private final LinearLayout view;
    private final WheelView wv_option1;

    public WheelOptions(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        wv_option1 = new WheelView(context);
        wv_option1.setId(R.id.options1);
        view.addView(wv_option1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public View getView() {
        return view;
    }

    public void setPicker(ArrayList<T> options1Items) {
        wv_option1.setAdapter(new ListWheelAdapter<T>(options1Items));
        wv_option1.setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
    }

    /** Selected indexes of the three levels; only the first level exists here. */
    public int[] getCurrentItems() {
        return new int[]{wv_option1.getCurrentItem(), 0, 0};
    }

    private static final class ListWheelAdapter<T> implements WheelAdapter<T> {
        private final List<T> items;

        ListWheelAdapter(List<T> items) {
            this.items = items == null ? new ArrayList<T>() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public T getItem(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        @Override
        public int indexOf(T o) {
            return items.indexOf(o);
        }
    }
}
