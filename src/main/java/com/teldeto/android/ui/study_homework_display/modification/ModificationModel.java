/*
 * Fetches a homework's modification data for a user by passing the request and callback straight
 * to GN100Api.
 */
package com.teldeto.android.ui.study_homework_display.modification;

import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;

public class ModificationModel implements ModificationContract.Model {

    @Override
    public void getHomeWorkData(int userID, int HomeWorkID, TextHttpCallback textHttpCallback) {
        GN100Api.getHomeWorkModification(userID,HomeWorkID,textHttpCallback);
    }
}
