/*
 * Serializable holder for a tag name and a pkTag kept as a string, so it can pass through Java
 * serialization.
 */
package com.teldeto.android.bean.TeacherHomework;

import java.io.Serializable;

public class KeyTagBean implements Serializable {
    private String name;
    private String pkTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkTag() {
        return pkTag;
    }

    public void setPkTag(String pkTag) {
        this.pkTag = pkTag;
    }

    /**
     * Quotes both values: name math and pkTag 3 give KeyTagBean{name='math', pkTag='3'}, and a
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "KeyTagBean{" +
                "name='" + name + '\'' +
                ", pkTag='" + pkTag + '\'' +
                '}';
    }
}
