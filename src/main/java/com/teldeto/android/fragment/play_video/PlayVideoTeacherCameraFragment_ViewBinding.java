/*
 * Binds the four camera-screen views of PlayVideoTeacherCameraFragment to its fields and nulls
 * them again on a single unbind call.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

/**
 * PlayVideoTeacherCameraFragment UI绑定
 */
public class PlayVideoTeacherCameraFragment_ViewBinding implements Unbinder {
    private PlayVideoTeacherCameraFragment target;

    /**
     * Each id must exist under source with a matching type, otherwise the lookup throws and names
     * the field in its message.
     */
    public PlayVideoTeacherCameraFragment_ViewBinding(PlayVideoTeacherCameraFragment target, View source) {
        this.target = target;

        target.remoteCameraChatContainer = Utils.findRequiredViewAsType(source, R.id.remote_camera_chat_container, "field 'remoteCameraChatContainer'", FrameLayout.class);
        target.rl_no_camera = Utils.findRequiredViewAsType(source, R.id.rl_no_camera, "field 'rl_no_camera'", RelativeLayout.class);
        target.rl_teacher_info = Utils.findRequiredViewAsType(source, R.id.rl_teacher_info, "field 'rl_teacher_info'", RelativeLayout.class);
        target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayVideoTeacherCameraFragment target = this.target;
        // After the first unbind, target is null, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, reads of these fields in the fragment return null.
        target.remoteCameraChatContainer = null;
        target.rl_no_camera = null;
        target.rl_teacher_info = null;
        target.tv_teacher_name = null;
    }
}
