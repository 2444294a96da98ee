/*
 * Builds the marker views placed on an image at original-image coordinates. Each create method
 * inflates a layout through the application context and configures it. It then hands the view to
 * initData, which wraps it with x and y in a TagCoordinatesEntity and gives it WRAP_CONTENT
 * FrameLayout params. The caller then stamps the matching TYPE constant. The voice marker also
 * carries a VoiceBean in its icon's tag, describing the recording.
 */
package com.teldeto.android.widget.largeImage.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.HomeworkTeacherCorrectStuImg;
import com.teldeto.android.bean.UploadeVoiceResultBean;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.widget.largeImage.bean.TagCoordinatesEntity;

import java.io.File;

public class CreateViewUtil {
    public static TagCoordinatesEntity createVoiceView(float x, float y, long seconds, String voicePath, String type, int index, boolean isLoading, UploadeVoiceResultBean attach) {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getApplicationContext());
        View view = inflater.inflate(R.layout.item_correct_voice_icon, null);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_index = (TextView) view.findViewById(R.id.tv_index);

        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        ProgressBar pb_loading = (ProgressBar) view.findViewById(R.id.nd_loading);

        HomeworkTeacherCorrectStuImg.VoiceBean voiceEntity = new HomeworkTeacherCorrectStuImg.VoiceBean();

        // File only splits the path into name and path; the recording need not exist, but a null
        // voicePath throws.
        File file = new File(voicePath);
        voiceEntity.voiceName = file.getName();
        voiceEntity.voicePath = file.getPath();
        // Duration is kept as a decimal string, e.g. 75 becomes "75".
        voiceEntity.voiceTimeLenth = seconds + "";
        voiceEntity.voiceType = type;
        voiceEntity.index = index;
        voiceEntity.attach = attach;
        // The bean rides on the icon view's tag, so code holding the icon can read the recording's
        // details.
        iv_icon.setTag(voiceEntity);

        // Seconds become milliseconds before formatting, e.g. 75 becomes 75000.
        String geTime = DateTimeUtil.geTime(seconds * 1000, "共m分s秒");

        // With isLoading, the progress bar shows, the index stays blank and isUpSuccess is left
        // unset. Otherwise the bean is marked uploaded and the index is shown.
        if (isLoading) {
            pb_loading.setVisibility(View.VISIBLE);
        } else {
            voiceEntity.isUpSuccess = true;
            pb_loading.setVisibility(View.GONE);
            tv_index.setText(index + "");
        }

        // The label joins the option text and the formatted duration with a space.
        tv_time.setText(type + " " + geTime);
        TagCoordinatesEntity ttce = initData(x, y, view);
        ttce.type = TagCoordinatesEntity.TYPE.VOICE;
        return ttce;
    }

    /**
     * The yes, no and questioned markers share one layout and differ only in background drawable
     * and TYPE constant.
     */
    public static TagCoordinatesEntity createNoView(float x, float y) {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getApplicationContext());
        ImageView view = (ImageView) inflater.inflate(R.layout.item_correct_yes_icon, null);
        view.setBackgroundResource(R.drawable.correct_work_no_hover);
        TagCoordinatesEntity ttce = initData(x, y, view);
        ttce.type = TagCoordinatesEntity.TYPE.ERROR;
        return ttce;
    }

    public static TagCoordinatesEntity createYesView(float x, float y) {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getApplicationContext());
        ImageView view = (ImageView) inflater.inflate(R.layout.item_correct_yes_icon, null);
        view.setBackgroundResource(R.drawable.correct_work_yes_hover);
        TagCoordinatesEntity ttce = initData(x, y, view);
        ttce.type = TagCoordinatesEntity.TYPE.RIGHT;
        return ttce;
    }

    public static TagCoordinatesEntity createYesNoView(float x, float y) {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getApplicationContext());
        ImageView view = (ImageView) inflater.inflate(R.layout.item_correct_yes_icon, null);
        view.setBackgroundResource(R.drawable.correct_work_tag_yesno);
        TagCoordinatesEntity ttce = initData(x, y, view);
        ttce.type = TagCoordinatesEntity.TYPE.YIWEN;
        return ttce;
    }

    private static TagCoordinatesEntity initData(float x, float y, View inflate) {
        TagCoordinatesEntity ttce = new TagCoordinatesEntity();
        ttce.x = x;
        ttce.y = y;
        ttce.view = inflate;
        ttce.view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return ttce;
    }
}
