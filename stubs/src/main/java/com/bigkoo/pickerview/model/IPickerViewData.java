/*
 * Stand-in for Android-PickerView's IPickerViewData (com.bigkoo.pickerview.model), which is not
 * served here: the text an option shows in OptionsPickerView.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

	String getPickerViewText();
}
