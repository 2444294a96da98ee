/*
 * Shows a sign-in success dialog. The public constructor uses the student_class_dialog theme and
 * builds the content straight away. Because the views exist from construction, setData can fill
 * them before the dialog is shown. setData marks the day indicators and writes the flower count
 * and the number of consecutive days. The bt_know button closes the dialog.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.bean.SignInResult;

public class SignInSuccessDialog extends Dialog implements View.OnClickListener {


    private View contentView;


    /**
     * This constructor inflates nothing, so contentView stays null on this path.
     */
    private SignInSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }


    private SignInSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        contentView = this.getLayoutInflater().inflate(R.layout.layout_sign_in_success, null);
        Log.d("wyz", "创建dialog");
        // Requested before setContentView, because the no-title feature can only be set before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        super.setContentView(contentView);
        contentView.findViewById(R.id.bt_know).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public SignInSuccessDialog(Context context) {
        this(context, R.style.student_class_dialog);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_know) {//@+id/bt_know
            this.dismiss();
        }
    }



    public void setData(SignInResult.ResultBean data){
        ViewGroup llcontent = (ViewGroup) contentView.findViewById(R.id.ll_content);
        // Selects the first TextView in each of the first (5 minus continueDay) children of
        // ll_content. For continueDay 2, children 0, 1 and 2 are marked; for 5 or more, the loop
        // does not run.
        for (int i=0;i<5-data.getContinueDay();i++){
            ViewGroup child = (ViewGroup) llcontent.getChildAt(i);
            ((TextView)child.getChildAt(0)).setSelected(true);
        }
        TextView title = (TextView) contentView.findViewById(R.id.tv_sigin_title);
        TextView days = (TextView) contentView.findViewById(R.id.tv_sign_days);
        // The title shows the per-sign-in flower count from getLevelFlowerNum, and the second line
        // shows getDay, not continueDay.
        title.setText("当前等级，每次签到可得"+data.getLevelFlowerNum()+"朵");
        days.setText(String.valueOf("已连续签到" + data.getDay() + "天"));
    }

}
