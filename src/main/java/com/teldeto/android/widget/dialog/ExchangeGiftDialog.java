/*
 * Lets the user choose how many of a gift to exchange for points, keeps the quantity within what
 * the current point score can pay, and submits the exchange over the network. setData must run
 * before the quantity text changes, because the text watcher parses the stored score; it also sets
 * the gift type and resets the quantity to 1. The plus and minus buttons, the watcher and
 * requestInternet all share the number field. The response callback later broadcasts that number
 * with the returned point total and the gift type. Back and outside taps are disabled; the class
 * itself dismisses only on the no button or a response with code 0 or 2072.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.GiftExchangeBean;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SendBroadcastUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

/**
 * 礼物兑换弹出框
 */
public class ExchangeGiftDialog extends Dialog implements View.OnClickListener {
    /**
     * Replaced by the context given to setData; it is used for the wait dialog and the result
     * broadcast.
     */
    private Context context;
    /**
     * Quantity as last parsed or adjusted by the buttons or requestInternet; its value when the
     * response arrives is the one broadcast.
     */
    private int number = 1;
    private TextView tv_expand;
    private TextView tv_score;
    private TextView tv_no;
    private TextView tv_ok;
    private String score;
    private ImageView iv_reduce;
    private EditText et_num;
    private ImageView iv_add;
    /**
     * Chooses the per-unit multiplier in the text watcher: 1, 50, 66 or 88 for types 1, 2, 4 and
     * 3. Any other value leaves the total text unchanged and skips the score cap.
     */
    private int giftType;

    public ExchangeGiftDialog(Context context) {
        this(context, R.style.student_class_dialog);
    }

    public ExchangeGiftDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;

        // 设置内容视图
        super.setContentView(getLayoutInflater().inflate(R.layout.exchange_gift_dialog, null));

        // Neither the back key nor a tap outside the window closes the dialog.
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
        // 设置窗体属性
        WindowManager.LayoutParams params = super.getWindow().getAttributes();
        params.gravity = Gravity.CENTER; // 默认居中
        super.getWindow().setAttributes(params);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        et_num = (EditText) findViewById(R.id.et_num);
        // With long click off, the text selection and paste menu does not open on the quantity
        // field.
        et_num.setLongClickable(false);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_ok = (TextView) findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        iv_reduce.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        // Every later setText on et_num, including those in the button handlers, setData and the
        // watcher itself, runs this watcher.
        et_num.addTextChangedListener(new EditChangedListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                try {
                    // A parse failure, such as an empty field, is caught before number is
                    // assigned, so the quantity stays as it was.
                    number = Integer.parseInt(et_num.getText().toString().trim());
                    number++;
                    et_num.setText(String.valueOf(number));

                    // Moves the cursor to the end of the new text.
                    et_num.setSelection(String.valueOf(number).length());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_reduce:
                // Lower bound: decrementing 1 gives 0, which is raised back to 1 with a toast.
                number = Integer.parseInt(et_num.getText().toString().trim());
                number--;
                if (number < 1) {
                    number = 1;
                    ToastUtil.showErrorInfoTip("不能再少了");
                }
                et_num.setText(String.valueOf(number));

                et_num.setSelection(String.valueOf(number).length());
                break;

            case R.id.tv_no:
                TDevice.hideSoftKeyboard(et_num);
                dismiss();
                break;

            case R.id.tv_ok:
                // The quantity is checked against score only in the watcher; the request sends
                // whatever number the field holds.
                requestInternet();

                break;

            default:
                break;
        }
    }


    /**
     * Assigns score and giftType before setting the text, because that setText runs the watcher,
     * which reads both. score must be an integer string, since the watcher parses it.
     */
    public void setData(Context context, String score, int giftType) {
        this.context = context;
        this.score = score;
        this.giftType = giftType;
        tv_score.setText(score);
        this.number = 1;
        et_num.setText(String.valueOf(1));
        et_num.setSelection(String.valueOf(number).length());
    }

    /**
     * Callback for the exchange request; both paths first hide the wait dialog shown by
     * requestInternet.
     */
    private TextHttpCallback httpResponseHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("兑换失败，请重试");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                Gson gson = new Gson();
                GiftExchangeBean giftExchangeBean = gson.fromJson(responseString, GiftExchangeBean.class);

