package com.teldeto.android.widget.largeImage.autio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

/**
 * 按住录音的按钮：按下开始录音，上滑到按钮外松开取消，松开结束；录好后点击可试听。
 * 状态：1 未录音，2 录音中，3 松开将取消，4 录音完成
 */
public class AudioRecordButton extends Button {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_TO_CANCEL = 3;
    public static final int STATE_FINISHED = 4;

    private static final float MIN_SECONDS = 1f; // 太短的录音不算

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);

        void onState(int state);
    }

    private Activity mActivity;
    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private String mFinishedPath;
    private long mStartTime;
    private int mState = STATE_NORMAL;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /** 用来申请录音权限 */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    private void changeState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        setText(state == STATE_RECORDING ? "松开 结束" : state == STATE_WANT_TO_CANCEL ? "松开 取消" : "按住 说话");
        if (mListener != null) {
            mListener.onState(state);
        }
    }

    private boolean hasPermission() {
        if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (mActivity != null) {
            mActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
        return false;
    }

    private boolean startRecord() {
        File dir = new File(getContext().getCacheDir(), "record_voice");
        dir.mkdirs();
        mFilePath = new File(dir, UUID.randomUUID() + ".amr").getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            return false;
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopPlayer();
                if (mState == STATE_FINISHED && mFinishedPath != null) {
                    // 录好后点击试听上一条录音，之后再按住可重新录音
                    MediaManager.playSound(mFinishedPath, null, null);
                    changeState(STATE_NORMAL);
                } else if (hasPermission() && startRecord()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    boolean outside = event.getY() < -getHeight() / 2f || event.getX() < 0 || event.getX() > getWidth();
                    changeState(outside ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder != null) {
                    float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
                    releaseRecorder();
                    if (mState == STATE_RECORDING && event.getAction() == MotionEvent.ACTION_UP && seconds >= MIN_SECONDS) {
                        mFinishedPath = mFilePath;
                        if (mListener != null) {
                            mListener.onFinished(seconds, mFilePath);
                        }
                        changeState(STATE_FINISHED);
                    } else {
                        new File(mFilePath).delete();
                        changeState(STATE_NORMAL);
                    }
                }
                break;
        }
        return true;
    }

    /** 停止试听 */
    public void stopPlayer() {
        MediaManager.release();
    }
}
