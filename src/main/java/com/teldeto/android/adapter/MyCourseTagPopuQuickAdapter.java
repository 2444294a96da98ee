/*
 * Binds the lesson tags shown in a popup on the course detail screen: each row shows the tag name,
 * its count, an icon and a colour, and a click runs the tag's action. Clicks are handled by tag
 * type. Courseware, notes, comments and exercises open other screens through UIHelper. The
 * video-cache tag either plays a local copy or moves the download along through the shared
 * DownloadVideoManager, using the enclosing lesson's plan id as the key. After most actions the
 * activity's presenter closes the popup, so the adapter needs the activity and the lesson to be
 * set before any row is bound.
 */
package com.teldeto.android.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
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

public class MyCourseTagPopuQuickAdapter extends BaseQuickAdapter<MyCourseDetailBean.ResultBean.ListBean.TagBean, BaseViewHolder> {
    /**
     * The lesson that owns these tags; its plan id is the key for every download lookup, and its
     * name, description and duration go into new download records.
     */
    private MyCourseDetailBean.ResultBean.ListBean listBean;
    /**
     * Host activity; it supplies the class and course ids, the cover image URL, the course type
     * and the presenter that closes the popup.
     */
    private MyCourseDetailActivity mActivity;
    /**
     * Shared download manager, fetched once in the constructor and used both to bind rows and to
     * handle clicks.
     */
    private DownloadVideoManager downloadManager;

