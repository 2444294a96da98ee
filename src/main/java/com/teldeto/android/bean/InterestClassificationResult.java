/*
 * Holds the interest classification tree as three levels: OneStage holds TwoStage entries, which
 * hold Grade entries. Each level also carries some extra client-side state.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;

public class InterestClassificationResult extends Result {
    public List<OneStage> result;

    public static class OneStage {
        public String id;
        public String name;
        public List<TwoStage> data;

        /**
         * Starts at 0 for each first-level node, to hold the last used second-level position.
         */
        public int twoLastPosition = 0; // 二层最后一次的位置
    }

    public static class TwoStage {
        public String id;
         public String name;
        public List<Grade> data;
        /**
         * Starts empty for each second-level node rather than null, so callers can add to it right
         * away.
         */
        public List<String> selectTags = new ArrayList<>();

    }

    public static class Grade {
        public String id;
        public String name;
        public String oldId;
    }
}
