/*
 * Holds a student ranking list whose entries sort by praise, highest first.
 */
package com.teldeto.android.bean;

import java.util.List;

public class StudentRankingResult extends Result {

    public ResultEntity result;

    public class ResultEntity {
        public List<DataEntity> data;
    }

    public class DataEntity implements Comparable {
        public String image;
        public String name;
        public int stuId;
        public int praise;

        @Override
        public int compareTo(Object o) {
            // Returns the other entry's praise minus this one's. For example, 3 against 10 gives
            // 7, so the entry with 3 sorts after the one with 10. o must be a DataEntity or the
            // cast throws ClassCastException.
            return ((DataEntity)o).praise - praise;
        }
    }
}