    public MyCourseTagPopuQuickAdapter(List<MyCourseDetailBean.ResultBean.ListBean.TagBean> list, MyCourseDetailActivity mActivity, MyCourseDetailBean.ResultBean.ListBean listBean) {
        super(R.layout.list_item_mycourse_popu_tag_item, list);
        this.mActivity = mActivity;
        this.listBean = listBean;
        downloadManager = DownloadVideoManager.getInstance(mActivity);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseDetailBean.ResultBean.ListBean.TagBean item) {
        TextView view = helper.convertView.findViewById(R.id.tv);
        // A count of 0 hides the suffix, so tag "Notes" with num 3 shows "Notes(3)" and with num 0
        // shows "Notes".
        if (item.getNum() != 0) {
            view.setText(item.getTypeName() + "(" + item.getNum() + ")");
        } else {
            view.setText(item.getTypeName());
        }
        // The whole FrameLayout, not just the text, is the click target in this popup row.
        FrameLayout fl = helper.convertView.findViewById(R.id.fl);
        // Tag types without a case here, such as 1 to 3, run no action but still fall through to
        // closing the popup.
        View.OnClickListener onClickListener = v -> {
            switch (item.getType()) {
                case 9:
                    UIHelper.goToCourseFileActivity(mActivity.getClassId(), listBean.getKejian(), mActivity);
                    break;
                case 8:
                    DownLoadVideoInfo localVideo = downloadManager.getLocalVideo(listBean.getPlanId() + "");
                    if (localVideo != null) {
                        UIHelper.showNativePlayerActivity(mActivity, listBean.getPlanId() + "", listBean.getName());
                        // Returning here skips dismissPopu below, so the popup stays open while
                        // the local player starts.
                        return;
                    } else {
                        // If the storage permission check fails, nothing is queued and the popup
                        // stays open, because the return skips dismissPopu.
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
            }
            // Reached after every handled case that does not return early, so the popup closes
            // once the chosen screen or download action has started.
            mActivity.mMyCourseDetailPresenter.dismissPopu();
        };
        // An isUsed of -1 marks the tag as unavailable: it gets no listener and the greyed text
        // colour; any other value makes the row clickable.
        if (item.getIsUsed() == -1) {
            fl.setOnClickListener(null);
            view.setTextColor(mActivity.getResources().getColor(R.color.text_99));
        } else {
            fl.setOnClickListener(onClickListener);
            view.setTextColor(mActivity.getResources().getColor(R.color.text_66));
        }

        // For most types, only isUsed == 1 selects the active icon, so a tag with isUsed 0 is
        // clickable but still shows the "_null" icon.
        int drwableId;
        switch (item.getType()) {
            case 9:
                drwableId = item.getIsUsed() == 1 ? R.drawable.mycourse_kejian : R.drawable.mycourse_kejian_null;
                break;
            case 8:
                // An unavailable cache tag shows the empty cache icon and skips the download
                // lookup.
                if (item.getIsUsed() == -1) {
                    drwableId = R.drawable.mycourse_cache_null;
                } else {
                    // An in-progress or finished download record overrides both the label and the
                    // icon of the cache tag.
                    DownLoadVideoInfo localDownloading = downloadManager.getDownloadingVideo(listBean.getPlanId() + "");
                    if (localDownloading == null) {
                        drwableId = R.drawable.mycourse_cache;
                        Drawable topDrawable = mActivity.getResources().getDrawable(drwableId);
                        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getMinimumHeight());
                        view.setCompoundDrawables(topDrawable, null, null, null);
                        // With no download record, the plain cache icon is applied here and the
                        // method returns, so the shared drawable step at the end does not run.
                        return;
                    }
                    // The status text replaces the "Name(n)" label set above, e.g. status 2 shows
                    // the paused text with the suspend icon.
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
                        // Waiting (0) and any unknown status keep the tag's own label and use the
                        // plain cache icon.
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
                // Plan status is checked before status, so a lesson that has not started (1) or is
                // live (2) shows that icon even when status is -1.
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
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // must be set first or nothing shows; the icon goes on the left of the text.
        Drawable topDrawable = mActivity.getResources().getDrawable(drwableId);
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getMinimumHeight());
        view.setCompoundDrawables(topDrawable, null, null, null);

    }

    /**
     * Called only on a cache-tag click when no local video exists. It either creates a new
     * download from the tag's URLs or advances the existing record by its status.
     */
    private void upDateDownload(MyCourseDetailBean.ResultBean.ListBean.TagBean item) {
        DownLoadVideoInfo downloadVideoInfo = downloadManager.getDownloadingVideo(listBean.getPlanId() + "");
        if (downloadVideoInfo == null) {
            List<DownloadUrlResult.ResultBean> resultList = new ArrayList<>();
            // Copies each clarity/URL pair from the tag into the DownloadUrlResult form that
            // addDownload reads.
            for (int i = 0; i < item.getDownUrl().size(); i++) {
                DownloadUrlResult.ResultBean resultBean = new DownloadUrlResult.ResultBean();
                resultBean.clear = item.getDownUrl().get(i).getClear();
                resultBean.url = item.getDownUrl().get(i).getUrl();
                resultList.add(resultBean);
            }
            addDownload(resultList, listBean.getPlanId() + "", listBean.getName(), listBean.getDesc(), listBean.getDuration());
        } else {
            // Status drives the transition. Waiting starts the download, downloading goes through
            // stopCurrrntStartNext, paused and failed both go through editStatus, and completed
            // only shows a toast.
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
            // Only this branch rebinds the list, so the new status text and icon from convert
            // appear at once; a newly added download is not refreshed here.
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a DownLoadVideoInfo for the lesson and registers it with the manager, showing a toast
     * and returning true when it is accepted. Expects resultList to hold at least one entry.
     */
    private boolean addDownload(List<DownloadUrlResult.ResultBean> resultList,
                                String planId, String sectionName, String desc, String sectionTime) {
        DownLoadVideoInfo videoInfo = new DownLoadVideoInfo();
        // With two or more URLs, the stored clarity preference picks one, defaulting to true: true
        // takes index 0 and false takes index 1. So with two entries and the preference off, the
        // second URL and clarity are stored.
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
        // planId arrives as text built from an int by the caller and is parsed back here, so it
        // must stay numeric.
        videoInfo.planId = Integer.parseInt(planId);
        videoInfo.sectionName = sectionName;
        videoInfo.classId = mActivity.getClassId();
        videoInfo.courseId = mActivity.getCourseId();
        videoInfo.courseName = listBean.getName();
        videoInfo.videoLength = 0;
        videoInfo.sectionDesc = desc;
        videoInfo.image = mActivity.mImgUrl;
        videoInfo.uid = UserManager.getInstance().getLoginUid() + "";
        // New records start at status 0 (waiting), the state that the next click's startDownload
        // acts on.
        videoInfo.downLoadStatus = 0;
        videoInfo.duration = sectionTime;
        videoInfo.videoHost = GN100ApiUtils.VIDEO_DOWNLOAD_URL;
        boolean success = DownloadVideoManager.getInstance(mActivity).addDownloadVideo(videoInfo);
        if (success) {
            ToastUtil.showToast(mActivity.getString(R.string.download_add_success));
            return true;
        }
        return false;
    }

    /**
     * Opens a web view for each exercise whose typeName equals s, so several matches open several
     * screens and no match does nothing.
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
