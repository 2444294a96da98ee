/*
 * Image view that shows a video's download state as one of four drawables and keeps the matching
 * status in mStatus, so getProgressStatus reports what is on screen.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldeto.android.R;

public class PlayVideoDownloadView extends ImageView {

    public static final int DOWNLOAD_PROGRESS_STATUS_ENABLE = 0;
    public static final int DOWNLOAD_PROGRESS_STATUS_WAITING = 1;
    public static final int DOWNLOAD_PROGRESS_STATUS_DOWNLOADING = 2;
    public static final int DOWNLOAD_PROGRESS_STATUS_PAUSE = 3;
    public static final int DOWNLOAD_PROGRESS_STATUS_COMPLETE = 4;

    /**
     * Updated only together with the image, so it never disagrees with the drawable shown.
     */
    private int mStatus = DOWNLOAD_PROGRESS_STATUS_ENABLE; // 下载当前状态

    public PlayVideoDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // New views start in the complete state, overriding the field's initial enable value, so
        // the complete image shows until a caller sets another status.
        setProgressStatus(DOWNLOAD_PROGRESS_STATUS_COMPLETE);
    }

    public int getProgressStatus() {
        return mStatus;
    }

    /**
     * Waiting and downloading share one image but keep distinct status values; any other number
     * reaches default and leaves both image and status unchanged.
     */
    public void setProgressStatus(int status) {
        switch (status) {
            case DOWNLOAD_PROGRESS_STATUS_ENABLE:
                setImageResource(R.drawable.play_video_download);
                mStatus = DOWNLOAD_PROGRESS_STATUS_ENABLE;
                break;
            case DOWNLOAD_PROGRESS_STATUS_WAITING:
                setImageResource(R.drawable.play_video_downloading);
                mStatus = DOWNLOAD_PROGRESS_STATUS_WAITING;
                break;
            case DOWNLOAD_PROGRESS_STATUS_DOWNLOADING:
                setImageResource(R.drawable.play_video_downloading);
                mStatus = DOWNLOAD_PROGRESS_STATUS_DOWNLOADING;
                break;
            case DOWNLOAD_PROGRESS_STATUS_COMPLETE:
                setImageResource(R.drawable.play_video_download_ok);
                mStatus = DOWNLOAD_PROGRESS_STATUS_COMPLETE;
                break;
            case DOWNLOAD_PROGRESS_STATUS_PAUSE:
                setImageResource(R.drawable.play_video_download_stop);
                mStatus = DOWNLOAD_PROGRESS_STATUS_PAUSE;
                break;
            default:
                break;
        }
    }
}
