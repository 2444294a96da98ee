/*
 * Binds the fields of a PlayVideoGroupChatFragment to views found in its inflated layout, and
 * clears them again on unbind. The constructor looks up each view by resource id and assigns it to
 * the matching fragment field. unbind() nulls the same fields so the fragment no longer holds the
 * view tree. Calls must come in order: one construction, then a single unbind().
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoGroupChatFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is set to null on unbind, and that null marks
     * the bindings as cleared.
     */
    private PlayVideoGroupChatFragment target;

    /**
     * Runs once per inflated layout. Source is the root view to search, so every id below must
     * exist in that layout.
     */
    public PlayVideoGroupChatFragment_ViewBinding(PlayVideoGroupChatFragment target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws IllegalStateException if the id is missing
        // or the view is not of the given class. The quoted field text is used only in that error
        // message.
        target.play_video_group_chat_layout = Utils.findRequiredViewAsType(source, R.id.play_video_group_chat_layout, "field 'play_video_group_chat_layout'", RelativeLayout.class);
        target.tv_play_video_group_chat_promat = Utils.findRequiredViewAsType(source, R.id.tv_play_video_group_chat_promat, "field 'tv_play_video_group_chat_promat'", TextView.class);
        target.rv_play_video_group_chat_list = Utils.findRequiredViewAsType(source, R.id.rv_play_video_group_chat_list, "field 'rv_play_video_group_chat_list'", RecyclerView.class);
        target.ll_play_video_group_chat_nomsg = Utils.findRequiredViewAsType(source, R.id.ll_play_video_group_chat_nomsg, "field 'll_play_video_group_chat_nomsg'", LinearLayout.class);
        target.ll_play_video_group_chat_loading = Utils.findRequiredViewAsType(source, R.id.ll_play_video_group_chat_loading, "field 'll_play_video_group_chat_loading'", LinearLayout.class);
        target.rl_play_video_group_chat_new = Utils.findRequiredViewAsType(source, R.id.rl_play_video_group_chat_new, "field 'rl_play_video_group_chat_new'", RelativeLayout.class);
        target.tv_play_video_group_chat_new_text = Utils.findRequiredViewAsType(source, R.id.tv_play_video_group_chat_new_text, "field 'tv_play_video_group_chat_new_text'", TextView.class);
        target.sf_play_video_group_chat_refresh = Utils.findRequiredViewAsType(source, R.id.sf_play_video_group_chat_refresh, "field 'sf_play_video_group_chat_refresh'", SwipeRefreshLayout.class);
        target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
        target.studentNumTv = Utils.findRequiredViewAsType(source, R.id.student_num_tv, "field 'studentNumTv'", TextView.class);
        target.ivOnlyTeacher = Utils.findRequiredViewAsType(source, R.id.iv_onlyteacher, "field 'ivOnlyTeacher'", ImageView.class);
        target.tvOnlyTeacher = Utils.findRequiredViewAsType(source, R.id.tv_only_teacher, "field 'tvOnlyTeacher'", TextView.class);
        target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
        target.ivNoticeHide = Utils.findRequiredViewAsType(source, R.id.iv_notice_hide, "field 'ivNoticeHide'", ImageView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.ivNoticeClose = Utils.findRequiredViewAsType(source, R.id.iv_notice_close, "field 'ivNoticeClose'", ImageView.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlayVideoGroupChatFragment target = this.target;
        // A second unbind() fails here instead of silently nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so any later unbind() call hits the
        // check above.
        this.target = null;

        // Every field bound in the constructor is nulled here. A field added there needs a
        // matching line here, or the fragment keeps that view after unbind.
        target.play_video_group_chat_layout = null;
        target.tv_play_video_group_chat_promat = null;
        target.rv_play_video_group_chat_list = null;
        target.ll_play_video_group_chat_nomsg = null;
        target.ll_play_video_group_chat_loading = null;
        target.rl_play_video_group_chat_new = null;
        target.tv_play_video_group_chat_new_text = null;
        target.sf_play_video_group_chat_refresh = null;
        target.tvInput = null;
        target.studentNumTv = null;
        target.ivOnlyTeacher = null;
        target.tvOnlyTeacher = null;
        target.rlNotice = null;
        target.ivNoticeHide = null;
        target.tvNotice = null;
        target.ivNoticeClose = null;
        target.llInput = null;
    }
}
