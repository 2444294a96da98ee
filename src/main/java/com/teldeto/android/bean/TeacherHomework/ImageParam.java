/*
 * Wraps one image string in Params and stores it in the params field inherited from BaseParams.
 */
package com.teldeto.android.bean.TeacherHomework;

import com.teldeto.android.bean.BaseParams;

public class ImageParam extends BaseParams{

    public ImageParam(Params params) {
        this.params = params;
    }

    static public class Params{
        public String image;
        public Params(String img){
            this.image = img;
        }
    }
}
