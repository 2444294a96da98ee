/*
 * Binds a lesson's tag row on the course detail screen, then routes a click by tag type to the
 * matching screen, to video playback or to the download flow in the shared DownloadVideoManager.
 * Tags from index 3 onward of the lesson are copied into a separate list. A tag of type -1 opens
 * them through the activity presenter's showPopup, where the popup adapter handles them. The
 * video-cache tag uses the lesson's plan id both to show the current download state and, when
 * clicked, to play a local copy, queue a new download or change an existing one.
 */
package com.teldeto.android.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.AppContext;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.bean.DownloadUrlResult;
import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.ui.modle_my_course.MyCourseDetailActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyTagQuickAdapter extends BaseQuickAdapter<MyCourseDetailBean.ResultBean.ListBean.TagBean, BaseViewHolder> {
    /**
     * Lesson whose plan id, name, play mode and exercises drive every click action and download
     * lookup in this adapter.
     */
    private MyCourseDetailBean.ResultBean.ListBean listBean;
    private MyCourseDetailActivity mActivity;
    private DownloadVideoManager downloadManager;
    /**
     * Overflow tags for the popup, filled in the constructor; this is separate from the list the
     * base adapter displays, which is the constructor parameter of the same name.
     */
    private List<MyCourseDetailBean.ResultBean.ListBean.TagBean> list = new ArrayList<>();
    public MyTagQuickAdapter(List<MyCourseDetailBean.ResultBean.ListBean.TagBean> list, MyCourseDetailBean.ResultBean.ListBean listBean, MyCourseDetailActivity mActivity) {
        super(R.layout.list_item_mycourse_tag_item, list);
        this.listBean = listBean;
        this.mActivity = mActivity;
        downloadManager = DownloadVideoManager.getInstance(mActivity);
        // Starts at index 3, so a lesson with 5 tags puts tags 3 and 4 in the popup list, and one
        // with 3 or fewer tags leaves it empty.
        for (int i = 3; i < listBean.getTag().size(); i++) {
            this.list.add(listBean.getTag().get(i));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseDetailBean.ResultBean.ListBean.TagBean item) {
            TextView view = helper.convertView.findViewById(R.id.tv);
            // Adds the count in brackets only when it is non-zero, e.g. "Homework(2)" against
            // plain "Homework".
            if (item.getNum() != 0) {
                view.setText(item.getTypeName() + "(" + item.getNum() + ")");
            } else {
                view.setText(item.getTypeName());
            }
            // This handler never closes a popup itself; each case either opens another screen,
            // starts playback or changes a download.
            View.OnClickListener onClickListener = v -> {
                switch (item.getType()) {
                    case -1:
                        {
                            // Anchors the popup on this row's text view and passes it the overflow
                            // tags collected in the constructor.
                            mActivity.mMyCourseDetailPresenter.showPopup(view, list, listBean, false);
                        }
                        break;
                    case 9:
                        UIHelper.goToCourseFileActivity(mActivity.getClassId(), listBean.getKejian(), mActivity);
                        break;
                    case 8:
                        DownLoadVideoInfo localVideo = downloadManager.getLocalVideo(listBean.getPlanId() + "");
                        if (localVideo != null) {
                            UIHelper.showNativePlayerActivity(mActivity, listBean.getPlanId() + "", listBean.getName());
                        } else {
                            // A failed storage permission check ends the click without queuing
                            // anything.
                            if (!(TDevice.checkSDPermission(mActivity, 272))) return;
                            upDateDownload(item);
                        }
                        break;
                    case 7:
                        UIHelper.goToCourseNoteTipActivity("" + listBean.getPlanId(), "", mActivity.getClassId(), mActivity.mCourseType, mActivity.getCourseId(), mActivity);
                        break;
                    case 6:
                        UIHelper.showSectionCommentActivity(mActivity, Integer.parseInt(mActivity.getCourseId()), listBean.getPlanId(), listBean.getName());
                        break;
                    case 5:
                        goToTest("课后练习");
                        break;
                    case 4:
                        goToTest("课前练习");
                        break;
                    case 3:
                        // Appends the logged-in user's uid and token as query parameters, so a tag
                        // URL "u" opens as "u?userid=<uid>&token=<token>".
                        UIHelper.showBrowserActivity(mActivity, item.getUrl() + "?userid=" + UserManager.getInstance().getLoginUser().uid + "&token=" + UserManager.getInstance().getLoginUser().token);
                        break;
                    case 2:
                        UIHelper.goToSectionHomeworkActivity(mActivity, listBean.getPlanId());
                        break;
                    case 1:
                        // not live and no replay available
                        if (item.getPlanStatus() != 2 && item.getStatus() == -1) {
                            break;
                        }
                        boolean canPlay = false;
                        // Playback is allowed only in play mode 1 and when plan status is not 3;
                        // e.g. mode 1 with plan status 2 gives true, and mode 1 with plan status 3
                        // gives false.
                        if (1 == listBean.getPlayMode() && 3 != item.getPlanStatus()) {
                            canPlay = true;
                        }
                        UIHelper.showPlayVideoActivity(mActivity, listBean.getPlanId() + "", "0", canPlay, listBean.getName());
                        break;
                }
            };
            // isUsed -1 removes the listener and greys the text; 0 and 1 are both clickable, and
            // the text view itself is the click target here.
            if (item.getIsUsed() == -1) {
                view.setOnClickListener(null);
                view.setTextColor(mActivity.getResources().getColor(R.color.text_99));
            } else {
                view.setOnClickListener(onClickListener);
                view.setTextColor(mActivity.getResources().getColor(R.color.text_66));
            }

            // Apart from the cache and playback tags, isUsed == 1 picks the active icon and any
            // other value picks the "_null" icon. Type -1 and unknown types fall to the default
            // icon.
            int drwableId;
            switch (item.getType()) {
                case 9:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_kejian : R.drawable.mycourse_kejian_null;
                    break;
                case 8:
                    // An unavailable cache tag gets the empty cache icon without checking for a
                    // download.
                    if (item.getIsUsed() == -1) {
                        drwableId = R.drawable.mycourse_cache_null;
                    } else {
                        DownLoadVideoInfo localDownloading = downloadManager.getDownloadingVideo(listBean.getPlanId() + "");
                        if (localDownloading == null) {
                            // With no download record, convert returns here before the icon step
                            // at the end, so no drawable is set on this row in this call.
                            return;
                        }
                        // The download status replaces the tag label with a progress text and its
                        // own icon, e.g. status 4 shows the failed text and icon.
                        switch (localDownloading.downLoadStatus) {
                            case 1: // 开始下载
                                view.setText("正在下载");
                                drwableId = R.drawable.mycourse_cache;
                                break;
                            case 2: // 下载暂停
                                view.setText("下载暂停");
                                drwableId = R.drawable.mycourse_download_suspend;
                                break;
                            case 3: // 下载成功
                                view.setText("已缓存");
                                drwableId = R.drawable.mycourse_download_complete;
                                break;
                            case 4: // 下载失败
                                view.setText("下载失败");
                                drwableId = R.drawable.mycourse_download_failed;
                                break;
                            // Waiting (0) and any unrecognised status leave the label unchanged
                            // and use the plain cache icon.
                            case 0: // 等待下载
                            default:
                                drwableId = R.drawable.mycourse_cache;
                                break;
                        }
                    }
                    break;
                case 7:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_notes : R.drawable.mycourse_notes_null;
                    break;
                case 6:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_practice : R.drawable.mycourse_practice_null;
                    break;
                case 5:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_evaluate : R.drawable.mycourse_evaluate_null;
                    break;
                case 4:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_reports : R.drawable.mycourse_reports_null;
                    break;
                case 3:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_reports : R.drawable.mycourse_reports_null;
                    break;
                case 2:
                    drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_homework : R.drawable.mycourse_homework_null;
                    break;
                case 1:
                    // The plan status checks come first, so not started (1) or live (2) win over
                    // the no-replay status of -1; only after them does status -1 pick the empty
                    // replay icon.
                    if (item.getPlanStatus() == 1) {
                        drwableId = R.drawable.mycourse__not_started;
                    } else if (item.getPlanStatus() == 2) {
                        drwableId = R.drawable.mycourse_live;
                    } else if (item.getStatus() == -1) {
                        drwableId = R.drawable.mycourse_lookback_null;
                    } else {
                        drwableId = R.drawable.mycourse_lookback;
                    }
                    break;
                default:
                    drwableId = R.drawable.more;
                    break;
            }
            // Bounds must be set before setCompoundDrawables, which draws with the drawable's
            // current bounds; the icon sits to the left of the label.
            Drawable topDrawable = mActivity.getResources().getDrawable(drwableId);
            topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getMinimumHeight());
            view.setCompoundDrawables(topDrawable, null, null, null);

    }

    /**
     * Reached from a cache-tag click when no local copy exists. With no download record it queues
     * one; otherwise it moves the existing record on according to its status.
     */
    private void upDateDownload(MyCourseDetailBean.ResultBean.ListBean.TagBean item) {
        DownLoadVideoInfo downloadVideoInfo = downloadManager.getDownloadingVideo(listBean.getPlanId() + "");
        if (downloadVideoInfo == null) {
            List<DownloadUrlResult.ResultBean> resultList = new ArrayList<>();
            // Converts each of the tag's clarity/URL entries into a DownloadUrlResult.ResultBean
            // for addDownload.
            for (int i = 0; i < item.getDownUrl().size(); i++) {
                DownloadUrlResult.ResultBean resultBean = new DownloadUrlResult.ResultBean();
                resultBean.clear = item.getDownUrl().get(i).getClear();
                resultBean.url = item.getDownUrl().get(i).getUrl();
                resultList.add(resultBean);
            }
            addDownload(resultList, listBean.getPlanId() + "", listBean.getName(), listBean.getDesc(), listBean.getDuration());
        } else {
            // Status 0 starts the download, 1 goes through stopCurrrntStartNext, 2 and 4 both call
            // editStatus, and 3 only reports that the video is already downloaded.
            switch (downloadVideoInfo.downLoadStatus) {
                case 0: // 等待下载
                    downloadManager.startDownload(listBean.getPlanId());
                    break;
                case 1: // 点击暂停
                    downloadManager.stopCurrrntStartNext();
                    break;
                case 2: // 继续开始
                    downloadManager.editStatus(listBean.getPlanId());
                    break;
                case 3: // 下载完成
                    ToastUtil.showToast("已下载");
                    break;
                case 4: // 重新下载
                    downloadManager.editStatus(listBean.getPlanId());
                    break;
                default:
                    break;
            }
            // Rebinds every row so convert shows the changed status; the branch that queues a new
            // download does not refresh.
            notifyDataSetChanged();
        }
    }

    /**
     * Fills a DownLoadVideoInfo from the lesson and host activity and hands it to the manager; a
     * toast and true follow only when the manager accepts it. At least one URL entry is required.
     */
    private boolean addDownload(List<DownloadUrlResult.ResultBean> resultList,
                                String planId, String sectionName, String desc, String sectionTime) {
        DownLoadVideoInfo videoInfo = new DownLoadVideoInfo();
        // When several clarities exist, the "videoDefinitionPrimary" preference (default true)
        // picks index 0, and a false value picks index 1. A lone entry is always index 0.
        if (resultList.size() > 1) {
            //获取主动设置的清晰度
            boolean definitionPrimary = AppContext.get(
                    "videoDefinitionPrimary", true);
            videoInfo.downLoadUrl = resultList.get(definitionPrimary ? 0 : 1).url;
            videoInfo.definition = resultList.get(definitionPrimary ? 0 : 1).clear;
        } else {
            videoInfo.downLoadUrl = resultList.get(0).url;
            videoInfo.definition = resultList.get(0).clear;
        }
        videoInfo.time = DateTimeUtil.getNetworkTime();
        // Parses the plan id string the caller built from an int, so the value round-trips to the
        // same number.
        videoInfo.planId = Integer.parseInt(planId);
        videoInfo.sectionName = sectionName;
        videoInfo.classId = mActivity.getClassId();
        videoInfo.courseId = mActivity.getCourseId();
        videoInfo.courseName = listBean.getName();
        videoInfo.videoLength = 0;
        videoInfo.sectionDesc = desc;
        videoInfo.image = mActivity.mImgUrl;
        videoInfo.uid = UserManager.getInstance().getLoginUid() + "";
        // New records begin at 0 (waiting), which a later click turns into startDownload.
        videoInfo.downLoadStatus = 0;
        videoInfo.duration = sectionTime;
        videoInfo.videoHost = GN100ApiUtils.VIDEO_DOWNLOAD_URL;
        final boolean success = DownloadVideoManager
                .getInstance(mActivity).addDownloadVideo(videoInfo);
        if (success) {
            ToastUtil.showToast(mActivity.getString(R.string.download_add_success));
            return true;
        }
        return false;
    }

    /**
     * Scans the lesson's exercises and opens a web page for every one whose typeName equals s; a
     * null or empty exercise list does nothing.
     */
    private void goToTest(String s) {
        if (listBean.getExercise() != null && listBean.getExercise().size() > 0) {
            for (int m = 0; m < listBean.getExercise().size(); m++) {
                if (listBean.getExercise().get(m).typeName.equals(s)) {
                    UIHelper.goToCommonWebViewActivity(mActivity, listBean.getExercise().get(m).name, listBean.getExercise().get(m).url);
                }
            }
        }
    }
}
