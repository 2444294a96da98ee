/*
 * Lists the lessons of one enrolled course as rows showing a numbered index, start time, name and
 * description, plus one state panel chosen from the lesson status. Rows whose video can be played
 * offer an offline-download control backed by the shared DownloadVideoManager. Tapping that
 * control either plays a local copy or creates, resumes, pauses or starts a download record keyed
 * by plan id, after which the list is redrawn. Each row may also embed nested lists of exercises
 * and exams. Tapping the row plays a local copy when one exists; otherwise it opens the online
 * player, resuming from lastTime for the lesson last watched.
 */
package com.teldeto.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.teldeto.android.util.UMengEventUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends BaseQuickAdapter<MyCourseDetailBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * The hosting screen supplies course id, class id, course name and cover image for new
     * download records, and is the context for the players and the permission check.
     */
    private MyCourseDetailActivity activity;

    private List<MyCourseDetailBean.ResultBean.ListBean> data;

    /**
     * Shared download manager, looked up once; both the row labels and the click handlers read
     * download state from it by plan id.
     */
    private DownloadVideoManager DVManger;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Plan id of the lesson last watched; the matching row shows the "last" marker and is the only
     * one that resumes from lastTime.
     */
    private int videoRecordLastPlanId = 0;

    private String lastTime = "";

    /**
     * Total lesson count, used only to choose the index width.
     */
    private int totalNum = 0;

    public MyCourseAdapter(List<MyCourseDetailBean.ResultBean.ListBean> data, MyCourseDetailActivity activity,int videoRecordLastPlanId,String lastTime,int totalNum) {
        super(R.layout.item_mycourse_normal_detail, data);

        this.activity = activity;
        this.data = data;
        this.DVManger = DownloadVideoManager.getInstance(activity);
        this.videoRecordLastPlanId = videoRecordLastPlanId;
        this.lastTime = lastTime;
        this.totalNum = totalNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseDetailBean.ResultBean.ListBean item) {
        // Index width follows the total: under 99 lessons gives two digits (position 4 shows
        // "05"), under 999 three digits ("005"), otherwise the plain number (position 1003 shows
        // "1004").
        helper.setText(R.id.tv_index, totalNum < 99 ? String.format("%02d", helper.getLayoutPosition() + 1) : totalNum < 999 ? String.format("%03d", helper.getLayoutPosition() + 1) : "" + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_start_time, item.getStartTime());
        helper.setText(R.id.tv_desc, item.getName() + " " + item.getDesc());

        if (item.getPlanId()==videoRecordLastPlanId){
            helper.setVisible(R.id.tv_last,true);
        }else {
            helper.setVisible(R.id.tv_last,false);
        }

        // All five state panels are hidden first because rows are recycled, and then exactly one
        // is shown. Status 1 shows "no video" for courseType 2 and "not started" otherwise, status
        // 2 shows the live panel, and status 3 with hideVideo 1 shows the "no playback" notice.
        // Every other case shows the playback panel with the download control.
        helper.setVisible(R.id.ll_playback, false);
        helper.setVisible(R.id.tv_not_start, false);
        helper.setVisible(R.id.tv_no_video, false);
        helper.setVisible(R.id.ll_broadcase, false);
        helper.setVisible(R.id.tv_not_playback, false);
        if (item.getStatus() == 1) {
            if (item.getCourseType() == 2)
                helper.setVisible(R.id.tv_no_video, true);
            else
                helper.setVisible(R.id.tv_not_start, true);
        } else if (item.getStatus() == 2) {
            helper.setVisible(R.id.ll_broadcase, true);
        } else if (item.getStatus() == 3 && item.getHideVideo()==1) {
            helper.setVisible(R.id.tv_not_playback, true);
        } else {
            helper.setVisible(R.id.ll_playback, true);

            ImageView downIcon = helper.getView(R.id.iv_download);
            TextView downTv = helper.getView(R.id.tv_download);

            // Download state codes follow the labels below: 0 waiting, 1 downloading, 2 paused, 3
            // cached, 4 failed. Waiting, downloading and unknown codes keep the default cache
            // icon, and a lesson with no record reads plain "download".
            DownLoadVideoInfo DNInfo = DVManger.getDownloadingVideo(String.valueOf(item.getPlanId()));
            int iconRes = R.drawable.mycourse_cache;
            if (DNInfo != null) {
                switch (DNInfo.downLoadStatus) {
                    case 2:
                        //下载暂停
                        downTv.setText("下载暂停");
                        iconRes = R.drawable.mycourse_download_suspend;
                        break;
                    case 1:
                        //下载中
                        downTv.setText("正在下载");
                        break;
                    case 3:
                        //已下载
                        downTv.setText("已缓存");
                        iconRes = R.drawable.mycourse_download_complete;
                        break;
                    case 4:
                        //下载失败
                        downTv.setText("下载失败");
                        iconRes = R.drawable.mycourse_download_failed;
                        break;
                    case 0:
                        //等待下载
                        downTv.setText("等待下载");
                        break;
                    default:
                        break;
                }

            } else {
                downTv.setText("下载");
            }
            downIcon.setImageResource(iconRes);

            // A local copy is played directly. Otherwise storage permission is checked with
            // request code 272, and if it is not granted the tap does nothing more.
            helper.getView(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DVManger.getLocalVideo(item.getPlanId() + "") != null) {
                        UIHelper.showNativePlayerActivity(activity, String.valueOf(item.getPlanId()), item.getName());
                    } else {
                        if (!TDevice.checkSDPermission(activity, 272)) {
                            return;
                        }

                        upDateDownload(item);
                    }
                }
            });
        }

        //练习
        RecyclerView rvEaxm = (RecyclerView) helper.convertView.findViewById(R.id.rv_exercise);
        // The nested exercise list gets a new vertical layout manager and adapter on each bind,
        // and it is hidden when the lesson has no exercises.
        if(item.getExercise() != null && item.getExercise().size() > 0) {
            rvEaxm.setVisibility(View.VISIBLE);
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvEaxm.setLayoutManager(linearLayoutManager);
            rvEaxm.setAdapter(new MyExeciseQuickAdapter(item.getExercise(),activity));
        } else {
            rvEaxm.setVisibility(View.GONE);
        }

        //考试
        RecyclerView rvExam = (RecyclerView) helper.convertView.findViewById(R.id.rv_exam);
        if(item.getExam() != null && item.getExam().size() > 0) {

            // Only exams of type 3 with status 1 count here; the exam list is shown only when at
            // least one such exam exists.
            List<MyCourseDetailBean.Exam> exams = new ArrayList<>();
            for (MyCourseDetailBean.Exam exam : item.getExam()) {
                if(3 == exam.getExamType() && 1 == exam.getExamStatus()) {
                    exams.add(exam);
                }
            }
            if(exams.size() > 0) {
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rvExam.setLayoutManager(linearLayoutManager);
                rvExam.setVisibility(View.VISIBLE);
                rvExam.setAdapter(new MyExamQuickAdapter(item.getExam(),activity));
            }else {
                rvExam.setVisibility(View.GONE);
            }
        } else {
            rvExam.setVisibility(View.GONE);
        }

        // isPlay is true only for playMode 1 on a lesson whose status is not 3, and it is passed
        // to the online player. A local copy takes precedence over online playback. Only the
        // last-watched lesson passes lastTime; others pass an empty string. Every tap is logged as
        // the "mycourse_normal_item" event.
        helper.convertView.findViewById(R.id.container).setOnClickListener(view -> {
            boolean isPlay = false;
            if(1 == item.getPlayMode() && 3 != item.getStatus()) {
                isPlay = true;
            }

            if(DVManger.getLocalVideo(item.getPlanId() + "") != null) {
                UIHelper.showNativePlayerActivity(activity, String.valueOf(item.getPlanId()), item.getName());
            } else {
                if(item.getPlanId()== videoRecordLastPlanId){
                    UIHelper.showPlayVideoActivity(activity, item.getPlanId() + "", "0", isPlay ,item.getName(),lastTime);
                }else {
                    UIHelper.showPlayVideoActivity(activity, item.getPlanId() + "", "0", isPlay ,item.getName(),"");
                }

            }
            UMengEventUtil.event(activity, "mycourse_normal_item");
        });

    }

    /**
     * Handles a tap on the download control. Without a record it builds a new download; otherwise
     * it moves the existing record on according to its state code.
     */
    private void upDateDownload(MyCourseDetailBean.ResultBean.ListBean item) {
        DownLoadVideoInfo DNInfo = DVManger.getDownloadingVideo(item.getPlanId() + "");
        if (DNInfo == null) {
            List<DownloadUrlResult.ResultBean> result = new ArrayList<>();
            MyCourseDetailBean.ResultBean.ListBean.TagBean tagBean = null;
            // The first tag of type 8 carries the download links, and each of its entries is
            // copied into a result holding the definition label and url.
            for (MyCourseDetailBean.ResultBean.ListBean.TagBean t : item.getTag()) {
                if(t.getType() == 8) {
                    tagBean = t;
                    break;
                }
            }
            if(tagBean != null) {
                for (int i=0;i<tagBean.getDownUrl().size();i++){
                    DownloadUrlResult.ResultBean urlResult = new DownloadUrlResult.ResultBean();
                    MyCourseDetailBean.ResultBean.ListBean.TagBean.DownUrlBean bean = tagBean.getDownUrl().get(i);
                    urlResult.clear = bean.getClear();
                    urlResult.url = bean.getUrl();
                    result.add(urlResult);
                }
                addDownload(result, item.getPlanId() + "", item.getName(), item.getDesc(), item.getDuration());
            } else {
                ToastUtil.showErrorInfoTip("没找到下载地址！");
            }
            // On this path the method returns before the list is redrawn.
            return;
        } else {
            switch (DNInfo.downLoadStatus) {
                // Paused and failed records go through editStatus, a running download is stopped
                // and the next one started, a finished one only shows a toast, and a waiting one
                // is started.
                case 2:
                    // 下载暂停
                    DVManger.editStatus(item.getPlanId());
                    break;
                case 1:
                    //下载中
                    DVManger.stopCurrrntStartNext();
                    break;
                case 3:
                    //已下载到本地啦
                    ToastUtil.showToast("已下载");
                    break;
                case 4:
                    // 下载失败
                    DVManger.editStatus(item.getPlanId());
                    break;
                case 0:
                    // 等待下载
                    DVManger.startDownload(item.getPlanId());
                    break;
                default:
                    break;
            }
        }
        // Redraws every row so the labels and icons reflect the changed state.
        notifyDataSetChanged();
    }


    /**
     * 创建下载内容
     * @param urlResults       下载地址result内容
     * @param planId      课节id
     * @param sectionName 课节名
     * @param sectionDesc 课节描述
     * @param duration    时长
     */
    private boolean addDownload(List<DownloadUrlResult.ResultBean> urlResults,
                                String planId,
                                String sectionName,
                                String sectionDesc,
                                String duration) {

        DownLoadVideoInfo videoInfo = new DownLoadVideoInfo();
        // With several links, the saved videoDefinitionPrimary preference (default true) picks
        // one. True gives position 1, and index 1^1 = 0 selects the first link; false gives index
        // 1^0 = 1, the second link. A lone link is used as it is, and an empty list makes get(0)
        // throw.
        if (urlResults.size() > 1) {
            boolean videoDefinitionPrimary = AppContext.get("videoDefinitionPrimary", true);
            int position = videoDefinitionPrimary?1:0;
            videoInfo.downLoadUrl = urlResults.get(1^position).url;
            videoInfo.definition = urlResults.get(1^position).clear;
        }else {
            videoInfo.downLoadUrl = urlResults.get(0).url;
            videoInfo.definition = urlResults.get(0).clear;
        }

        videoInfo.time = DateTimeUtil.getNetworkTime();
        // planId must be numeric text or parseInt throws; the same id is the key used to look the
        // record up later.
        videoInfo.planId = Integer.parseInt(planId);//使用planid进行区分
        videoInfo.sectionName = sectionName;
        videoInfo.classId = activity.getClassId();
        videoInfo.courseId = activity.getCourseId();
        videoInfo.courseName = activity.getCourseName();
        videoInfo.videoLength = 0;
        videoInfo.sectionDesc = sectionDesc;
        videoInfo.image = activity.mImgUrl;
        videoInfo.uid = "" + UserManager.getInstance().getLoginUid();
        // New records start in state 0 (waiting), with videoLength 0 and the logged-in user's uid.
        videoInfo.downLoadStatus = 0;
        videoInfo.duration = duration;
        videoInfo.videoHost = GN100ApiUtils.VIDEO_DOWNLOAD_URL;
        //添加下载任务
        boolean result = DownloadVideoManager.getInstance(activity).addDownloadVideo(videoInfo);
        if (result) {
            ToastUtil.showToast(activity.getString(R.string.download_add_success));
        }
        return result;
    }

}
