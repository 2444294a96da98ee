/*
 * Connects a PlayVideoOptionBaseFragment to the views of its play-video screen. The constructor
 * finds fifty required views under a source view and assigns them to the fragment's fields, and
 * unbind sets the same fields back to null. The lookups cover the tools bar, the speaking
 * indicators, the flower and red-packet popups, and the top bar with chapter and live labels. They
 * also cover the experience and praise counters, the recess timer, the tip banner and a thumbnail
 * preview with its progress bar. The fields stay usable between construction and the single
 * allowed unbind call.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.MoveLayout;

/**
 * Implements the library's Unbinder contract so the fragment can release its view references
 * through one unbind call.
 */
public class PlayVideoOptionBaseFragment_ViewBinding implements Unbinder {
  /**
   * Kept only to know which fragment to clear; nulled first in unbind, so it also marks the
   * bindings as released.
   */
  private PlayVideoOptionBaseFragment target;

  /**
   * source must be a root whose hierarchy contains every listed id. Construction stops with an
   * exception at the first id that is absent or whose view does not match the requested class, and
   * fields assigned before that point keep their values.
   */
  public PlayVideoOptionBaseFragment_ViewBinding(PlayVideoOptionBaseFragment target, View source) {
    this.target = target;

    // The quoted description names the target field and appears only in the error message when the
    // lookup fails; it has no effect on which view is found.
    target.rl_fragment_play_video = Utils.findRequiredViewAsType(source, R.id.rl_fragment_play_video, "field 'rl_fragment_play_video'", RelativeLayout.class);
    target.llToolsOption = Utils.findRequiredViewAsType(source, R.id.ll_tools_option, "field 'llToolsOption'", LinearLayout.class);
    target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);
    target.ivWriteNote = Utils.findRequiredViewAsType(source, R.id.iv_write_note, "field 'ivWriteNote'", ImageView.class);
    target.ivChatGift = Utils.findRequiredViewAsType(source, R.id.iv_chat_gift, "field 'ivChatGift'", ImageView.class);
    target.rlSpeak = Utils.findRequiredViewAsType(source, R.id.rl_speak, "field 'rlSpeak'", RelativeLayout.class);
    target.ivSpeakNormal = Utils.findRequiredViewAsType(source, R.id.iv_speak_normal, "field 'ivSpeakNormal'", ImageView.class);
    target.tvSpeaking = Utils.findRequiredViewAsType(source, R.id.tv_speak_ing, "field 'tvSpeaking'", TextView.class);
    // MoveLayout is a project widget; the cast check passes only if the layout declares that class
    // or a subclass for ml_speak_other.
    target.mlSpeakOther = Utils.findRequiredViewAsType(source, R.id.ml_speak_other, "field 'mlSpeakOther'", MoveLayout.class);
    target.ivSpeakOther = Utils.findRequiredViewAsType(source, R.id.iv_speak_other, "field 'ivSpeakOther'", ImageView.class);
    target.tvSpeakOther = Utils.findRequiredViewAsType(source, R.id.tv_speak_other, "field 'tvSpeakOther'", TextView.class);
    // The class argument, not the field's prefix, decides the cast: rl_flower is requested as a
    // FrameLayout, as is rlRedPacket below.
    target.rl_flower = Utils.findRequiredViewAsType(source, R.id.rl_flower, "field 'rl_flower'", FrameLayout.class);
    target.ivGetFlower = Utils.findRequiredViewAsType(source, R.id.iv_get_flower, "field 'ivGetFlower'", ImageView.class);
    target.ivCloseFlower = Utils.findRequiredViewAsType(source, R.id.iv_close_flower, "field 'ivCloseFlower'", ImageView.class);
    // ib_more is bound as an ImageView, so an ImageButton in the layout also passes, since
    // ImageButton extends ImageView.
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageView.class);
    target.ivGroupChat = Utils.findRequiredViewAsType(source, R.id.iv_group_chat, "field 'ivGroupChat'", ImageView.class);
    target.ivLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    target.rlPlayVideoTipMessage = Utils.findRequiredViewAsType(source, R.id.rl_play_video_tip_message, "field 'rlPlayVideoTipMessage'", RelativeLayout.class);
    target.tvPlayVideoTipMessage = Utils.findRequiredViewAsType(source, R.id.tv_play_video_tip_message, "field 'tvPlayVideoTipMessage'", TextView.class);
    target.ivPlayVideoTipDeleteMessage = Utils.findRequiredViewAsType(source, R.id.iv_play_video_tip_delete_message, "field 'ivPlayVideoTipDeleteMessage'", ImageView.class);
    // Uses the untyped lookup, so line_play_video_message may be any View type and no cast check
    // is made.
    target.linePlayVideoMessage = Utils.findRequiredView(source, R.id.line_play_video_message, "field 'linePlayVideoMessage'");
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    // Field names need not match ids: ll_back fills goBack, and tv_speak_ing above fills
    // tvSpeaking.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'goBack'", LinearLayout.class);
    target.tvChapterDesc = Utils.findRequiredViewAsType(source, R.id.tv_chapter_desc, "field 'tvChapterDesc'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.llLivecast = Utils.findRequiredViewAsType(source, R.id.ll_livecast, "field 'llLivecast'", LinearLayout.class);
    target.ivLivecastDot = Utils.findRequiredViewAsType(source, R.id.iv_livecast_dot, "field 'ivLivecastDot'", ImageView.class);
    target.tvLivecast = Utils.findRequiredViewAsType(source, R.id.tv_livecast, "field 'tvLivecast'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.getExpLL = Utils.findRequiredViewAsType(source, R.id.get_exp_ll, "field 'getExpLL'", LinearLayout.class);
    target.getExpValueTv = Utils.findRequiredViewAsType(source, R.id.get_exp_value_tv, "field 'getExpValueTv'", TextView.class);
    target.getPraiseLL = Utils.findRequiredViewAsType(source, R.id.get_praise_ll, "field 'getPraiseLL'", LinearLayout.class);
    target.selfGetZaiLl = Utils.findRequiredViewAsType(source, R.id.self_get_zai_ll, "field 'selfGetZaiLl'", LinearLayout.class);
    target.getPraiseTv = Utils.findRequiredViewAsType(source, R.id.get_praise_tv, "field 'getPraiseTv'", TextView.class);
    // ll_recess is requested as a RelativeLayout despite its ll prefix.
    target.ll_recess = Utils.findRequiredViewAsType(source, R.id.ll_recess, "field 'll_recess'", RelativeLayout.class);
    target.residueTime = Utils.findRequiredViewAsType(source, R.id.residue_time, "field 'residueTime'", TextView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    // CircleImageView is a project widget; the layout must declare it for cv_head, or the cast
    // check fails.
    target.cv_head = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_fl_num = Utils.findRequiredViewAsType(source, R.id.iv_fl_num, "field 'iv_fl_num'", ImageView.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", FrameLayout.class);
    target.tvOpenRedPack = Utils.findRequiredViewAsType(source, R.id.tv_open_red_pack, "field 'tvOpenRedPack'", TextView.class);
    target.ivCloseRedPack = Utils.findRequiredViewAsType(source, R.id.iv_close_red_pack, "field 'ivCloseRedPack'", ImageView.class);
    target.view_video_thumbs_ll = Utils.findRequiredViewAsType(source, R.id.view_video_thumbs_ll, "field 'view_video_thumbs_ll'", LinearLayout.class);
    target.view_video_thumbs_time_text = Utils.findRequiredViewAsType(source, R.id.view_video_thumbs_time_text, "field 'view_video_thumbs_time_text'", TextView.class);
    target.view_video_thumbs_image = Utils.findRequiredViewAsType(source, R.id.view_video_thumbs_image, "field 'view_video_thumbs_image'", ImageView.class);
    // This is the last lookup. A new field needs a matching lookup here and a matching null
    // assignment in unbind, or the fragment keeps that reference after unbind.
    target.view_video_thumbs_progress = Utils.findRequiredViewAsType(source, R.id.view_video_thumbs_progress, "field 'view_video_thumbs_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlayVideoOptionBaseFragment target = this.target;
    // A second call sees the null target and throws IllegalStateException rather than succeeding
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, while the local copy
    // still reaches the fragment for the assignments below.
    this.target = null;

    // These null assignments mirror the constructor's fifty lookups one for one. After this,
    // fragment code that reads these fields before a new binding gets null.
    target.rl_fragment_play_video = null;
    target.llToolsOption = null;
    target.ivAnswerCard = null;
    target.ivWriteNote = null;
    target.ivChatGift = null;
    target.rlSpeak = null;
    target.ivSpeakNormal = null;
    target.tvSpeaking = null;
    target.mlSpeakOther = null;
    target.ivSpeakOther = null;
    target.tvSpeakOther = null;
    target.rl_flower = null;
    target.ivGetFlower = null;
    target.ivCloseFlower = null;
    target.ibMore = null;
    target.ivGroupChat = null;
    target.ivLockScreen = null;
    target.rlPlayVideoTipMessage = null;
    target.tvPlayVideoTipMessage = null;
    target.ivPlayVideoTipDeleteMessage = null;
    target.linePlayVideoMessage = null;
    target.rlTopbar = null;
    target.goBack = null;
    target.tvChapterDesc = null;
    target.tvOrganization = null;
    target.tvChapterName = null;
    target.tvSignIn = null;
    target.llLivecast = null;
    target.ivLivecastDot = null;
    target.tvLivecast = null;
    target.tvRecord = null;
    target.getExpLL = null;
    target.getExpValueTv = null;
    target.getPraiseLL = null;
    target.selfGetZaiLl = null;
    target.getPraiseTv = null;
    target.ll_recess = null;
    target.residueTime = null;
    target.rl_tip = null;
    target.cv_head = null;
    target.tv_user_name = null;
    target.tv_content = null;
    target.iv_fl_num = null;
    target.rlRedPacket = null;
    target.tvOpenRedPack = null;
    target.ivCloseRedPack = null;
    target.view_video_thumbs_ll = null;
    target.view_video_thumbs_time_text = null;
    target.view_video_thumbs_image = null;
    target.view_video_thumbs_progress = null;
  }
}
