/*
 * Supplies ConvenientBanner with holders for banner pages. Each holder creates one center-cropped
 * ImageView in createView and, in UpdateUI, loads the bean's getImg value into it through
 * GN100Image.
 */
package com.teldeto.android.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.SearchCourseListBean;

/**
 * 选课页顶部轮播图：每页一张横幅图片
 */
public class SearchCourseBannerHolderCreater implements CBViewHolderCreator<Holder<SearchCourseListBean.ResultBean.BannerBean>> {

    @Override
    public Holder<SearchCourseListBean.ResultBean.BannerBean> createHolder() {
        return new Holder<SearchCourseListBean.ResultBean.BannerBean>() {
            // UpdateUI uses the view created in createView, so it must not run before createView.
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, SearchCourseListBean.ResultBean.BannerBean data) {
                GN100Image.updateBannerImageView(data.getImg(), imageView);
            }
        };
    }
}
