/*
 * Supplies the landscape layout resource to the shared status-fragment logic.
 */
package com.teldeto.android.fragment.play_video;

import com.teldeto.android.R;

public class PlayVideoStatusLandscapeFragment extends PlayVideoStatusBaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_status_landscape;
    }
}
