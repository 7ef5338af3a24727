// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only the members the app calls.
package com.bigkoo.pickerview.adapter;

/** The whole numbers minValue..maxValue, both included. */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return minValue + index;
    }

    @Override
    public int indexOf(Integer o) {
        if (o == null || o < minValue || o > maxValue) {
            return -1;
        }
        return o - minValue;
    }
}
