package com.teldeto.android.bean;

/**
 * 上传批改语音结果(teacherTask/UploadFile), 作为语音标记的附件保存
 */
public class UploadeVoiceResultBean extends Result {
}
