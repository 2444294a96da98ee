package com.teldeto.android.widget.dialog;

/**
 * 更新dialog中视图
 */
public interface DialogListener {
    /**
     * Receives the dialog's result. The caller and the implementer agree on the argument
     * type.
     */
    public void onResult(Object object);
}
