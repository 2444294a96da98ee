/*
 * Serializable type with no fields or methods of its own.
 */
package com.teldeto.android.bean;

import java.io.Serializable;

public class TeacherQuestionAnswer implements Serializable {
}
