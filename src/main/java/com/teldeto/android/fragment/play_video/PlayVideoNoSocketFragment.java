/*
 * Supplies the play_view_no_conn_ws layout resource through getLayoutId and adds no other
 * behavior.
 */
package com.teldeto.android.fragment.play_video;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;

public class PlayVideoNoSocketFragment extends CommonFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.play_view_no_conn_ws;
    }

}
