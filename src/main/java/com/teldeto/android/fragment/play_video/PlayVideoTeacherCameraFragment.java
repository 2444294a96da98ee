/*
 * Shows the main teacher's camera area on the video play screen and switches its overlays in
 * response to app broadcasts. initView casts the host to PlayVideoFrameActivity and shows the
 * no-camera placeholder only for interactive classes. initData registers MyReceiver on that
 * activity for four actions, and onDestroyView unregisters it. The receiver toggles the teacher
 * name badge and swaps the camera container with the placeholder. getContainer hands out the
 * container so other code can place the remote video view in it.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.TLog;

/**
 * desc:    主讲老师视频通话fragment
 */

public class PlayVideoTeacherCameraFragment extends CommonFragment {

    private static final String TAG = "PlayVideoTeacherCameraFragment";

    @BindView(R.id.remote_camera_chat_container)
    FrameLayout remoteCameraChatContainer;
    @BindView(R.id.rl_no_camera)
    RelativeLayout rl_no_camera;
    @BindView(R.id.rl_teacher_info)
    RelativeLayout rl_teacher_info;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    /**
     * This is non-null only between initReceiver and unregisterReceiver, and it serves as the flag
     * for whether a registration is active.
     */
    public MyReceiver mReceiver;

    /**
     * Set in initView and used by the register and unregister calls, so initView must run before
     * initData.
     */
    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_chat_camera;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast throws ClassCastException under any other activity, so this fragment works only
        // inside PlayVideoFrameActivity.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();

        // Interactive classes start with the placeholder shown until a camera connect broadcast
        // arrives. Other classes keep it hidden.
        if (mPlayVideoFrameActivity.isInteractClass()) {
            rl_no_camera.setVisibility(View.VISIBLE);
        } else {
            rl_no_camera.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registration relies on mPlayVideoFrameActivity having been set in initView.
        initReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registration made in initData, so no broadcast reaches views that are
        // torn down.
        unregisterReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs the visibility change. Hiding the fragment does not unregister the receiver.
        TLog.analytics(TAG, "onHiddenChanged() hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Returns the bound container directly. Callers add the remote camera view to it, and
     * MyReceiver toggles its visibility.
     */
    public FrameLayout getContainer() {
        return remoteCameraChatContainer;
    }

    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_SHOW");
        intentFilter.addAction("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_HIDE");
        intentFilter.addAction("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_CONNECT");
        intentFilter.addAction("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN");
        // The receiver is registered on the activity context, so it must be unregistered on the
        // same activity, as unregisterReceiver does.
        mPlayVideoFrameActivity.registerReceiver(mReceiver, intentFilter);
    }


    private void unregisterReceiver() {
        // The null check makes a repeated call, or a call when initData never ran, a no-op.
        if (mReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * This is an inner, non-static class so it can reach the fragment's bound views directly.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are matched case-insensitively against the four registered names. Any other
            // action falls through with no effect.
            if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_SHOW")){
                rl_teacher_info.setVisibility(View.VISIBLE);
                String intentStr = intent.getStringExtra("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_INFO");
                // The prefix 主讲： labels the text as the main lecturer, and the name extra is
                // appended to it.
                tv_teacher_name.setText("主讲："+intentStr);
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_HIDE")){
                rl_teacher_info.setVisibility(View.GONE);
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_CONNECT")){
                // On connect the container is shown and the placeholder hidden, the reverse of the
                // disconnect branch.
                remoteCameraChatContainer.setVisibility(View.VISIBLE);
                rl_no_camera.setVisibility(View.GONE);
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN")){
                // INVISIBLE instead of GONE keeps the container's place in the layout while the
                // placeholder covers it.
                remoteCameraChatContainer.setVisibility(View.INVISIBLE);
                rl_no_camera.setVisibility(View.VISIBLE);
            }
        }
    }
}
