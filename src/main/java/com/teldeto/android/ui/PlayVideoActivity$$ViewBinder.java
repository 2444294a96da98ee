/*
 * Binds the views of a PlayVideoActivity layout to the activity's fields through ButterKnife, and
 * clears them again. bind looks up each view id in source through the finder and stores the result
 * in the matching target field. unbind sets those same fields back to null. bind must run before
 * any code reads these fields, such as the activity's handler and the WebSocket callbacks that
 * touch good, newMessage, imgLuMessage and noConnWs.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class PlayVideoActivity$$ViewBinder<T extends com.teldeto.android.ui.PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view takes two calls. findRequiredView looks the id up in source and, if the id is
   * absent, fails with an error that names the field from the description string. castView then
   * converts the view to the field's declared type and fails, again naming the field, if the view
   * is of another type. One missing or mistyped view stops binding, so the fields after it stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; it holds only the latest result and is read once, by the
    // following assignment.
    View view;
    // The lookups run in a fixed order, and unbind clears the fields in the same order, so a view
    // added here needs a matching line there.
    view = finder.findRequiredView(source, R.id.list_choice_definition, "field 'listChoiceDefinition'");
    target.listChoiceDefinition = finder.castView(view, R.id.list_choice_definition, "field 'listChoiceDefinition'");
    view = finder.findRequiredView(source, R.id.tv_definition, "field 'tvDefinition'");
    target.tvDefinition = finder.castView(view, R.id.tv_definition, "field 'tvDefinition'");
    view = finder.findRequiredView(source, R.id.view_finish_class, "field 'viewFinishClass'");
    target.viewFinishClass = finder.castView(view, R.id.view_finish_class, "field 'viewFinishClass'");
    view = finder.findRequiredView(source, R.id.view_first_loading, "field 'viewFirstLoading'");
    target.viewFirstLoading = finder.castView(view, R.id.view_first_loading, "field 'viewFirstLoading'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = finder.castView(view, R.id.view_loading, "field 'viewLoading'");
    view = finder.findRequiredView(source, R.id.view_loading_failed, "field 'viewLoadingFailed'");
    target.viewLoadingFailed = finder.castView(view, R.id.view_loading_failed, "field 'viewLoadingFailed'");
    // The ids close_video_loading_failed and close_video_first_loading_failed bind to fields with
    // an iv prefix. castView checks each against its declared field type, so the layout must use a
    // compatible view class for both.
    view = finder.findRequiredView(source, R.id.close_video_loading_failed, "field 'ivCloseVideoLoadingFailed'");
    target.ivCloseVideoLoadingFailed = finder.castView(view, R.id.close_video_loading_failed, "field 'ivCloseVideoLoadingFailed'");
    view = finder.findRequiredView(source, R.id.close_video_first_loading_failed, "field 'ivCloseVideoFirstLoadingFailed'");
    target.ivCloseVideoFirstLoadingFailed = finder.castView(view, R.id.close_video_first_loading_failed, "field 'ivCloseVideoFirstLoadingFailed'");
    view = finder.findRequiredView(source, R.id.tv_finish_class, "field 'tvFinishClass'");
    target.tvFinishClass = finder.castView(view, R.id.tv_finish_class, "field 'tvFinishClass'");
    view = finder.findRequiredView(source, R.id.btn_loading_failed_reload, "field 'btnLoadingFailedReload'");
    target.btnLoadingFailedReload = finder.castView(view, R.id.btn_loading_failed_reload, "field 'btnLoadingFailedReload'");
    // The id video_view is bound to the field mVideoView. The description string carries the field
    // name, not the id, so binding errors point at the Java field.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_appraise, "field 'ivAppraise'");
    target.ivAppraise = finder.castView(view, R.id.iv_appraise, "field 'ivAppraise'");
    view = finder.findRequiredView(source, R.id.iv_chapter, "field 'ivChapter'");
    target.ivChapter = finder.castView(view, R.id.iv_chapter, "field 'ivChapter'");
    view = finder.findRequiredView(source, R.id.iv_ranking, "field 'ivRanking'");
    target.ivRanking = finder.castView(view, R.id.iv_ranking, "field 'ivRanking'");
    view = finder.findRequiredView(source, R.id.iv_people_number, "field 'ivPeopleNumber'");
    target.ivPeopleNumber = finder.castView(view, R.id.iv_people_number, "field 'ivPeopleNumber'");
    view = finder.findRequiredView(source, R.id.tv_to_speak, "field 'tvToSpeak'");
    target.tvToSpeak = finder.castView(view, R.id.tv_to_speak, "field 'tvToSpeak'");
    view = finder.findRequiredView(source, R.id.iv_to_speak, "field 'ivToSpeak'");
    target.ivToSpeak = finder.castView(view, R.id.iv_to_speak, "field 'ivToSpeak'");
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    // newMessage and imgLuMessage are the pair that the activity's handler makes visible together
    // on message code 7.
    view = finder.findRequiredView(source, R.id.new_message, "field 'newMessage'");
    target.newMessage = finder.castView(view, R.id.new_message, "field 'newMessage'");
    view = finder.findRequiredView(source, R.id.img_lu_message, "field 'imgLuMessage'");
    target.imgLuMessage = finder.castView(view, R.id.img_lu_message, "field 'imgLuMessage'");
    view = finder.findRequiredView(source, R.id.iv_recorded_message, "field 'ivRecordedMessage'");
    target.ivRecordedMessage = finder.castView(view, R.id.iv_recorded_message, "field 'ivRecordedMessage'");
    view = finder.findRequiredView(source, R.id.iv_rate, "field 'ivRate'");
    target.ivRate = finder.castView(view, R.id.iv_rate, "field 'ivRate'");
    view = finder.findRequiredView(source, R.id.rl_answer_card, "field 'rlAnswerCard'");
    target.rlAnswerCard = finder.castView(view, R.id.rl_answer_card, "field 'rlAnswerCard'");
    // The id rl_play_video goes to rlVideo; renaming the field means editing the description
    // string here as well.
    view = finder.findRequiredView(source, R.id.rl_play_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_play_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.rl_topbar, "field 'rlTopbar'");
    target.rlTopbar = finder.castView(view, R.id.rl_topbar, "field 'rlTopbar'");
    view = finder.findRequiredView(source, R.id.view_stauts_bar, "field 'rlStatusBar'");
    // view_stauts_bar is assigned without castView, so no type check is made and rlStatusBar's
    // type must accept a plain View.
    target.rlStatusBar = view;
    view = finder.findRequiredView(source, R.id.rl_bottombar, "field 'rlBottombar'");
    target.rlBottombar = finder.castView(view, R.id.rl_bottombar, "field 'rlBottombar'");
    view = finder.findRequiredView(source, R.id.rl_live_broadcast, "field 'rlLiveBroadcast'");
    target.rlLiveBroadcast = finder.castView(view, R.id.rl_live_broadcast, "field 'rlLiveBroadcast'");
    view = finder.findRequiredView(source, R.id.rl_recorded_broadcast, "field 'rlRecordedBroadcast'");
    target.rlRecordedBroadcast = finder.castView(view, R.id.rl_recorded_broadcast, "field 'rlRecordedBroadcast'");
    view = finder.findRequiredView(source, R.id.tv_course_category, "field 'tvCourseCategory'");
    target.tvCourseCategory = finder.castView(view, R.id.tv_course_category, "field 'tvCourseCategory'");
    view = finder.findRequiredView(source, R.id.tv_course_chapter, "field 'tvCourseChapter'");
    target.tvCourseChapter = finder.castView(view, R.id.tv_course_chapter, "field 'tvCourseChapter'");
    view = finder.findRequiredView(source, R.id.float_layer_container, "field 'mFloatLayerContainer'");
    target.mFloatLayerContainer = finder.castView(view, R.id.float_layer_container, "field 'mFloatLayerContainer'");
    view = finder.findRequiredView(source, R.id.seekbar_video, "field 'seekbarVideo'");
    target.seekbarVideo = finder.castView(view, R.id.seekbar_video, "field 'seekbarVideo'");
    view = finder.findRequiredView(source, R.id.tv_video_current_time, "field 'tvVideoCurrentTime'");
    target.tvVideoCurrentTime = finder.castView(view, R.id.tv_video_current_time, "field 'tvVideoCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_video_duration, "field 'tvVideoDuration'");
    target.tvVideoDuration = finder.castView(view, R.id.tv_video_duration, "field 'tvVideoDuration'");
    view = finder.findRequiredView(source, R.id.tv_student_number, "field 'tvStudentNumber'");
    target.tvStudentNumber = finder.castView(view, R.id.tv_student_number, "field 'tvStudentNumber'");
    view = finder.findRequiredView(source, R.id.tv_recording_people_number, "field 'tvRecordingPeopleNumber'");
    target.tvRecordingPeopleNumber = finder.castView(view, R.id.tv_recording_people_number, "field 'tvRecordingPeopleNumber'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    // good is the view the activity's handler hides on message code 4; goodNum is a separate view
    // bound just below.
    view = finder.findRequiredView(source, R.id.good, "field 'good'");
    target.good = finder.castView(view, R.id.good, "field 'good'");
    view = finder.findRequiredView(source, R.id.call_and_answer, "field 'callAndAnswer'");
    target.callAndAnswer = finder.castView(view, R.id.call_and_answer, "field 'callAndAnswer'");
    view = finder.findRequiredView(source, R.id.good_num, "field 'goodNum'");
    target.goodNum = finder.castView(view, R.id.good_num, "field 'goodNum'");
    view = finder.findRequiredView(source, R.id.tv_ws, "field 'tvWs'");
    target.tvWs = finder.castView(view, R.id.tv_ws, "field 'tvWs'");
    view = finder.findRequiredView(source, R.id.reloading, "field 'reLoading'");
    target.reLoading = finder.castView(view, R.id.reloading, "field 'reLoading'");
    // noConnWs is hidden by the connection handler's onOpen and after every successful keep-alive
    // send.
    view = finder.findRequiredView(source, R.id.no_conn_ws, "field 'noConnWs'");
    target.noConnWs = finder.castView(view, R.id.no_conn_ws, "field 'noConnWs'");
    view = finder.findRequiredView(source, R.id.ws_loading, "field 'wsLoading'");
    target.wsLoading = finder.castView(view, R.id.ws_loading, "field 'wsLoading'");
    view = finder.findRequiredView(source, R.id.no_conn_img, "field 'noConnImg'");
    target.noConnImg = finder.castView(view, R.id.no_conn_img, "field 'noConnImg'");
    view = finder.findRequiredView(source, R.id.video_answer_img, "field 'videoAnswerImg'");
    target.videoAnswerImg = finder.castView(view, R.id.video_answer_img, "field 'videoAnswerImg'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the activity stops holding
   * references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.listChoiceDefinition = null;
    target.tvDefinition = null;
    target.viewFinishClass = null;
    target.viewFirstLoading = null;
    target.viewLoading = null;
    target.viewLoadingFailed = null;
    target.ivCloseVideoLoadingFailed = null;
    target.ivCloseVideoFirstLoadingFailed = null;
    target.tvFinishClass = null;
    target.btnLoadingFailedReload = null;
    target.mVideoView = null;
    target.goBack = null;
    target.ivShare = null;
    target.ivAppraise = null;
    target.ivChapter = null;
    target.ivRanking = null;
    target.ivPeopleNumber = null;
    target.tvToSpeak = null;
    target.ivToSpeak = null;
    target.ivMessage = null;
    target.newMessage = null;
    target.imgLuMessage = null;
    target.ivRecordedMessage = null;
    target.ivRate = null;
    target.rlAnswerCard = null;
    target.rlVideo = null;
    target.rlTopbar = null;
    target.rlStatusBar = null;
    target.rlBottombar = null;
    target.rlLiveBroadcast = null;
    target.rlRecordedBroadcast = null;
    target.tvCourseCategory = null;
    target.tvCourseChapter = null;
    target.mFloatLayerContainer = null;
    target.seekbarVideo = null;
    target.tvVideoCurrentTime = null;
    target.tvVideoDuration = null;
    target.tvStudentNumber = null;
    target.tvRecordingPeopleNumber = null;
    target.ivPlay = null;
    target.good = null;
    target.callAndAnswer = null;
    target.goodNum = null;
    target.tvWs = null;
    target.reLoading = null;
    target.noConnWs = null;
    target.wsLoading = null;
    target.noConnImg = null;
    target.videoAnswerImg = null;
  }
}
