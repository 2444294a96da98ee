/*
 * Implements Serializable, so a record of imgUrl, id and finishCorrect can go through Java
 * serialization.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

/**
 * 学生作业提交的作业图片
 */
public class StudentCommitImg implements Serializable{

    public String imgUrl;
    public int id;
    //是否近要保存的学生提交的图片，订正错题时候使用，如果为true，那么订正的时候重新提交图片，
    public boolean finishCorrect;
}
