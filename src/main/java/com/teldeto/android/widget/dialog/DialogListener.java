package com.teldeto.android.widget.dialog;

/**
 * 更新dialog中视图
 */
public interface DialogListener {
    /**
     * Pushes new data into a dialog's views. The caller and the implementer agree on the argument
     * type.
     */
    public void updateData(Object object);
}
