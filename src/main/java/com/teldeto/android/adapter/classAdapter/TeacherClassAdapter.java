/*
 * Binds a teacher's class entries to rows through BaseQuickAdapter's convert. Each row shows the
 * course title, start time, section, class name with its planned lesson count, a banner image and
 * a course-type label. Type 3 rows get an offline label and, on tap, show the shared address
 * dialog with that entry's address. Type 1 rows get a live label. On tap they show a toast for
 * status 0, or check camera and audio permissions and camera availability for status 1.
 */
package com.teldeto.android.adapter.classAdapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.class_entity.TeacherClassEntity;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.dialog.StudentClassHintAddressDialog;

import java.util.List;

public class TeacherClassAdapter extends BaseQuickAdapter<TeacherClassEntity, BaseViewHolder> {
    /**
     * Created once in the constructor and reused for every offline row; its address is set just
     * before each show.
     */
    private final StudentClassHintAddressDialog dialog;
    private final Activity activity;

    public TeacherClassAdapter(Activity activity, List<TeacherClassEntity> list) {
        super(R.layout.item_teacher_class_info, list);
        this.activity = activity;
        dialog = new StudentClassHintAddressDialog(activity);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TeacherClassEntity teacherDataClassBean) {
        baseViewHolder.setText(R.id.tv_title, teacherDataClassBean.getCourseName());
        baseViewHolder.setText(R.id.tv_play_time, teacherDataClassBean.getStime());
        baseViewHolder.setText(R.id.tv_class_time, teacherDataClassBean.getSectionName());
        baseViewHolder.setText(R.id.tv_class_name2, teacherDataClassBean.getSectionDesc());
        // Example: class name "A" with 12 planned lessons shows "A 共12课时".
        baseViewHolder.setText(R.id.tv_class_name, teacherDataClassBean.getClassName() + " 共" + teacherDataClassBean.getClassPlanNum() + "课时");
        // Hidden on every bind, so a recycled row does not keep the icon; only type 1 with status
        // 1 shows it again.
        baseViewHolder.setVisible(R.id.iv_img_type, false);
        GN100Image.updateBannerImageView(teacherDataClassBean.getCourseImage(), (ImageView) baseViewHolder.getView(R.id.iv_icon));

        // Course types other than 1 and 3 do not set tv_play_type, so it keeps whatever text and
        // background the recycled row had.
        if (teacherDataClassBean.getCourseType() == 3) {
            baseViewHolder.setText(R.id.tv_play_type, "线下课");
            baseViewHolder.setBackgroundRes(R.id.tv_play_type, R.drawable.rect_teacher_class_blue);
        } else if (teacherDataClassBean.getCourseType() == 1) {
            baseViewHolder.setText(R.id.tv_play_type, "直播课");
            baseViewHolder.setBackgroundRes(R.id.tv_play_type, R.drawable.rect_teacher_class_ffa127);
            if (teacherDataClassBean.getStatus() == 1) {
                baseViewHolder.setVisible(R.id.iv_img_type, true);
            }
        }

        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teacherDataClassBean.getCourseType() == 3) {
                    if (dialog != null) {
                        dialog.setAddressData(teacherDataClassBean.getAddress());
                        dialog.show();
                    }
                } else if (teacherDataClassBean.getCourseType() == 1) {
                    // Only statuses 0 and 1 are handled; any other status ignores the tap.
                    switch (teacherDataClassBean.getStatus()) {
                        case 0:
                            ToastUtil.showToast("请于开课当天再来上课吧");
                            break;
                        case 1:
                            // 开播前检查摄像头与录音权限
                            if (!TDevice.checkCameraPermission(activity, 1)) { return; }

                            if (!TDevice.checkAudioPermission(activity, 2)) { return; }

                            if (!TDevice.isCameraCanUse()) {
                                ToastUtil.showToast("无法打开摄像头，请检查摄像头是否可用或者手动打开摄像头权限。");
                                return;
                            }
                            break;
                    }
                }
            }
        });
    }
}
