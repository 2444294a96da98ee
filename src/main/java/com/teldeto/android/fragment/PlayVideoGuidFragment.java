/*
 * Shows the video-play guide screen, whose OK button sends a broadcast with action
 * PlayVideoGuidClose from the hosting activity; whichever receiver listens for that action decides
 * what closing does.
 */
package com.teldeto.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;

public class PlayVideoGuidFragment extends CommonFragment {

    @BindView(R.id.play_video_guid_ok_btn)
    ImageButton play_video_guid_ok_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_guid;
    }

    @Override
    public void initView(View view) {
        play_video_guid_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only receivers registered for this exact action string get the close request.
                intent.setAction("PlayVideoGuidClose");
                getActivity().sendBroadcast(intent);
            }
        });
    }
}
