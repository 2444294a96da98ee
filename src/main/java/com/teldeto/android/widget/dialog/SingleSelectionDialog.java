/*
 * A bottom dialog that lets the user pick one string from a map using a NumberPicker. The public
 * constructor chains to the themed one, which inflates the layout, and then copies the map's
 * values into mDisplayedValues. onCreate stretches the window across the bottom of the screen,
 * then wires the buttons and sets up the picker. mCurrentValue is read only in onCreate, so it
 * must be set before the dialog is first shown. On confirm, the picked string is matched back to
 * its map key, and the key and value go to OnConfirmListener.
 */
package com.teldeto.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.teldeto.android.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SingleSelectionDialog extends Dialog {

    private NumberPicker mNumberPicker;
    private Button bt_ok, bt_cancel;
    private View view;
    public int mMaxValue;
    public int mMinValue;
    /**
     * Used as the picker's starting index. It defaults to 0, the first displayed value.
     */
    public int mCurrentValue;
    private String[] mDisplayedValues;
    private OnConfirmListener mOnConfirmListener;
    private Map<Integer, String> datas;

    /**
     * @param datas key为唯一的自定义标示符，以供返回的时候能够拿取；不足两项时使用默认的"0"、"1"
     */
    public SingleSelectionDialog(Activity context, Map<Integer, String> datas) {
        this(context, R.style.picture_selection_dialog);
        // A null map, an empty map or a single-entry map is replaced by a two-entry map, 0 to "0"
        // and 1 to "1", so the picker always has at least two rows.
        if (datas == null || datas.size() < 2) {
            this.datas = new HashMap<>();
            this.datas.put(0, "0");
            this.datas.put(1, "1");
            mMinValue = 0;
            mMaxValue = 1;
        } else {
            this.datas = datas;
            mMinValue = 0;
            // The picker range is 0 to size-1, so each picker value is also an index into
            // mDisplayedValues.
            mMaxValue = datas.size() - 1;
        }

        mDisplayedValues = new String[this.datas.size()];
        // Row order follows the map's iteration order, which for a HashMap is not insertion order;
        // the confirm handler therefore looks the key up by value instead of by position.
        this.datas.values().toArray(mDisplayedValues);


    }


    private SingleSelectionDialog(Activity context, int themeResId) {
        super(context, themeResId);
        // 此处可以获取自定义的xml样式，创建布局
        view = View.inflate(context, R.layout.view_gender_datedialog, null);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_gender);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        super.setContentView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 弹窗位于底部
        this.getWindow().setGravity(Gravity.BOTTOM);
        //获取屏幕宽高
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        //获取弹窗属性
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        //设置弹窗宽度是手机屏幕宽度
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        initViews();
        initData();
    }


    /**
     * 初始化数据
     */

    public void initData() {
        mNumberPicker.setValue(mCurrentValue);
        mNumberPicker.setMaxValue(mMaxValue);
        mNumberPicker.setMinValue(mMinValue);
        mNumberPicker.setDisplayedValues(mDisplayedValues);

    }

    /**
     * 初始化 Views
     */

    public void initViews() {
        // Finds the same views the private constructor already found, on the same inflated view.
        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_gender);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
// 确定
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    // The picker value is used as an index into the array, which works because the
                    // range was set to match the array length.
                    String st = mDisplayedValues[mNumberPicker.getValue()];
                    int id = 0;
                    // Returns the first key, in iteration order, whose value equals the picked
                    // string. If two keys share a value, the first one found is reported; if
                    // nothing matches, id stays 0.
                    if (datas.containsValue(st)) {
                        for (Iterator i = datas.keySet().iterator(); i.hasNext(); ) {
                            int k = (int) i.next();

                            if (st.equals(datas.get(k))) {
                                id = k;
                                break;
                            }
                        }
                    }
                    mOnConfirmListener.onConfirm(SingleSelectionDialog.this, id, mDisplayedValues[mNumberPicker.getValue()]);
                }
                // The dialog closes whether or not a listener is set.
                SingleSelectionDialog.this.dismiss();
            }


        });

// 取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleSelectionDialog.this.dismiss();

            }
        });
    }

    public interface OnConfirmListener {
        /**
         * @param key 传递唯一的自定义标示符，以供返回的时候能够拿取
         */
        void onConfirm(Dialog Dialog, int key, String value);
    }

    public void setOnConfirmListener(OnConfirmListener callBack) {
        mOnConfirmListener = callBack;
    }

}
