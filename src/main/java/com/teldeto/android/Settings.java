package com.teldeto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 播放器设置
 */
public class Settings {

    private static final String KEY_PLAYER = "pref.player";

    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * @param player 1: 系统 MediaPlayer, 2: IjkMediaPlayer
     */
    public void setPlayer(int player) {
        mSharedPreferences.edit().putInt(KEY_PLAYER, player).apply();
    }
}
