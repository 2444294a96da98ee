/*
 * Shows a dialog with an address message and a single button that closes it. The public
 * constructor uses the student_class_dialog theme and does all setup: it inflates the layout,
 * finds the address text and the button, removes the title and blocks closing by an outside tap.
 * setAddressData can therefore be called any time after construction, before or after show.
 * onCreate only measures the content and logs its height.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teldeto.android.R;

public class StudentClassHintAddressDialog extends Dialog implements View.OnClickListener {

    private TextView tvAddresInfo;
    private Button btNow;
    private View contentView;


    private StudentClassHintAddressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * Declares a callback that takes an int id; nothing in this class calls it.
     */
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    private StudentClassHintAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        contentView = this.getLayoutInflater().inflate(R.layout.student_class_address_hint, null);
        tvAddresInfo = (TextView) contentView.findViewById(R.id.tv_address);
        btNow = (Button) contentView.findViewById(R.id.bt_know);
        btNow.setOnClickListener(this);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog; Dialog's default cancelable setting is left as it
        // is, so the back key is not blocked here.
        this.setCanceledOnTouchOutside(false);
        super.setContentView(contentView);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A measure spec of 0 means UNSPECIFIED, so the view reports its natural height, which is
        // only logged.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        Log.d("wyz", "measuredHeight:" + measuredHeight);

    }


    public StudentClassHintAddressDialog(Context context) {
        this(context, R.style.student_class_dialog);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_know) {//@+id/bt_know
            this.dismiss();
        }
    }


    /**
     * Works only with an instance from the themed constructor, because that is where tvAddresInfo
     * is found.
     */
    public void setAddressData(String info) {
        tvAddresInfo.setText(info);

    }


}
