/*
 * Maps the correction history of one question: result.list holds one entry per past correction,
 * with its image, time, voice, voice length and is_correct flag, all as strings.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.Result;
import java.util.ArrayList;
import java.util.List;

/**
 * 某题的历史批改(twStudentHomework/HomeworkQuestionHistoryList)
 */
public class HistoryCorrectBean extends Result {
    public ResultEntity result;

    public static class ResultEntity extends Entity {
        public ArrayList<ListData> list;

        public static class ListData extends Entity {
            public String correcting_img;
            public String correcting_time;
            public String correcting_voice;
            public String correct_voice_time;
            public String is_correct;
        }
    }
}
