/*
 * Combines four ijkplayer callbacks (prepared, completion, error, info) into one listener type.
 */
package com.teldeto.android.interf;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IMediaPlayerListener extends IMediaPlayer.OnPreparedListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnErrorListener,IMediaPlayer.OnInfoListener {

}
