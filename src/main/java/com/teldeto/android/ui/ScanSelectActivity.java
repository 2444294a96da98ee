/*
 * Choice dialog-style screen with three actions. "Continue" and "switch" both finish with
 * RESULT_OK and a boolean "switch" extra, false and true respectively, which the caller reads to
 * decide. Close finishes without setting a result, so the caller receives the default cancelled
 * result and no extra.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;

public class ScanSelectActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.iv_close)
    ImageView ivClose;



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvSwitch.setOnClickListener(this);
        tvContinue.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new intent is created per branch; the close branch leaves it null because it returns
        // no data.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.tv_continue:
                intent = new Intent();
                intent.putExtra("switch",false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_switch:
                intent = new Intent();
                intent.putExtra("switch",true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_select;
    }
}
