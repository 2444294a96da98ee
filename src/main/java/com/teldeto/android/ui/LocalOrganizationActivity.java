/*
 * Shows a paged list of local organizations for the city stored in the app properties. loadData
 * sends one request for page, pageSize and cityId, and every request shares the same
 * responseHandler. On success, parseResponse maps the JSON with Gson and appends the rows to
 * dataList. After a pull-to-refresh it replaces them instead, then calls refreshList to update the
 * adapter and listeners. When scrolling stops at the bottom, the next page is requested, and
 * loadingMore blocks overlapping requests. Failures show a full-screen error on the first page and
 * a retry footer otherwise. Tapping a row opens that organization's home page.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.LocalOrganization;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LocalOrganizationActivity extends BaseFragmentActivity {
    @Bind(R.id.lv_organization_list)
    MyListView organizationList;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    @Bind(R.id.go_back)
    RelativeLayout goBack;

    private MyAdaper adapter;
    LocalOrganization organization;
    int page = 1;
    private int pageSize = 20;
    /**
     * Parsed once when the activity object is created. If the property is missing or not numeric,
     * Integer.parseInt throws and construction fails.
     */
    private int cityId = Integer.parseInt(AppContext.getInstance().getProperty("user.currentCityId"));

    // 1 while a pull-to-refresh reload is pending; the next result replaces the list
    public int refreshMode = 0;
    // true while a request is pending; no further page is requested until it completes
    private boolean loadingMore = false;
    /**
     * pageData holds only the most recent page, and its size decides whether scrolling asks for
     * more. dataList collects every page and backs the adapter.
     */
    List<LocalOrganization.Result.DataEntity> pageData = new ArrayList<>();
    List<LocalOrganization.Result.DataEntity> dataList = new ArrayList<>();

    /**
     * Both callbacks clear loadingMore first, so a later scroll to the bottom can request the next
     * page again.
     */
    private JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            loadingMore = false;
            showList();
            if (refreshMode == 1) {
                organizationList.showLoading();
            }
            try {
                TLog.log("LocalOrganizationActivity",response.toString());

                showList();
                LocalOrganizationActivity.this.parseResponse(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error is handed to onFailure with the original status code, so the user
                // sees the same error UI as for a failed request.
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            loadingMore = false;
            if (refreshMode == 1) {
                organizationList.showLoading();
            }
            // Only a failure on the first page, outside a refresh, replaces the screen with the
            // error layout, and tapping it shows the loading state and retries. Later pages keep
            // the loaded rows and turn the footer into a tap-to-retry control instead.
            if (page <= 1 && refreshMode != 1) {
                showNetworkError();
                empty.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showServerError();
                        loadData();
                    }
                });
            } else {
                organizationList.setFooterVisibility(false, false);
                organizationList.setFooterViewData("\u7f51\u7edc\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d...");
                organizationList.footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        organizationList.setFooterViewData("\u6b63\u5728\u52a0\u8f7d...");
                        loadData();
                    }
                });
            }

            // Status -1 gets the no-network toast, and every other status gets the generic
            // request-failed toast.
            switch (statusCode) {
                case -1:
                    ToastUtil.showNoNetwork();
                    break;
                default:
                    ToastUtil.showRequestFailed();
                    break;
            }
        }
    };

    /**
     * When result is present, its data becomes pageData and is added to the end of dataList. A
     * pending refresh first clears dataList and resets refreshMode. Example: 20 rows are shown and
     * a refresh returns 15, so dataList ends with 15 rows and refreshMode is 0.
     */
    private void parseResponse(String response) {

        organization = new Gson().fromJson(response, LocalOrganization.class);

        // 3002: no further pages
        if (organization.code == 3002) {
            organizationList.setFooterVisibility(false, false);
            organizationList.setFooterViewData("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86...");
            organizationList.setFooterVisibility(true, true);
        }

        if (organization != null && organization.result != null) {
            pageData = organization.result.data;
            if (refreshMode == 1) {
                dataList.clear();
                refreshMode = 0;
            }
            dataList.addAll(dataList.size(), pageData);
        }
        // Called even when result is null, so with nothing loaded the empty layout shows the
        // no-data message.
        refreshList();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_organization;
    }

    @Override
    public void initData() {
        // First request uses the initial page value of 1.
        loadData();
    }

    @Override
    public void initView() {
        goBack.setOnClickListener(this);

    }


    /**
     * Chooses between the list and the no-data layout. It creates the adapter on the first call
     * and only notifies it afterwards. It also sets the scroll, item-click and refresh listeners
     * again, each replacing the one set before.
     */
    public void refreshList() {
        if (dataList != null && dataList.size() > 0) {
            showList();
        } else {
            empty.setNoDataContent(getString(R.string.not_organization));
            empty.setErrorType(EmptyLayout.NODATA);
        }

        // 20 matches pageSize; while fewer than 20 rows are loaded in total, the footer is made
        // visible and then removed.
        if (dataList.size() < 20) {
            organizationList.setFooterVisibility(true, true);
            organizationList.removeFooterView2();
        }
        if (adapter == null) {
            adapter = new MyAdaper();
            organizationList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        organizationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when scrolling has stopped and the last position in the list is
                // visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // A last page of five rows or fewer is taken as the end of the data, so the
                    // footer is shown instead of sending a request. For example, a 20-row page
                    // lets scrolling fetch more, while a 4-row page does not.
                    if (pageData.size() > 5) {
                        if (loadingMore) {
                            return;
                        }
                        organizationList.setFooterVisibility(false, false);
                        organizationList.setFooterViewData("\u6b63\u5728\u52a0\u8f7d...");
                        organizationList.setSelection(dataList.size() + 1);
                        if (organization != null && organization.result != null) {
                            // The next page comes from the page number the server returned, not
                            // from the local counter; a response with page "2" makes the next
                            // request ask for page 3.
                            page = Integer.parseInt(organization.result.page);
                            page++;
                        }

                        ApiHttpClient.setContext(LocalOrganizationActivity.this);
                        loadData();
                    } else {
                        organizationList.setFooterVisibility(true, true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        organizationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if(position!=0){
                    Intent intent = new Intent(LocalOrganizationActivity.this,OrganizationHomePageActivity.class);
                    // position - 1 turns the list position into a dataList index, so tapping
                    // position 1 opens dataList.get(0), passing its orgId as "org_id".
                    intent.putExtra("org_id",dataList.get(position-1).orgId);
                    startActivity(intent);
                }

            }
        });

        organizationList.setOnRefreshLinstener(new MyListView.OnRefreshLinstener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 and sets refreshMode, so parseResponse clears the old rows
                // before adding the reloaded ones.
                page = 1;
                refreshMode = 1;
                loadData();
            }
        });

    }

    /**
     * Marks a request as pending before sending it; the scroll listener ignores bottom-reached
     * events until a callback clears the flag.
     */
    public void loadData() {
        loadingMore = true;
        GN100Api.getLocalOrganizationList(page, pageSize, cityId, responseHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads dataList directly, so any change to dataList needs notifyDataSetChanged, which
     * refreshList calls. getItem and getItemId return fixed values, and the click listener reads
     * dataList itself.
     */
    private class MyAdaper extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when the list offers none to reuse. Its child views
            // are looked up once and kept in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                convertView = View.inflate(LocalOrganizationActivity.this, R.layout.list_item_local_organization, null);
                holder = new ViewHolder();
                holder.organizationImage = (ImageView) convertView.findViewById(R.id.iv_courses);

                holder.primarySchool = (TextView) convertView.findViewById(R.id.tv_primary_school);
                holder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
                holder.courseType = (TextView) convertView.findViewById(R.id.tv_course_type);
                holder.firmName = (TextView) convertView.findViewById(R.id.tv_firm_name);

                holder.teacherCount = (TextView) convertView.findViewById(R.id.tv_teacher_count);
                holder.courseCount = (TextView) convertView.findViewById(R.id.tv_course_count);
                holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                holder.organizationName = (TextView) convertView.findViewById(R.id.tv_organization_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LocalOrganization.Result.DataEntity listEntity = dataList.get(position);


            // grade holds up to three space-separated parts: school, subject, course type
            String gradeString[] = listEntity.grade.split(" ");

            // A reused row may have grade views hidden by an earlier item with fewer parts, so all
            // three are made visible again before the parts are counted. For example, "A B" then
            // hides only courseType.
            holder.primarySchool.setVisibility(View.VISIBLE);
            holder.subject.setVisibility(View.VISIBLE);
            holder.courseType.setVisibility(View.VISIBLE);

            if (gradeString.length==3){
                holder.courseType.setText(gradeString[2]);
                holder.subject.setText(gradeString[1]);
                holder.primarySchool.setText(gradeString[0]);
            }

            if (gradeString.length==2){
                holder.courseType.setVisibility(View.GONE);
                holder.subject.setText(gradeString[1]);
                holder.primarySchool.setText(gradeString[0]);
            }

            if (gradeString.length==1){
                holder.subject.setVisibility(View.GONE);
                holder.courseType.setVisibility(View.GONE);

                holder.primarySchool.setText(gradeString[0]);
            }

            // split drops trailing empty strings, so a grade made only of spaces gives zero parts
            // and hides all three views. An empty grade gives one empty part instead.
            if (gradeString.length==0){
                holder.courseType.setVisibility(View.GONE);
                holder.subject.setVisibility(View.GONE);
                holder.primarySchool.setVisibility(View.GONE);

            }


            holder.firmName.setText(listEntity.com);
            holder.teacherCount.setText("\u8001\u5e08\uff1a" + listEntity.teacherNum);
            holder.organizationName.setText(listEntity.org);
            holder.courseCount.setText("\u8bfe\u7a0b\uff1a" + listEntity.courseNum);
            holder.commentCount.setText("\u8bc4\u8bba\uff1a" + listEntity.commonNum);
            // The organization image is loaded through GN100Image straight into the row's image
            // view.
            GN100Image.displayOrgImage(listEntity.orgImage, holder.organizationImage);

            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView does not look them up again when a row is reused.
     */
    public class ViewHolder {
        public ImageView organizationImage;

        public TextView primarySchool;
        public TextView subject;
        public TextView courseType;
        public TextView firmName;

        public TextView teacherCount;
        public TextView courseCount;
        public TextView commentCount;
        public TextView organizationName;
    }

    /**
     * Puts the empty layout into its loading state and hides the list; the first-page retry tap
     * calls this before sending the request again.
     */
    public void showServerError() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    public void showNetworkError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    /**
     * Shows the list and dismisses the empty layout; hideList hides only the list and leaves the
     * empty layout as it is.
     */
    public void showList() {
        organizationList.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    public void hideList() {
        organizationList.setVisibility(View.GONE);
    }
}
