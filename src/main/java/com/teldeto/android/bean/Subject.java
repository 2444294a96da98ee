/*
 * A static map names the subjects with ids 1 to 9. ALL_SUBJECTS lists SUBJECT_ALL with id 0, then
 * one Subject per map entry. getSubjectName and getSubject look entries up by id.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类别：学科
 */
public class Subject extends IdNameBase {
    public final static int SUBJECT_ID_ALL  = 0;
    public final static String SUBJECT_NAME_ALL = "全部";
    /**
     * A TreeMap iterates keys in sorted order, which is what puts ALL_SUBJECTS in id order after
     * the id 0 entry.
     */
    private static final Map<Integer, String> SUBJECT_ID_TO_NAMES = new TreeMap<Integer, String>();
    public static final List<Subject> ALL_SUBJECTS = new ArrayList<Subject>();
    static {
        SUBJECT_ID_TO_NAMES.put(1, "数学");
        SUBJECT_ID_TO_NAMES.put(2, "英语");
        SUBJECT_ID_TO_NAMES.put(3, "语文");
        SUBJECT_ID_TO_NAMES.put(4, "物理");
        SUBJECT_ID_TO_NAMES.put(5, "化学");
        SUBJECT_ID_TO_NAMES.put(6, "生物");
        SUBJECT_ID_TO_NAMES.put(7, "历史");
        SUBJECT_ID_TO_NAMES.put(8, "地理");
        SUBJECT_ID_TO_NAMES.put(9, "政治");

    }
    /**
     * Static initializers run top to bottom, so the map is filled and SUBJECT_ALL exists before
     * the block below reads them. Moving this line under that block would add null as the first
     * entry.
     */
    public static final Subject SUBJECT_ALL = new Subject(SUBJECT_ID_ALL, SUBJECT_NAME_ALL);

    static {
        ALL_SUBJECTS.add(SUBJECT_ALL);
        for(Map.Entry<Integer, String> item : SUBJECT_ID_TO_NAMES.entrySet()) {
            ALL_SUBJECTS.add(new Subject(item.getKey(), item.getValue()));
        }
    }

    public Subject(int id, String name) {
        super(id, name);
    }

    public static String getSubjectName(int subjectId) {
        // For example, 0 gives the "all" name, 5 gives its mapped name, and 10 or -1 give "N/A".
        if (subjectId == SUBJECT_ID_ALL) return SUBJECT_NAME_ALL;
        if(SUBJECT_ID_TO_NAMES.containsKey(subjectId)) return SUBJECT_ID_TO_NAMES.get(subjectId);
        return "N/A";
    }

    public static Subject getSubject(int id) {
        for(Subject subject : ALL_SUBJECTS) {
            // A linear scan of the ten entries; an id such as 10 with no entry returns null.
            if (id == subject.id) return subject;
        }
        return null;
    }


}
