/*
 * Getter and setter holder for a tag name and an integer pkTag; KeyTagBean keeps the same pkTag as
 * a string.
 */
package com.teldeto.android.bean.TeacherHomework;

public class DeleteTagBean {
    private String name;
    private int pkTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPkTag() {
        return pkTag;
    }

    public void setPkTag(int pkTag) {
        this.pkTag = pkTag;
    }
}
