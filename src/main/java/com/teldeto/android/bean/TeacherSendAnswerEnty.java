/*
 * Declares an empty RankBean type and holds no data of its own.
 */
package com.teldeto.android.bean;

/**
 * 老师下发的答题排名
 */
public class TeacherSendAnswerEnty extends Entity {

    public static class RankBean extends Entity {
    }
}
