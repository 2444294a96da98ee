/*
 * Lets the user choose interests from a three-level catalog fetched over HTTP, then stores the
 * chosen ids. initListeners wires tag removal and starts loadInterests. On success the handler
 * parses the JSON into resultGroups and calls applyInterests, which marks saved ids, fills the tag
 * strip and attaches the expandable list. Each group is a genre; each child is a titled row drawn
 * as a grid of interest cells. Tapping a cell or a tag flips isClick and keeps selectedInterests
 * and tagview in step. Both removal paths refuse to drop the last selected interest. Confirming
 * writes the joined ids to properties and finishes with RESULT_OK.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.AllIterestResult;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.all_interest.TagListView;
import com.teldeto.android.widget.all_interest.TagView;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部兴趣
 */
public class AllInterestActivity extends BaseActivity {
	@Bind(R.id.tagview)
	TagListView tagview;
	@Bind(R.id.lv_student_class)
	ExpandableListView expandableListView;
	@Bind(R.id.empty_layout)
	EmptyLayout empty;
	@Bind(R.id.tv_ok)
	TextView tvOk;
	@Bind(R.id.go_back)
	RelativeLayout goBack;
	/**
	 * Chosen interests in the order they were added, mirrored one-for-one by the tags in tagview.
	 */
	final List<AllIterestResult.InterestCotent> selectedInterests = new ArrayList<AllIterestResult.InterestCotent>();
	private MyDrawerListAdapter genreAdapter;
	/**
	 * Each ResultEntity holds rows in data, and each row holds InterestCotent cells in its own
	 * data. A successful load replaces the whole list.
	 */
	List<AllIterestResult.ResultEntity> resultGroups = new ArrayList<AllIterestResult.ResultEntity>();
	private AppContext appContext;

