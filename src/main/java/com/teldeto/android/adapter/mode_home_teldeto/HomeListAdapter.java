/*
 * Builds the rows of a home list in which each CourseEntity shows, by its listType, either a grid
 * of hot courses or a single special banner. getRealView reuses or inflates a row and finds that
 * row's nested grid adapter through a numeric tag stored on tvHotCourse. It then fills the row
 * through updateHotCourse or updateSpecial. Those two helpers read the fields mViewHolder,
 * mHomeHotCourseAdapter, mHomeHotCourseListData and mContext, which getRealView sets just before
 * calling them. They must therefore run only inside getRealView, right after that setup.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonListAdapter;
import com.teldeto.android.bean.mode_home_teldeto.HomeResult;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends CommonListAdapter<HomeResult.CourseEntity> {

    private static final String TAG = HomeListAdapter.class.getCanonicalName();
    private DisplayImageOptions mDisplayImageOptions;
    private Context mContext;

    private List<HomeResult.CourseEntity> mHomeHotCourseListData;
    /**
     * Maps each row key to the grid adapter created when that row's view was inflated. Entries are
     * only ever added, so a recycled row finds its adapter through the Integer stored on its
     * tvHotCourse.
     */
    private Map<Integer, HomeHotCourseAdapter> mHomeHotCourseAdapterMap = new HashMap<>();
    private HomeHotCourseAdapter mHomeHotCourseAdapter;

    /**
     * Next key to hand out. It is incremented after each inflation, so every new row view gets its
     * own key: the first inflated row gets 0, the second 1.
     */
    private int mAdapterTag;

    private ViewHolder mViewHolder;

    public HomeListAdapter() {
        // Banner images show default_special_icon while loading and when the URI is empty, and are
        // cached both in memory and on disk.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_special_icon)
                .showImageForEmptyUri(R.drawable.default_special_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public long getItemId(int position) {
        // Uses the entry's courseId as the row id, or 0 when position is past the end of mDatas.
        if (mDatas.size() > position) {
            return mDatas.get(position).courseId;
        }
        return 0;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {

        HomeResult.CourseEntity itemEntity = mDatas.get(position);
        mContext = parent.getContext();
        mViewHolder = null;

        //热门课程数据赋值
        List<HomeResult.CourseEntity> itemEntityList = itemEntity.listData;
        // Kept in a field so that the branch below and updateHotCourse hand the same list to the
        // grid adapter.
        mHomeHotCourseListData = itemEntityList;

        // A convertView whose tag is missing or is not a ViewHolder is treated as unusable and
        // replaced by a fresh inflation.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = this.getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_home, null);
            mViewHolder = new ViewHolder(convertView);

            HomeHotCourseAdapter homeHotCourseAdapter = new HomeHotCourseAdapter(mHomeHotCourseListData);
            mHomeHotCourseAdapterMap.put(mAdapterTag, homeHotCourseAdapter);
            // The tag boxes the current key so that, on reuse, the map lookup by this tag finds
            // this row's adapter; the Integer keys match by equals.
            mViewHolder.tvHotCourse.setTag(new Integer(mAdapterTag));
            convertView.setTag(mViewHolder);

            mAdapterTag++;
            mHomeHotCourseAdapter = homeHotCourseAdapter;

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            mHomeHotCourseAdapter = (HomeHotCourseAdapter) mHomeHotCourseAdapterMap.get(mViewHolder.tvHotCourse.getTag());
            // On reuse, no new grid adapter is created; the existing one is handed this position's
            // list instead.
            mHomeHotCourseAdapter.putData(mHomeHotCourseListData);
        }
        // listType 0 and 1 both show the hot-course block, and 2 shows the special block. Any
        // other value leaves both blocks as the recycled view had them.
        switch (itemEntity.listType) {
            case 0:
            case 1: //热门课程
                mViewHolder.llHotCourse.setVisibility(View.VISIBLE);
                mViewHolder.llSpecial.setVisibility(View.GONE);
                updateHotCourse(itemEntity);
                break;
            case 2://专题
                mViewHolder.llHotCourse.setVisibility(View.GONE);
                mViewHolder.llSpecial.setVisibility(View.VISIBLE);
                updateSpecial(itemEntity);
                break;
        }

        return convertView;
    }

    //更新热门课程列表
    private void updateHotCourse(final HomeResult.CourseEntity itemEntity) {
        // A null or empty course list hides the whole hot-course block.
        if (itemEntity.listData != null && !itemEntity.listData.isEmpty()) {
            int hotCourseCount = itemEntity.listData.size();

            //布局中默认设置的列数和行数
            int columns = 2;
            int rows = 4;
            //重新设置列数和行数
            if (hotCourseCount < 2) {
                columns = 1;
                rows = 1;
            } else if (hotCourseCount < 4) {
                columns = 2;
                rows = 1;
            } else if (hotCourseCount < 6) {
                columns = 2;
                rows = 2;
            } else if (hotCourseCount < 8) {
                columns = 2;
                rows = 3;
            } else {
                columns = 2;
                rows = 4;
            }
            mViewHolder.gridviewHotCourse.setNumColumns(columns);

            if (!TextUtils.isEmpty(itemEntity.listTag)) {
                mViewHolder.tvHotCourse.setText(itemEntity.listTag);
            }
            // The more link shows only when both listId and listPId are set. Its click joins them
            // as "listPId,listId" and passes listTag as the keywords.
            if (!TextUtils.isEmpty(itemEntity.listId) && !TextUtils.isEmpty(itemEntity.listPId)) {
                mViewHolder.tvHotCourseMore.setVisibility(View.VISIBLE);
                mViewHolder.tvHotCourseMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fid = itemEntity.listPId + "," + itemEntity.listId;
                String keywords = itemEntity.listTag;
                UIHelper.goToClassifySearchActivity(mContext, fid,"", keywords);
            }
        });
            } else {
                mViewHolder.tvHotCourseMore.setVisibility(View.GONE);
            }

            mViewHolder.gridviewHotCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id the grid reports for the tapped item is used as the course id.
                    UIHelper.showCourseDetailActivity(mContext, String.valueOf(id));
                }
            });

            // A freshly inflated grid has no adapter, so it receives mHomeHotCourseAdapter here. A
            // recycled grid keeps its attached adapter, which is handed the new list instead.
            ListAdapter listAdapter = mViewHolder.gridviewHotCourse.getAdapter();
            if (listAdapter == null) {
                TLog.analytics("hot_course", "  >>>>>>>>>>>>>>>>>>>>>>>>>> null");
                mViewHolder.gridviewHotCourse.setAdapter(mHomeHotCourseAdapter);
            } else {
                TLog.analytics("hot_course", "  >>>>>>>>>>>>>>>>>>>>>>>>>> " + listAdapter.getClass().toString());
                HomeHotCourseAdapter adapter = (HomeHotCourseAdapter) listAdapter;
                adapter.putData(mHomeHotCourseListData);
            }

            // 设置课程预览图片高度
            View itemView = mHomeHotCourseAdapter.getView(0, null, mViewHolder.gridviewHotCourse);
            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height. Any
            // failure is only logged and leaves the grid height as it was.
            try {
                itemView.measure(0, 0);
                int hotCourseItemViewHeight = itemView.getMeasuredHeight();
                // Grid height is item height times rows, plus an 11dp gap between rows. For 200px
                // items, 3 rows and 2x density: 200*3 + 22*2 = 644px.
                int gridviewHotCourseHeight = hotCourseItemViewHeight * rows + (int) TDevice.dpToPixel(11) * (rows - 1);//11是margin数
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridviewHotCourseHeight);
                mViewHolder.gridviewHotCourse.setLayoutParams(lp);
            } catch (Exception e) {
                TLog.analytics(TAG,"mHotCourseItemViewHeight Exception");
            }
        } else {
            mViewHolder.llHotCourse.setVisibility(View.GONE);
        }
    }

    //一级标题专题
    private void updateSpecial(final HomeResult.CourseEntity itemEntity) {
        // A null entry hides the special block instead.
        if (itemEntity != null) {
            // The banner is the screen width minus 15dp margin and 15dp padding, with height at a
            // 664:180 ratio. On a 1080px screen at 3x density: 1080-45-45 = 990px wide, and
            // 990*180/664 = 268px high.
            int hmargin = (int) TDevice.dpToPixel(15);
            int hpadding = (int)TDevice.dpToPixel(15);
            int imageWidth= (int) (TDevice.getScreenWidth() - hmargin - hpadding);
            int imageHeight = imageWidth * 180 / 664;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            mViewHolder.ivSpecial.setLayoutParams(lp);

            mViewHolder.tvSpecial.setText(itemEntity.specialName);
            GN100Image.updateImageView(itemEntity.specialImage, mViewHolder.ivSpecial, mDisplayImageOptions);

            mViewHolder.ivSpecial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.urlSkip(mContext, itemEntity.specialUrl);
                }
            });
        } else {
            mViewHolder.llSpecial.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean isNeedLoadMore() {
        // Returns false, telling the base adapter this list needs no load-more.
        return false;
    }


    /**
     * Holds the views of one row, covering both the hot-course block and the special block;
     * ButterKnife fills the annotated fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.ll_hot_course)
        LinearLayout llHotCourse;
        @BindView(R.id.tv_hot_course)
        TextView tvHotCourse;
        @BindView(R.id.tv_hot_course_more)
        TextView tvHotCourseMore;
        @BindView(R.id.gridview_hot_course)
        GridView gridviewHotCourse;
        @BindView(R.id.ll_special)
        LinearLayout llSpecial;
        @BindView(R.id.tv_special)
        TextView tvSpecial;
        @BindView(R.id.tv_special_more)
        TextView tvSpecialMore;
        @BindView(R.id.iv_special)
        ImageView ivSpecial;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
