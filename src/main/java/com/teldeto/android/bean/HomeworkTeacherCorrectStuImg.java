/*
 * Holds one answer image that a teacher is correcting. It keeps the image id, the big and small
 * image addresses, and the voice notes placed on it with their coordinates. It also tracks upload,
 * voice and finished-correction flags. It implements Serializable so it can be written out whole,
 * including the nested VoiceBean list.
 */
package com.teldeto.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：老师批改作业的图片
 */

public class HomeworkTeacherCorrectStuImg implements Serializable {

     public int imgID;//答案图片id
     public String imgBig;//答案图片大图地址
     public String imgSmall;//答案图片小图地址
     public List<VoiceBean> voiceBeans;//当前图片的语音和对应的坐标
     /**
      * Starts true, so a new image counts as uploaded until a failure sets it to false.
      */
     public boolean imgUpScuss = true;//当前图片是否上传成功
     public int id_;
     public boolean haveVoice;//这张答案图是否有上传语音
     public boolean finishCorrect;//老师是否已经批阅完毕


    //语音数据
    public static class VoiceBean implements Serializable {
         /**
          * Starts false and must be set once the voice upload succeeds; the other flags here have
          * their own defaults.
          */
         public boolean isUpSuccess  = false;
         public String xCorrdinate;
         public String yCorrdinate;
         public String voicePath;//语音路径
         public String voiceType;//语音类型
         public String voiceTimeLenth;//语音时长
         public int index;
         public String voiceName;//语音名称

         /**
          * Null until an upload result is attached.
          */
         public UploadeVoiceResultBean attach;
    }
}
