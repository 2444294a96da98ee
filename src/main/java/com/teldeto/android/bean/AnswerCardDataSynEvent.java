/*
 * Event object carrying answer-card data: a status code, a type code, an exam id, a list of
 * answers and a single quick answer.
 */
package com.teldeto.android.bean;

import java.util.List;

public class AnswerCardDataSynEvent {
    public List<String> tikuAnswers;
    public String quickAnswer;
    public int status;
    public int type;
    public String examId;


    public static final int STATUS_SUBMMIT_ANSWER = 1;
    public static final int STATUS_RECEIVE_QUESTION = 2;
    public static final int STATUS_RECEIVE_ANSWER = 3;

    public static final int TYPE_QUICK = 1;
    public static final int TYPE_TIKU = 2;

    /**
     * Stores every argument as given; the list reference is kept, not copied.
     */
    public AnswerCardDataSynEvent(int status, int type, List<String> tikuAnswers, String quickAnswer, String examId) {
        this.status = status;
        this.type = type;
        this.tikuAnswers = tikuAnswers;
        this.examId = examId;
        this.quickAnswer = quickAnswer;
    }
}
