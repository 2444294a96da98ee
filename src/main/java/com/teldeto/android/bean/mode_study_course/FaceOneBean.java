/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.teldeto.android.bean.mode_study_course;

public class FaceOneBean {
}
