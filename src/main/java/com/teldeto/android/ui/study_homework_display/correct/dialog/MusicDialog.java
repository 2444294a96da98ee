/*
 * Plays one voice recording in a dialog without a title, using a play/pause icon, elapsed and
 * total time labels, and a seek bar passed to a Player. setData has to come before show, because
 * show starts playback from zero with the stored URL and duration. Dismissing the dialog stops the
 * player. Each icon tap or seek-bar release branches on state and on whether the player reports
 * isPrepared. Player callbacks update the elapsed label and switch back to PAUSE on completion.
 */
package com.teldeto.android.ui.study_homework_display.correct.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.ui.study_homework_display.correct.music.Player;
import com.teldeto.android.ui.study_homework_display.correct.seekbar.SignSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MusicDialog extends Dialog implements
        View.OnClickListener, SignSeekBar.OnProgressChangedListener {

    private final Activity context;
    private View contentView;

    private final SignSeekBar seekBar;

    private String voiceTime;
    private String musicPlay;

    public  final int START=0x00;//播放状态
    public  final int PAUSE=0x01;//暂停状态
    /**
     * Starts at 0, which equals START. The icon handler, the seek handler and the completion
     * callback all read or set it.
     */
    public int state=0;
    private final ImageView iv_icon;
    private final TextView tv_end_time;
    private final TextView tv_start_time;
    private final SimpleDateFormat format;
    private Player mPlayer;
    public MusicDialog(Activity context) {
        super(context, R.style.student_class_dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_correct__music_dialog, null);
        format=new SimpleDateFormat("mm:ss");
        // Formatting in UTC makes a millisecond count read as a plain duration with no local
        // offset added: 95000 ms gives 01:35. The mm:ss pattern wraps at one hour, so 3600000 ms
        // shows 00:00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        seekBar= (SignSeekBar) contentView. findViewById(R.id.seekbar);
        seekBar.setOnProgressChangedListener(this);
        iv_icon= (ImageView) contentView.findViewById(R.id.iv_icon);
        tv_end_time= (TextView) contentView.findViewById(R.id.tv_end_time);
        tv_start_time= (TextView) contentView.findViewById(R.id.tv_start_time);
        mPlayer=new Player(seekBar);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the player is not prepared, a tap in START calls stop rather than pause.
                // The next tap restarts through startPlayer at the position held in
                // mPlayer.seekTo.
                if(!mPlayer.isPrepared){//没有准备好
                    if(state==START){
                        state=PAUSE;
                        iv_icon.setBackgroundResource(R.drawable.icon_music_start);
                        mPlayer.stop();
                    }else if(state==PAUSE){
                        startPlayer(mPlayer.seekTo);
                    }
                }else{
                  if(state==START){
                      state=PAUSE;
                      iv_icon.setBackgroundResource(R.drawable.icon_music_start);
                      mPlayer.pause();
                  }else if(state==PAUSE){
                      state=START;
                      iv_icon.setBackgroundResource(R.drawable.icon_music_stop);
                      mPlayer.play();
                  }
                }
            }
        });

        mPlayer.setOnMediaPlayerListener(new Player.OnMediaPlayerListener() {
            @Override
            public void onStartPlayer() {

            }

            @Override
            public void upPlayerTime(long time) {
                tv_start_time.setText(getDateTimeFromMillisecond(time));
            }

            @Override
            public void playerOk() {
                // Completion resets only the icon and the state. Whether the next tap resumes or
                // restarts then depends on isPrepared.
                state=PAUSE;
                iv_icon.setBackgroundResource(R.drawable.icon_music_start);
            }
        });
        //这个对话框消失后，音频播放也要停掉
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPlayer.stop();
            }
        });
        setContentView(contentView);
    }

    //毫秒转换为 分:秒
    public String getDateTimeFromMillisecond(Long millisecond) {
        Date date = new Date(millisecond);
        return format.format(date);
    }
    public void setData(String musicPlay,String voiceTime) {
        this.voiceTime=voiceTime;
        this.musicPlay=musicPlay;
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts playback from position 0 with whatever setData stored last.
        startPlayer(0);
    }

    private void startPlayer(final int seekTo) {
        state=START;
        iv_icon.setBackgroundResource(R.drawable.icon_music_stop);
        long endTime=0;
        try {
            // voiceTime is read as whole seconds, so "12" gives 12000 ms and the label shows
            // 00:12. A null or non-numeric value is swallowed, which leaves endTime at 0 and shows
            // 00:00.
            endTime = Integer.parseInt(voiceTime) * 1000;
        }
        catch (Exception e){
        }
        tv_end_time.setText(getDateTimeFromMillisecond(endTime));
        tv_start_time.setText("00:00");
        // The bar is moved before playUrl so that it already sits at the resume point while
        // loading.
        seekBar.setProgress(seekTo);
        // playUrl runs on this thread, so a dismiss or pause that follows always finds the player
        // it made and stops it; its prepareAsync does the loading off this thread.
        Log.d("wyz","播放:"+musicPlay);
        mPlayer.playUrl(musicPlay,seekTo);
    }

    @Override
    public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
    }

    @Override
    public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {   //拖动结束后从新的位置播放
        iv_icon.setBackgroundResource(R.drawable.icon_music_stop);
        if(mPlayer.isPrepared){
            state=START;
            mPlayer.seekTo(progress);//已准备好就直接跳转
        }else{
            if(state==START){  //还在加载时，记下拖动的位置
                state=START;
                // While the player is still loading in START, the target is only stored through
                // setSeekTo, and loading carries on.
                mPlayer.setSeekTo(progress);
            }else{
                // When paused and unprepared, playback is reloaded from scratch starting at the
                // released position.
                startPlayer(progress);//暂停且未准备好时重新开始播放
            }
        }

    }

    @Override
    public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
    }


    @Override
    public void onClick(View v) {

    }

}
