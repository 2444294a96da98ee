// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), a native renderer: no frame is
// decoded or drawn. prepareAsync reads the length of the media (HLS playlist: the sum of its segments,
// none for a live one; MP4: its movie header; other media play as live, with no length), then the
// position moves with the clock (times the speed) while playing, stops on pause, jumps on seekTo and
// ends at the length with onCompletion. Only media on this device or on the local server (127.0.0.1)
// can be opened. Events reach the listeners on the thread that made the player.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, ERROR = 6;

    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Runnable mCompletion = this::complete;
    private String mPath;
    private int mState = IDLE;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    private float mSpeed = 1f;
    private boolean mRendered;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /** The native libraries: nothing to load for the stand-in. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /** Native profiling: nothing to profile for the stand-in. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (mState != IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mPath = path;
    }

    /** No frames are drawn, so the surface is not used. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void prepareAsync() {
        if (mPath == null || mState != IDLE) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = PREPARING;
        final String path = mPath;
        new Thread(() -> {
            try {
                final long duration = readDuration(path);
                mHandler.post(() -> {
                    if (mState == PREPARING && path.equals(mPath)) {
                        mDuration = duration;
                        mState = PREPARED;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(this);
                        }
                    }
                });
            } catch (IOException | RuntimeException e) {
                mHandler.post(() -> {
                    if (mState == PREPARING && path.equals(mPath)) {
                        error(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                });
            }
        }, "ijk-prepare").start();
    }

    @Override
    public void start() {
        if (mState == COMPLETED) {
            mPosition = 0;
        } else if (mState != PREPARED && mState != PAUSED && mState != STARTED) {
            return;
        }
        // Rendering start is the only info event ever sent, once per data source and at the first
        // start, with no frame drawn; the buffering start and end events (701/702) that ijkplayer
        // reports while filling its buffer never come from this player.
        if (mState != STARTED) {
            mState = STARTED;
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            if (!mRendered) {
                mRendered = true;
                mHandler.post(() -> {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                });
            }
        }
    }

    @Override
    public void pause() {
        if (mState == STARTED) {
            mPosition = getCurrentPosition();
            mState = PAUSED;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    @Override
    public void stop() {
        pause();
        if (mState != IDLE && mState != ERROR) {
            // A stopped player is left paused at its kept position, so a later start resumes
            // playback, whereas ijkplayer ignores start after stop until the player is prepared
            // again.
            mState = PAUSED;
        }
    }

    @Override
    public void seekTo(long msec) {
        if (mState < PREPARED || mState == ERROR) {
            return;
        }
        mPosition = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        if (mState == STARTED) {
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else if (mState == COMPLETED) {
            mState = PAUSED;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mState != STARTED) {
            return mPosition;
        }
        long position = mPosition + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    /** Playback speed: the position moves speed times as fast as the clock. */
    public void setSpeed(float speed) {
        if (mState == STARTED) {
            mPosition = getCurrentPosition();
            mStartedAt = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
        if (mState == STARTED) {
            scheduleCompletion();
        }
    }

    /** 0 for live media. */
    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public boolean isPlaying() {
        return mState == STARTED;
    }

    @Override
    public void release() {
        reset();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = IDLE;
        mPath = null;
        mDuration = 0;
        mPosition = 0;
        mRendered = false;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, (long) ((mDuration - mPosition) / mSpeed)));
        }
    }

    private void complete() {
        mPosition = mDuration;
        mState = COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /** As in ijkplayer, an error the listener does not handle ends the playback. */
    private void error(int what, int extra) {
        mState = ERROR;
        if ((mOnErrorListener == null || !mOnErrorListener.onError(this, what, extra)) && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    private static InputStream open(String path) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            String host = URI.create(path).getHost();
            if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
                throw new IOException("no network here besides the local server: " + path);
            }
            return new URL(path).openStream();
        }
        return new FileInputStream(path.startsWith("file://") ? new File(URI.create(path)) : new File(path));
    }

    private static long readDuration(String path) throws IOException {
        try (InputStream in = open(path)) {
            if (path.contains(".m3u8")) {
                return playlistDuration(path, in);
            }
            return mp4Duration(new DataInputStream(in));
        }
    }

    private static long playlistDuration(String path, InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        double seconds = 0;
        boolean ended = false;
        boolean variant = false;
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (variant && !line.isEmpty() && !line.startsWith("#")) {
                return readDuration(URI.create(path).resolve(line).toString());
            }
        }
        return ended ? Math.round(seconds * 1000) : 0;
    }

    /** The duration in the movie header (moov/mvhd) of an MP4 file; 0 when there is none. */
    private static long mp4Duration(DataInputStream in) throws IOException {
        try {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                String type = new String(readBytes(in, 4), StandardCharsets.US_ASCII);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if ("moov".equals(type)) {
                    continue;  // descend into the movie box
                }
                if ("mvhd".equals(type)) {
                    int version = in.readUnsignedByte();
                    readBytes(in, 3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                if (size < header) {
                    return 0;
                }
                skipFully(in, size - header);
            }
        } catch (java.io.EOFException e) {
            return 0;
        }
    }

    private static byte[] readBytes(DataInputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        in.readFully(bytes);
        return bytes;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new java.io.EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
