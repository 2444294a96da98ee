/*
 * Builds a fixed list of grades once, in static initializers: an "all" entry with id 0, followed
 * by the three map entries in ascending id order. getGrade searches that list by id, and
 * getGradeName maps ids to labels.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Grade extends IdNameBase {

    public static final int GRADE_ID_ALL = 0;// 所有年级
    public static final String GRADE_NAME_ALL = "全部";
    private static final Map<Integer, String> GRADE_ID_TO_NAMES = new TreeMap<Integer, String>();

    static {
        GRADE_ID_TO_NAMES.put(1000, "小学");
        GRADE_ID_TO_NAMES.put(2000, "初中");
        GRADE_ID_TO_NAMES.put(3000, "高中");
    }

    public static final List<Grade> ALL_GRADES = new ArrayList<Grade>();
    public static final Grade GRADE_ALL = new Grade(GRADE_ID_ALL, GRADE_NAME_ALL);

    static {
        // Static initializers run in textual order, so the map is already filled when this runs.
        // The TreeMap iterates ids as 1000, 2000, 3000.
        ALL_GRADES.add(GRADE_ALL);
        for (Map.Entry<Integer, String> entry : GRADE_ID_TO_NAMES.entrySet())
            ALL_GRADES.add(new Grade(entry.getKey(), entry.getValue()));
    }

    public Grade(int id, String name) {
        super(id, name);
    }


    public static Grade getGrade(int gradeId) {
        for (Grade grade : ALL_GRADES) {
            if (gradeId == grade.id) {
                return grade;
            }
        }
        return null;
    }

    public static String getGradeName(int gradeId) {
        if (gradeId == GRADE_ID_ALL)
            return GRADE_NAME_ALL;
        if (GRADE_ID_TO_NAMES.containsKey(gradeId))
            return GRADE_ID_TO_NAMES.get(gradeId);
        // Unknown ids give "N/A" here, whereas getGrade returns null for them.
        return "N/A";
    }

}
