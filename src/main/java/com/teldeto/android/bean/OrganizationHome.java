/*
 * Maps an organization's home-page response. result.data holds one ReusltData with image, grade,
 * counts, contact details, description and address, all as strings.
 */
package com.teldeto.android.bean;

public class OrganizationHome extends Result {

    public ResultEntity result;

    public static class ResultEntity {

        public ReusltData data;



    }

    /**
     * ReusltData is a non-static inner class, unlike ResultEntity, so creating one outside parsing
     * needs an enclosing OrganizationHome instance.
     */
    public   class ReusltData {
        public  String orgImage;
        public  String grade;
        public  String orgId;
        public  String studentNum;
        public  String teacherNum;
        public  String courseNum;
        public  String visitNum;
        public  String mobile;
        public  String place;
        public  String desc;
        public  String com;
        public  String commonNum;
        public  String email;
        public  String address;
        public  String org;

    }
}
