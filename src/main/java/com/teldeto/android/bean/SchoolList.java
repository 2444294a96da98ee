/*
 * Response tree for school lookups: result.data holds three School lists named height, middle and
 * primary, each entry a name and a schoolId.
 */
package com.teldeto.android.bean;

import java.util.List;

public class SchoolList extends Base {

    public SchoolResult result;

    public class SchoolResult {
        public DataEntity data;
    }

    public class DataEntity {
        public List<School> height;
        public List<School> middle;
        public List<School> primary;

        public class School {
            public String name;
            public String schoolId;
        }
    }
}
