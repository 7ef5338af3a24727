// Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview), which no registry here serves.
// It holds only the members the app calls.
package com.bigkoo.pickerview.model;

/** An item that supplies its own wheel text. */
public interface IPickerViewData {
    String getPickerViewText();
}