	/**
	 * Caches a child row's title and grid so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView title;
		GridView gridView;
	}

	/**
	 * 为清单列表ListView填充数据
	 */
	final void applyInterests() {
		appContext = AppContext.getInstance();
		// The saved property is comma-separated, so "3,7" yields ["3","7"]. Each id is compared
		// with every cell in every row of every group.
		String[] savedIds = appContext.getProperty("user.interest").split(",");
		for (int index = 0; index < savedIds.length; index++) {
			for (int i = 0; i < resultGroups.size(); i++) {
				for (int j = 0; j < resultGroups.get(i).data.size(); j++) {
					for (int k = 0; k < resultGroups.get(i).data.get(j).data
							.size(); k++) {
						if (savedIds[index].equals(resultGroups.get(i).data
								.get(j).data.get(k).id)) {
							resultGroups.get(i).data.get(j).data.get(k).isClick = true;
							// A matching cell records its group, row and column so the tag
							// listener can reach it again without searching.
							resultGroups.get(i).data.get(j).data.get(k).position = i;
							resultGroups.get(i).data.get(j).data.get(k).rowIndex = j;
							resultGroups.get(i).data.get(j).data.get(k).columnIndex = k;
							selectedInterests.add(resultGroups.get(i).data
									.get(j).data.get(k));
						}
					}
				}
			}
		}

		tagview.setTagViewBackgroundRes(R.drawable.filter_interest_parimary_defult_bg);
		tagview.setTagViewTextColorRes(R.color.light_black);
		tagview.setTags(selectedInterests);
		// Null hides the expand/collapse arrow, since groups are never collapsed by the user.
		expandableListView.setGroupIndicator(null);
		if (genreAdapter == null) {
			genreAdapter = new MyDrawerListAdapter();
			expandableListView.setAdapter(new MyDrawerListAdapter());
		} else {
			genreAdapter.notifyDataSetChanged();
		}

		// 默认展开所有的Genre
		for (int i = 0; i < genreAdapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}

		// 二级菜单项目点击无响应（即屏蔽点击事件）
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the click, so the list does not toggle the
						// group.
						return true;
					}

				});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_interest;
	}

	@Override
	public void initListeners() {
		tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView,
					final AllIterestResult.InterestCotent content) {
				// Removing the last tag is refused, so at least one interest always stays selected
				// through this path.
				if (selectedInterests.size() == 1) {
					ToastUtil.showToast("至少要保留一个兴趣");
				} else {
					// The coordinates stored when the cell was selected lead straight back to it
					// in resultGroups.
					resultGroups.get(content.position).data
							.get(content.rowIndex).data.get(content.columnIndex).isClick = false;

					// adapter is set only when a cell was selected by tapping the grid. Cells
					// preselected from saved ids have none, so the direct recolour below covers
					// them.
					if (resultGroups.get(content.position).data
							.get(content.rowIndex).data.get(content.columnIndex).adapter != null) {
						resultGroups.get(content.position).data
								.get(content.rowIndex).data
								.get(content.columnIndex).adapter
								.notifyDataSetChanged();
					}

					// currentTextView is the last TextView that GridViewAdapter.getView bound to
					// this cell. It is greyed here without waiting for a redraw.
					TextView currentTextView = (TextView) resultGroups
							.get(content.position).data.get(content.rowIndex).data
							.get(content.columnIndex).currentTextView;
					if (currentTextView != null) {
						currentTextView.setTextColor(Color
								.parseColor("#888888"));
					}

					selectedInterests.remove(content);
					tagview.removeView(tagView);
				}
			}
		});
		// Runs after the tag listener is in place, so tags built by the response are already
		// clickable.
		loadInterests();
	}

	@Override
	public void initView() {
		tvOk.setOnClickListener(this);
		goBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_ok) {
			saveInterests();
		} else if (v.getId() == R.id.go_back) {
			finish();
		}
	}

	private void saveInterests() {
		// Builds id from every selection, so ids 3 and 7 give "3,7". oldId gathers non-null oldId
		// values, skipping any the string already contains.
		String id = "";
		String oldId = "";
		for (int index = 0; index < selectedInterests.size(); index++) {
			id += selectedInterests.get(index).id + ",";
			AllIterestResult.InterestCotent interestContent = selectedInterests
					.get(index);
			if (selectedInterests == null || interestContent == null
					|| interestContent.oldId == null
					|| oldId.contains(interestContent.oldId)) {
				continue;
			}
			oldId += interestContent.oldId + ",";
		}
		// Drops the trailing comma; an empty string is left as is.
		id = id.length() < 1 ? id : id.substring(0, id.length() - 1);
		oldId = oldId.length() < 1 ? oldId : oldId.substring(0,
				oldId.length() - 1);
		appContext.setProperty("user.interest", id);
		appContext.setProperty("user.interestOld", oldId);
		// Marks success for the caller before closing.
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void loadInterests() {
		// Asynchronous call; the outcome arrives in responseHandler on success or failure.
		GN100Api.getAllInterests("0", responseHandler);
	}

	private TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		@Override
		public void onFailure(int i, Header[] headers, String s, Throwable e) {
			showLoadError();
			// Tapping the error layout shows the loading state and repeats the request.
			empty.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showLoading();
					loadInterests();
				}
			});
			// Status -1 shows the network-error toast; any other status shows the server-error
			// toast.
			switch (i) {
			case -1:
				ToastUtil.showNetworkError();
				break;
			default:
				ToastUtil.showServerError();
				break;
			}

		}

		@Override
		public void onSuccess(int i, Header[] headers, String s) {
			AllIterestResult result = StringUtil
					.parseJson(s, AllIterestResult.class);
			hideStatus();
			// A null parse result shows the no-data state and leaves resultGroups unchanged.
			if (result == null) {
				empty.setNoDataContent("没有相关数据");
				empty.setErrorType(EmptyLayout.NODATA);
			} else {
				// The groups must be replaced before applyInterests, which walks them.
				resultGroups = result.result;
				applyInterests();
			}
		}
	};

	public void showLoading() {
		empty.setErrorType(EmptyLayout.NETWORK_LOADING);
	}

	public void showLoadError() {
		empty.setErrorType(EmptyLayout.NETWORK_ERROR);
	}

	public void hideStatus() {
		empty.dismiss();
	}

	/**
	 * 兴趣GridView的Adapter
	 */
	public class GridViewAdapter extends BaseAdapter {
		/**
		 * The list is the row's cells.
		 */
		private List<AllIterestResult.InterestCotent> mList;
		/**
		 * groupPosition and childPosition locate this row in resultGroups so getView can store
		 * each cell's TextView back on the cell.
		 */
		private int groupPosition;
		private int childPosition;

		public GridViewAdapter(int groupPosition, int childPosition,
				List<AllIterestResult.InterestCotent> list) {
			mList = list;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the cell.
			return position;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (convertView != null) {
				view = convertView;
			} else {
				view = View.inflate(AllInterestActivity.this,
						R.layout.list_item_interest_tag, null);
			}
			// x is (position+1) mod 4. Position 0 gets all borders, and positions 1 to 3 get top,
			// right and bottom. From 4 on, positions 4, 8 and so on (x==1) get left, bottom and
			// right. All others get right and bottom, because the last branch's x values cover
			// every remaining case.
			final int x = (position + 1) % 4;
			TextView tv = (TextView) view
					.findViewById(R.id.item_tv_interest_tag);
			if (position == 0) {
				tv.setBackgroundResource(R.drawable.all_interest_up_down_left_right);
			} else if (position == 2 || position == 1 || position == 3) {
				tv.setBackgroundResource(R.drawable.all_interest_up_right_down);
			} else if (x == 1) {
				tv.setBackgroundResource(R.drawable.all_interest_left_down_right);
			} else if (x == 2 || x == 3 || x == 0 || position == mList.size() - 1) {
				tv.setBackgroundResource(R.drawable.all_interest_right_down);
			}
			// Records the view now showing this cell, for the tag listener's recolour.
			resultGroups.get(groupPosition).data.get(childPosition).data
					.get(position).currentTextView = tv;

			// Names longer than four characters drop to 10sp.
			if (mList.get(position).name.length() > 4) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}

			// Selected cells are blue, the others grey.
			if (mList.get(position).isClick) {
				tv.setTextColor(Color
						.parseColor("#198fee"));
			} else {
				tv.setTextColor(Color
						.parseColor("#888888"));
			}
			tv.setText(mList.get(position).name);
			return view;
		}
	}

	/**
	 * 清单二级菜单的Adapter（兴趣标签容器）
	 */
	class MyDrawerListAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return resultGroups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A group with null data shows no rows.
			return resultGroups.get(groupPosition).data == null ? 0 : resultGroups
					.get(groupPosition).data.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns null; the views read resultGroups directly instead.
			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = null;
			if (convertView != null) {
				view = convertView;
			} else {
				view = View.inflate(AllInterestActivity.this,
						R.layout.list_item_interest_genre, null);

			}
			TextView title = (TextView) view
					.findViewById(R.id.item_tv_interest_genre);
			title.setText(resultGroups.get(groupPosition).name);
			return view;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(AllInterestActivity.this,
						R.layout.list_item_interest_content, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.item_tv_interest_content);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A transparent selector hides the default press highlight.
			holder.gridView.setSelector(new ColorDrawable(0));
			// Each bind creates a fresh adapter over this row's cells, tied to its group and row.
			final GridViewAdapter adapter = new GridViewAdapter(groupPosition,
					childPosition,
					resultGroups.get(groupPosition).data.get(childPosition).data);
			holder.gridView.setAdapter(adapter);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					adapter.notifyDataSetChanged();
					AllIterestResult.InterestCotent interestContent = resultGroups
							.get(groupPosition).data.get(childPosition).data
							.get(position);
					// A selected cell is deselected unless it is the last selection. An unselected
					// cell becomes selected and gets the close icon. It also records its
					// coordinates and this adapter, which the tag listener needs to undo it.
					if (interestContent.isClick) {
						if (selectedInterests.size() == 1) {
							ToastUtil.showToast("至少要保留一个兴趣");
						} else {
							interestContent.isClick = false;
							tagview.removeTag(interestContent);
							selectedInterests.remove(interestContent);
						}
					} else {
						interestContent.isClick = true;
						interestContent
								.setRightDrawableResId(R.drawable.all_interest_close);
						interestContent.position = groupPosition;
						interestContent.rowIndex = childPosition;
						interestContent.columnIndex = position;
						interestContent.adapter = adapter;
						tagview.addTag(interestContent);
						selectedInterests.add(interestContent);
					}
				}
			});
			holder.title.setText(resultGroups.get(groupPosition).data
					.get(childPosition).name);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true lets the rows accept touches so the grid inside receives item clicks.
			return true;
		}
	}
}
