package com.teldeto.android.bean.TeacherHomework;

/**
 * 作业的知识点标签(name, pkTag), 与 KeyTagBean 相同
 */
public class TagBean extends KeyTagBean {
}
