/*
 * Defines the organization-home payload, a single org string, for the inherited params field.
 */
package com.teldeto.android.bean;

public class OrganizationHomeParams extends BaseParams {


    public static class Params {
         public String org;
        public Params(String org) {
            this.org = org;
        }
    }
}
