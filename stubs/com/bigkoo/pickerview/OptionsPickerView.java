// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;

/** Picker dialog with one wheel of options; items that are IPickerViewData show their own text. */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    // The app reaches these four fields by reflection under these names.
    private final WheelOptions<T> wheelOptions;
    private final TextView tvTitle;
    private final TextView btnSubmit;
    private final TextView btnCancel;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        tvTitle = titleView;
        btnSubmit = submitView;
        btnCancel = cancelView;
        wheelOptions = new WheelOptions<>(context);
        setContentView(wheelOptions.getView());
    }

    public void setPicker(ArrayList<T> optionsItems) {
        wheelOptions.setPicker(optionsItems);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(items[0], items[1], items[2]);
        }
    }
}
