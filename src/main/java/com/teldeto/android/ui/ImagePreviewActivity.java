/*
 * Loads the image at the intent's URL extra into a zoomable PhotoView and closes when the exit
 * icon is tapped.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;

/**
 * 网络图片预览：EXTRA_IMG_URL 指定的图片，可缩放，点关闭退出。
 */
public class ImagePreviewActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.ziv_image)
    PhotoView zivImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void initView() {
        super.initView();
        ivExit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The URL and the target view are handed to GN100Image, which does the loading.
        GN100Image.updateImageView(getIntent().getStringExtra("EXTRA_IMG_URL"), zivImage);
    }

    @Override
    public void onClick(View v) {
        // Only the exit icon has this listener, so no other id reaches this method.
        if (v.getId() == R.id.iv_exit) {
            finish();
        }
    }
}
