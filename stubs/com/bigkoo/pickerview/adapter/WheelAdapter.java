// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only the members the app and the other stand-in classes call.
package com.bigkoo.pickerview.adapter;

/** The items of one wheel. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
