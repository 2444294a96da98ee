/*
 * RankEntity and UnanswerEntity each hold a single id but stay separate types, so the two lists
 * cannot be mixed. answer is public and is also returned by getAnswer.
 */
package com.teldeto.android.bean;

import java.util.List;

/**
 * 老师公布答案信令的内容: 正确答案、答对与未答的学生
 */
public class TeacherAnswerEnty extends Entity {
    public String answer;
    private List<RankEntity> rank;
    private List<UnanswerEntity> unanswer;

    public String getAnswer() {
        return answer;
    }

    public List<RankEntity> getRank() {
        return rank;
    }

    public List<UnanswerEntity> getUnanswer() {
        return unanswer;
    }

    public static class RankEntity extends Entity {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class UnanswerEntity extends Entity {
        private String id;

        public String getId() {
            return id;
        }
    }
}
