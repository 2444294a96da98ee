/*
 * Wraps a list of TeacherSendAnswerEnty.RankBean entries in Params, so the inherited params field
 * holds the whole list as one object.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;

public class SendStudentAnswerInfoParams extends BaseParams{
    public SendStudentAnswerInfoParams(Params params) {
        this.params = params;
    }

    public static class Params {

        public ArrayList<TeacherSendAnswerEnty.RankBean> data;

        public Params(ArrayList<TeacherSendAnswerEnty.RankBean> data) {
            this.data = data;
        }
    }
}
