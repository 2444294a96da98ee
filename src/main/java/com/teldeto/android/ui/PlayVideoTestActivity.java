/*
 * Test screen that plays one fixed HLS stream in an IjkVideoView with its HUD table. initView
 * loads the native player libraries and begins native profiling. It then attaches the HUD, stores
 * player setting 1, sets the path, registers listeners that only log, and starts playback. In
 * onStop, backPressed decides whether playback moves to the background or is stopped and released,
 * and native profiling ends either way.
 */
package com.teldeto.android.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TableLayout;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.Settings;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayVideoTestActivity extends BaseFragmentActivity
{
	public static final String	TAG	= PlayVideoTestActivity.class.getSimpleName();
	
	@Bind(R.id.video_view)
	IjkVideoView				mVideoView;
	@Bind(R.id.hud_view)
	TableLayout					mHudView;

	private String	hlsUrl = "https://hls.videocdn.example///2774/6974/org.m3u8?token=YOUR_TOKEN&planid=6563";
	private String	rtmpUrl	= "rtmp://203.0.113.10:1936/play/STREAM_KEY?token=YOUR_TOKEN&planid=750";
	/**
	 * Set only by onBackPressed and read in onStop. It is never reset, so once back has been
	 * pressed every later stop releases the player.
	 */
	private boolean	backPressed;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_play_video_test;
	}
	
	@Override
	public void initView()
	{
		super.initView();
		
		// The native libraries have to be loaded before any IjkMediaPlayer is created by the view.
		IjkMediaPlayer.loadLibrariesOnce(null);
		// Paired with native_profileEnd, which is called in onStop.
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		
	    mVideoView.setHudView(mHudView);
		
		Settings mSettings = new Settings(this);
		mSettings.setPlayer(1);
		
		mVideoView.setVideoPath(hlsUrl);
		
		mVideoView.setOnPreparedListener(new PreparedListener(this));
		
		mVideoView.setOnCompletionListener(new CompletionListener(this));
		
		mVideoView.setOnErrorListener(new ErrorListener(this));
		
		mVideoView.setOnInfoListener(new InfoListener(this));
		
		mVideoView.start();
	}
	
	@Override
	public void initData()
	{
		super.initData();
	}
	
	@Override
	public void onClick(View v)
	{
	}
	
	/**
	 * Android calls this two-argument overload only for activities declared to persist across
	 * reboots; the usual onCreate(Bundle) path does not pass through it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
	{
		super.onCreate(savedInstanceState, persistentState);
		TLog.log(TAG, "onCreate");
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		TLog.log(TAG, "onStart");
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		TLog.log(TAG, "onResume");
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		TLog.log(TAG, "onPause");
	}
	
	@Override
	public void onBackPressed()
	{
		backPressed = true;
		super.onBackPressed();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		TLog.log(TAG, "onStop");
		// Background play is chosen only when back was not pressed and the view allows it.
		// Otherwise playback is stopped, the player released and any background play stopped.
		if (!backPressed && mVideoView.isBackgroundPlayEnabled())
		{
			mVideoView.enterBackground();
		}
		else
		{
			mVideoView.stopPlayback();
			mVideoView.release(true);
			mVideoView.stopBackgroundPlay();
		}
		// Runs on the background path too, closing the profiling begun in initView.
		IjkMediaPlayer.native_profileEnd();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		TLog.log(TAG, "onDestroy");
	}



/**
 * Only logs preparation; playback was already requested by start() in initView.
 */
static class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final PlayVideoTestActivity activity;
    
    PreparedListener(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPrepared(final IMediaPlayer mediaPlayer) {
        TLog.log(PlayVideoTestActivity.TAG, "OnPreparedListener");
    }
}

static class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final PlayVideoTestActivity activity;
    
    CompletionListener(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCompletion(final IMediaPlayer mediaPlayer) {
        TLog.log(PlayVideoTestActivity.TAG, "OnCompletionListener");
    }
}

static class ErrorListener implements IMediaPlayer.OnErrorListener {
    final PlayVideoTestActivity activity;
    
    ErrorListener(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Returns false, reporting the error as not handled, after only logging it.
     */
    @Override
    public boolean onError(final IMediaPlayer mediaPlayer, final int what, final int extra) {
        TLog.log(PlayVideoTestActivity.TAG, "OnErrorListener");
        return false;
    }
}

static class InfoListener implements IMediaPlayer.OnInfoListener {
    final PlayVideoTestActivity activity;
    
    InfoListener(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Returns false; the info event is only logged.
     */
    @Override
    public boolean onInfo(final IMediaPlayer mediaPlayer, final int what, final int extra) {
        TLog.log(PlayVideoTestActivity.TAG, "OnInfoListener");
        return false;
    }
}
}
