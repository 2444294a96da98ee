/*
 * Bottom-anchored, full-width dialog for recording a voice note at a point on the image. An
 * AudioRecordButton reports state changes, which rewrite the title, and reports a finished
 * recording, whose duration and file path are stored. A row of text options acts as a
 * single-choice selector, with the first option selected by default. Until a recording has
 * finished since the last show(), the OK button only shows a toast. After that, clickOk hands the
 * x,y set by setXy, the whole seconds, the file path and the selected option's text to the
 * listener, then dismisses. Dismissing also stops audio playback on the button.
 */
package com.teldeto.android.widget.largeImage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.largeImage.autio.AudioRecordButton;

public class RecordDialog extends Dialog implements View.OnClickListener {

    private final TextView tvTile;
    private final TextView tvOk;
    private final View tvDis;
    private final View contentView;
    private float x;
    private float y;

    private OnRecordComplite listener;
    private final AudioRecordButton audioBtn;
    private float mSeconds;
    private String mFilePath;

    public RecordDialog(final Activity context) {
        super(context, R.style.student_class_dialog);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_record, null);
        tvDis = contentView.findViewById(R.id.tv_dis);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        tvTile = (TextView) contentView.findViewById(R.id.tv_content);


        audioBtn = (AudioRecordButton) contentView.findViewById(R.id.btn_audio);
        audioBtn.setActivity(context);
        // onFinished unlocks OK: it turns the OK text white, sets isSuccess and keeps the duration
        // and path that clickOk later sends.
        audioBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                tvOk.setTextColor(Color.WHITE);

                isSuccess = true;
                mSeconds = seconds;
                mFilePath = filePath;
            }

            @Override
            public void onState(int state) {
                Log.d("wyz", "状态发生改变:" + state);
                switch (state) {
                    case 1:
                        tvTile.setText("请按住说话,开始录音");

                        break;
                    case 2:
                        tvTile.setText("松开结束");
                        break;
                    case 3:
                        tvTile.setText("松开手指,取消发送");

                        break;
                    case 4:

                        // Shows the duration stored by the last onFinished. The cast binds before
                        // the multiply, so 12.7 seconds becomes 12 and then 12000 ms.
                        String geTime = DateTimeUtil.geTime((long) mSeconds * 1000, "共m分s秒");
                        tvTile.setTextColor(Color.parseColor("#13B9F0"));
                        tvTile.setText(geTime);
                        break;

                }
            }
        });
        tvDis.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        initSelect();
        updateSelect(0);//默认第1个
        setCanceledOnTouchOutside(false);
        // Window features must be requested before the content view is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    /**
     * Each child of the option row must be a ViewGroup whose first child is a TextView. That
     * TextView's tag records its position, so a click selects it by index.
     */
    private void initSelect() {
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_select_laytout);
        for (int i = 0; i < ll.getChildCount(); i++) {
            ViewGroup fl = (ViewGroup) ll.getChildAt(i);
            TextView tv = (TextView) fl.getChildAt(0);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    updateSelect(tag);
                }
            });
        }
    }

    /**
     * Selects only the option at index and clears the rest; an index outside the row leaves
     * nothing selected.
     */
    private void updateSelect(int index) {
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_select_laytout);
        for (int i = 0; i < ll.getChildCount(); i++) {
            ViewGroup fl = (ViewGroup) ll.getChildAt(i);
            TextView tv = (TextView) fl.getChildAt(0);
            if (i == index) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
    }

    /**
     * Reset by show() and set by onFinished, so each showing needs its own recording before OK
     * proceeds.
     */
    private boolean isSuccess = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dis:
                dismiss();
                break;
            case R.id.tv_ok:
                if (!isSuccess) {
                    ToastUtil.showToast("未录制语音批注!");
                    return;
                }
                clickOk();
                break;
        }
    }

    /**
     * Sends the text of the first selected option, or an empty string if none is selected. Seconds
     * are truncated, and the dialog closes even when there is no listener.
     */
    private void clickOk() {
        if (listener != null) {
            String type = "";
            LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_select_laytout);
            for (int i = 0; i < ll.getChildCount(); i++) {
                ViewGroup fl = (ViewGroup) ll.getChildAt(i);
                TextView tv = (TextView) fl.getChildAt(0);
                if (tv.isSelected()) {
                    type = tv.getText().toString();
                    break;
                }
            }
            listener.onRecordComplite(x, y, (long) mSeconds, mFilePath, type);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge and widens it to the full display width.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Playback on the record button stops whenever the dialog closes, including after OK.
        audioBtn.stopPlayer();
    }

    /**
     * The stored coordinates are passed back unchanged in onRecordComplite, so set them before the
     * user taps OK.
     */
    public void setXy(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setOnRecordComplite(OnRecordComplite listener) {
        this.listener = listener;
    }

    public interface OnRecordComplite {
        public void onRecordComplite(float x, float y, long l, String filePath, String type);
    }

    @Override
    public void show() {
        super.show();
        isSuccess = false;
    }
}
