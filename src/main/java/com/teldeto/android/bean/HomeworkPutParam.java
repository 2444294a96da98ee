/*
 * Wraps a single image string into the inherited params of a homework put request.
 */
package com.teldeto.android.bean;

public class HomeworkPutParam extends BaseParams {

    public HomeworkPutParam(Params params) {
        this.params = params;
    }

   public static class Params{
        public String image;

       public Params(String image) {
           this.image = image;
       }
   }
}
