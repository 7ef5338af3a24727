// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only the members the app calls.
package com.bigkoo.pickerview.listener;

/** Told the index of the item a {@link com.bigkoo.pickerview.lib.WheelView} moved to. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
