package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's wheel item interface (com.contrarywind:wheelview, not
 * served): the text a wheel shows for an item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
