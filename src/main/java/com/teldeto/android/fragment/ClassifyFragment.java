/*
 * Shows one top-level interest category as an always-expanded two-level list. Each second-level
 * stage is a group header, and under it a single child row holds a non-scrolling grid of that
 * stage's grades. The host supplies the data through setData, which must run before initData
 * because initData reads mOneStage to build the adapter. Tapping a header or a grade cell opens
 * the classify search screen with a comma-joined tag id and the labels to show.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.InterestClassificationResult;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分类界面
 */

public class ClassifyFragment extends CommonFragment {
    /**
     * Filled in by the generated binding after the layout is inflated, and set back to null on
     * unbind.
     */
    @BindView(R.id.elv_classify)
    ExpandableListView elvClassify;
    private InterestClassificationResult.OneStage mOneStage;
    /**
     * Count passed in by the host; it is only used to choose the first header's top margin.
     */
    private int classifySize;

    public ClassifyFragment() {

    }

    @Override
    public void initView(View view) {
        // Removes the default expand/collapse arrow, since the groups are kept open.
        elvClassify.setGroupIndicator(null);
    }

    @Override
    public void initData() {
        // Relies on setData having run first; otherwise mOneStage is null here.
        ExpandableAdapter adapter = new ExpandableAdapter(mOneStage.data);
        elvClassify.setAdapter(adapter);
        // Expands every group once so all grades are visible from the start.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elvClassify.expandGroup(i);
        }
        elvClassify.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A header tap means the whole stage, so the grade part of the tag id is 0; stage
                // id 7 gives "7,0".
                String tagId = mOneStage.data.get(groupPosition).id + ",0";
                UIHelper.goToClassifySearchActivity(getActivity(), tagId,
                        mOneStage.data.get(groupPosition).name, "全部");
                // Returning true consumes the click, so the list does not collapse the group.
                return true;
            }
        });
    }

    public void setData(InterestClassificationResult.OneStage oneStage, int classifySize) {
        this.classifySize = classifySize;
        // A null category is replaced with an empty instance so that later reads of mOneStage do
        // not hit a null reference.
        if (oneStage == null) {
            oneStage = new InterestClassificationResult.OneStage();
        }
        mOneStage = oneStage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    public class ExpandableAdapter extends BaseExpandableListAdapter {

        private List<InterestClassificationResult.TwoStage> twoStages;

        private ExpandableAdapter(List<InterestClassificationResult.TwoStage> twoStages) {
            this.twoStages = twoStages;
        }

        public void upDate(List<InterestClassificationResult.TwoStage> twoStages) {
            this.twoStages = twoStages;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return twoStages.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has one child row, and that row's grid holds all of the group's grades
            // instead of one row per grade.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(getActivity(), R.layout.list_group_item_classify, null);
                holder.tvStage = (TextView) convertView.findViewById(R.id.tv_stage);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvStage.getLayoutParams();
            // The first header gets a larger top margin when the host has more than one category:
            // classifySize 3 picks y46, while 1 picks y34.
            if (groupPosition == 0) {
                if (classifySize > 1)
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y46);
                else
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y34);
            } else {
                // Resetting to 0 is needed because a recycled header view may still carry the
                // first header's margin.
                layoutParams.topMargin = 0;
            }
            holder.tvStage.setText(this.twoStages.get(groupPosition).name);
            holder.tvStage.setLayoutParams(layoutParams);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            // A null grade list is replaced with an empty one, so the grid adapter always gets a
            // list and shows no cells.
            if (this.twoStages.get(groupPosition).data == null) {
                this.twoStages.get(groupPosition).data = new ArrayList<>();
            }
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.list_child_item_classify, null);
                holder = new ChildViewHolder();
                holder.grGrade = (NoScrollGridView) convertView.findViewById(R.id.gv_grid);
                // The grid adapter is created once per inflated row, and each cell shows only the
                // grade's name.
                holder.adapter = new CommonAdapter<InterestClassificationResult.Grade>(getActivity(), this.twoStages.get(groupPosition).data, R.layout.grid_item_grade) {

                    @Override
                    public void convert(CommonViewHolder holder, InterestClassificationResult.Grade item, int position) {
                        holder.setText(R.id.tv_grade, item.name);
                    }
                };
                holder.grGrade.setAdapter(holder.adapter);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
                // A recycled row keeps its grid adapter, so the adapter is pointed at this group's
                // grades instead of being rebuilt.
                holder.adapter.upDate(this.twoStages.get(groupPosition).data);
            }
            // The listener is set on every bind because it captures groupPosition, which changes
            // when the row is reused.
            holder.grGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tag id joins the stage id and the grade id, so stage 7 with grade 12
                    // gives "7,12".
                    String tagId = twoStages.get(groupPosition).id + "," + mOneStage.data.get(groupPosition).data.get(position).id;
                    UIHelper.goToClassifySearchActivity(getActivity(), tagId, twoStages.get(groupPosition).name, twoStages.get(groupPosition).data.get(position).name);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable themselves; the clicks go to the grid cells.
            return false;
        }
    }

    public class GroupViewHolder {
        //组视图显示的一级标题,二级标题在子视图
        TextView tvStage;
    }

    /**
     * Cached in the row's tag so a reused row keeps its grid and its adapter.
     */
    public class ChildViewHolder {
        CommonAdapter<InterestClassificationResult.Grade> adapter;
        NoScrollGridView grGrade;
    }
}
