// Replacement of Android-PickerView's IPickerViewData (the old com.bigkoo:pickerview is not
// served): an item that tells the picker its label.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