                // Code 0 broadcasts the quantity, the new point total from result and the gift
                // type, then closes. Codes 2071 and 1001 only show a message and leave the dialog
                // open. Code 2072 shows a shortage message but still broadcasts, taking the total
                // from ext instead, and closes. Any other code only hides the wait dialog.
                if (giftExchangeBean.code == 0) {
                    ToastUtil.showSuccessInfoTip("兑换成功");
                    int score = giftExchangeBean.result.allPoint;
                    //数量 积分 类型
                    SendBroadcastUtils.sendBroadcast(context, "receive_action_gift", String.valueOf(number), String.valueOf(score), String.valueOf(giftType));
                    dismiss();
                } else if (giftExchangeBean.code == 2071) {
                    ToastUtil.showErrorInfoTip("此礼物不能兑换");
                } else if (giftExchangeBean.code == 1001) {
                    ToastUtil.showErrorInfoTip("兑换失败");
                } else if (giftExchangeBean.code == 2072) {
                    //积分不够
                    ToastUtil.showErrorInfoTip("积分不够兑换");
                    int score = giftExchangeBean.ext.allPoint;
                    //数量 积分 类型
                    SendBroadcastUtils.sendBroadcast(context, "receive_action_gift", String.valueOf(number), String.valueOf(score), String.valueOf(giftType));
                    dismiss();
                }
            } catch (Exception e) {
                // A JSON parse failure, or an exception from reading result or ext, ends here and
                // shows a retry message.
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("兑换失败，请重试");
            }
        }
    };

    /**
     * 请求网络数据
     */
    private void requestInternet() {
        try {
            // Without connectivity nothing is sent and the quantity stays as typed.
            if (TDevice.hasInternet()) {
                if (TextUtils.isEmpty(et_num.getText().toString())) {
                    number = 1;
                    // An empty field counts as quantity 1; setting the text also runs the watcher.
                    et_num.setText("1");
                } else {
                    number = Integer.parseInt(et_num.getText().toString());
                }
                GN100Api.exchangeGift(giftType, number, UserManager.getInstance().getLoginUid(), httpResponseHandler);
                // Shown after the request is started; both callback paths hide it.
                DialogUtil.showWaitDialog(context, R.string.progress_exchange, false);
            } else {
                ToastUtil.showErrorInfoTip("网络偷懒了，亲");
            }
        } catch (Exception e) {
            // Any exception, including a failed parse of the quantity, ends here and shows a
            // generic error.
            e.printStackTrace();
            ToastUtil.showErrorInfoTip("有问题了");
        }
    }

    /**
     * EditText中内容变化监听器
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                // The total shown is quantity times the type's multiplier; for example, 3 of type
                // 2 shows 150.
                int num = Integer.parseInt(s.toString());

                if (giftType == 1) {
                    tv_expand.setText(String.valueOf(num * 1));
                } else if (giftType == 2) {
                    tv_expand.setText(String.valueOf(num * 50));
                } else if (giftType == 4) {
                    tv_expand.setText(String.valueOf(num * 66));
                } else if (giftType == 3) {
                    tv_expand.setText(String.valueOf(num * 88));
                }

            } else {
                // Clearing the field resets it to 1 at once; this nested setText runs the watcher
                // again with "1".
                et_num.setText("1");
                ToastUtil.showErrorInfoTip("不能再少了");
            }
        }

        /**
         * Strips a leading zero, caps the quantity at what score can pay for (when that is at least
         * one) and turns 0 into 1.
         * Each setText here re-enters this watcher with the new text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                int num = 0;
                String sstring = s.toString().trim();
                // Example: "05" becomes "5". The setText runs a nested pass with "5" before this
                // pass continues with the same value.
                if (sstring.substring(0, 1).equals("0") && sstring.length() > 1) {//当第一个数为0并且长度大于1的情况
                    sstring = sstring.substring(1, sstring.length());//截取输入框中第二个数字
                    et_num.setText(sstring);
                }
                num = Integer.parseInt(sstring);
                // score must be a parseable integer, as supplied by setData.
                int scoreNum = Integer.parseInt(score);
                if (giftType == 1) {
                    // Type 1 costs one point per unit: with score "7", typing 9 resets the field
                    // to "7", and the nested pass shows 7.
                    if (num * 1 > Integer.parseInt(score)) {
                        tv_expand.setText(String.valueOf(num));
                        TLog.analytics("papapa1", num + "");
                        ToastUtil.showErrorInfoTip("积分不够了，需要赚取更多积分");
                        // When score is 0 or negative, the field keeps the over-limit value and
                        // only the toast appears.
                        if (scoreNum > 0) et_num.setText(score);
                        et_num.setSelection(et_num.getText().toString().trim().length());
                    } else {
                        // Zero reaches here only as a single "0", since leading zeros are stripped
                        // first; it is replaced by 1.
                        if (num == 0) {
                            et_num.setText("1");
                            showEdit();
                            tv_expand.setText(String.valueOf(1));
                            TLog.analytics("papapa1", num + "");
                        } else {
                            tv_expand.setText(String.valueOf(num));
                            showEdit();
                            TLog.analytics("papapa1", num + "");
                        }
                    }
                } else if (giftType == 2) {
                    if (num * 50 > Integer.parseInt(score)) {
                        tv_expand.setText(String.valueOf(num * 50));
                        ToastUtil.showErrorInfoTip("积分不够了，需要赚取更多积分");
                        // Largest affordable quantity: score "120" gives 120 / 50 = 2, so typing 3
                        // (cost 150) resets the field to 2, and the nested pass shows 100.
                        int num1 = scoreNum / 50;
                        if (num1 > 0) et_num.setText(String.valueOf(num1));
                        et_num.setSelection(et_num.getText().toString().trim().length());
                    } else {
                        if (num == 0) {
                            et_num.setText("1");
                            showEdit();
                            tv_expand.setText(String.valueOf(50));
                            TLog.analytics("papapa1", num + "");
                        } else {
                            tv_expand.setText(String.valueOf(num * 50));
                            showEdit();
                        }
                    }
                } else if (giftType == 4) {
                    if (num * 66 > Integer.parseInt(score)) {
                        tv_expand.setText(String.valueOf(num * 66));
                        ToastUtil.showErrorInfoTip("积分不够了，需要赚取更多积分");
                        // Same rule with 66: score "200" gives 200 / 66 = 3.
                        int num1 = scoreNum / 66;
                        if (num1 > 0) et_num.setText(String.valueOf(num1));
                        et_num.setSelection(et_num.getText().toString().trim().length());
                    } else {
                        if (num == 0) {
                            et_num.setText("1");
                            showEdit();
                            tv_expand.setText(String.valueOf(66));
                            TLog.analytics("papapa1", num + "");
                        } else {
                            tv_expand.setText(String.valueOf(num * 66));
                            showEdit();
                        }
                    }
                } else if (giftType == 3) {
                    if (num * 88 > Integer.parseInt(score)) {
                        tv_expand.setText(String.valueOf(num * 88));
                        ToastUtil.showErrorInfoTip("积分不够了，需要赚取更多积分");
                        // Same rule with 88: score "80" gives 0, so the field is left as typed
                        // after the warning.
                        int num1 = scoreNum / 88;
                        if (num1 > 0) et_num.setText(String.valueOf(num1));
                        et_num.setSelection(et_num.getText().toString().trim().length());
                    } else {
                        if (num == 0) {
                            et_num.setText("1");
                            showEdit();
                            tv_expand.setText(String.valueOf(88));
                            TLog.analytics("papapa1", num + "");
                        } else {
                            tv_expand.setText(String.valueOf(num * 88));
                            showEdit();
                        }
                    }
                }

            }

        }
    }

    /**
     * 设置EditText光标到文本的最后面
     */
    private void showEdit() {
        // Makes the field focusable in touch mode again before requesting focus, so the cursor can
        // be placed at the end.
        et_num.setFocusableInTouchMode(true);
        et_num.setFocusable(true);
        et_num.requestFocus();
        et_num.setSelection(et_num.getText().toString().trim().length());
    }


}
