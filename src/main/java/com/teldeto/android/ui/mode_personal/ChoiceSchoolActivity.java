/*
 * Lets the user pick an address, then a school from a primary or middle-school list, then a grade,
 * and uploads those choices as student info. initData either opens the address picker or requests
 * schools for the address passed in the intent. The network handler parses the response into
 * schoolList, shows the primary list, builds a first-letter index and wires the quick index bar to
 * scroll the list. Tab clicks swap the shared schools list and rebuild letterIndex. Tapping a
 * school name records it and opens the grade picker, whose result combines address, school, school
 * type and user id into a save request.
 */
package com.teldeto.android.ui.mode_personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.BaseStudentJsonHttpResponseHandler;
import com.teldeto.android.bean.SchoolList;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.QuickIndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import opensource.jpinyin.PinyinHelper;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择学校
 */
public class ChoiceSchoolActivity extends BaseFragmentActivity {
    /**
     * These fields are assigned by ChoiceSchoolActivity$$ViewBinder, so each id must exist in the
     * activity_choice_school layout.
     */
    @Bind(R.id.go_back)
    RelativeLayout go_back;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.tv_Primary)
    TextView tv_Primary;
    @Bind(R.id.tv_middle_school)
    TextView tv_middle_school;
    @Bind(R.id.lv_school_list)
    ListView lv_school;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    /**
     * Comes from the intent or the address-picker result, and is used both for the school request
     * and for the saved student params.
     */
    private String addressId;
    private String address;
    private String grade;
    /**
     * The list currently shown, taken from either the primary or the middle list of schoolList;
     * the adapter and buildLetterIndex both read it.
     */
    List<SchoolList.DataEntity.School> schools;
    /**
     * Guards buildLetterIndex against rebuilding, so every path that swaps schools clears
     * letterIndex and resets this flag first.
     */
    private boolean indexed;
    String schoolType = "1";// 1 小学 6 中学
    /** 记录字母在ListView的位置 */
    Map<String, Integer> letterIndex = new TreeMap<String, Integer>();
    /**
     * Set when a school name is tapped and read later, when the grade-picker result arrives.
     */
    String schoolId;
    private SchoolList schoolList;
    private MyAdapter adapter;
    /**
     * 保存学生其他信息
     */
    private BaseStudentJsonHttpResponseHandler saveHandler = new BaseStudentJsonHttpResponseHandler(
            this);
    /**
     * 请求学校
     */
    private JsonHttpResponseHandler schoolHandler = new JsonHttpResponseHandler(
            "UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            // The content is shown before parsing, so a parse failure is then covered by the error
            // view from onFailure.
            try {
                showContent();
                parseSchools(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Any parsing exception is routed to the failure path with the original status
                // code, which gives the user the retry layout.
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            showError();
            // Tapping the error layout retries the same request for the current addressId.
            empty.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    requestSchools();
                }
            });
            // A status of -1 gets the no-network toast; every other status gets the generic
            // failure toast.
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
    private String schoolName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_school;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_Primary:
                // Tab clicks before the first successful response are ignored, because both
                // schoolList and the adapter are still null then.
                if (schoolList == null) {
                    break;
                }
                selectPrimaryTab();
                // A missing list in the response is replaced by an empty one, so the adapter and
                // index loop never see null.
                schools = schoolList.result.data.primary;
                if (schools == null) {
                    schools = new ArrayList<SchoolList.DataEntity.School>();
                }
                letterIndex.clear();
                indexed = false;
                // The index must be rebuilt before the type changes and the adapter refreshes, so
                // that quick-index jumps match the newly shown list.
                buildLetterIndex();
                schoolType = "1";
                adapter.refresh();
                break;
            case R.id.tv_middle_school:
                if (schoolList == null) {
                    break;
                }
                selectMiddleTab();
                schools = schoolList.result.data.middle;
                if (schools == null) {
                    schools = new ArrayList<SchoolList.DataEntity.School>();
                }
                letterIndex.clear();
                indexed = false;
                buildLetterIndex();
                schoolType = "6";
                adapter.refresh();
                break;
            case R.id.rl_address:
                UIHelper.showSelectAddress(ChoiceSchoolActivity.this, address);
                break;
        }
    }

    @Override
    public void initData() {
        go_back.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tv_Primary.setOnClickListener(this);
        tv_middle_school.setOnClickListener(this);
        addressId = getIntent().getStringExtra("addressId");
        address = getIntent().getStringExtra("address");
        // 跳转到地址选择
        if ("1".equals(getIntent().getStringExtra("clickType"))) {
            UIHelper.showSelectAddress(ChoiceSchoolActivity.this, address);
        } else {
            // When addressId equals the literal "0,0,0", no request is made and the picker opens
            // instead.
            if ("0,0,0".equals(addressId)) {
                UIHelper.showSelectAddress(ChoiceSchoolActivity.this, address);
            } else {
                tvAddress.setText(address);
                requestSchools();
            }
        }
    }

    @Override
    public void initView() {
        selectPrimaryTab();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // Request code 13 carries a new address: the old index is cleared so that parseSchools
            // rebuilds it for the new list.
            if (requestCode == 13) {
                letterIndex.clear();
                indexed = false;
                address = data.getStringExtra("city");
                tvAddress.setText(address);
                addressId = data.getStringExtra("address_id");
                requestSchools();
            }
            // Request code 14 carries the chosen grade; the params pair it with the schoolId from
            // the last tapped row and the schoolType of the active tab.
            if (requestCode == 14) {
                String selete_grade = data
                        .getStringExtra("selete_grade");
                grade = selete_grade;
                String selete_grade_id = data
                        .getStringExtra("selete_grade_id");
                // 需要用到的参数
                SetStudnetParams.Params params = new SetStudnetParams.Params();
                params.grade = selete_grade_id;
                params.address = addressId;
                params.school = schoolId;
                params.schoolType = schoolType;
                params.uid = String.valueOf(AppContext.getInstance().getLoginUser().uid);
                saveStudentInfo(params);
            }
        }
    }

    /**
     * 返回选择结果
     */
    public void returnResult() {
        // Reuses the launching intent as the result. The grade is always put, while the school and
        // address names are added only when non-null.
        Intent data = getIntent();
        data.putExtra("selete_grade", grade);
        if (null != schoolName) {
            data.putExtra("schoolName", schoolName);
        }
        if (null != address) {
            data.putExtra("addressName", address);
        }
        data.putExtra("addressId", addressId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 解析获取的学校数据
     *
     * @param response
     */
    public void parseSchools(String response) {
        // Each successful load replaces schoolList and creates a new adapter, and always resets
        // the screen to the primary tab.
        schoolList = new Gson().fromJson(response, SchoolList.class);
        selectPrimaryTab();
        schoolType = "1";
        schools = schoolList.result.data.primary;
        if (schools == null) {
            schools = new ArrayList<SchoolList.DataEntity.School>();
        }
        adapter = new MyAdapter();
        lv_school.setAdapter(adapter);
        buildLetterIndex();
        QuickIndexBar bar = (QuickIndexBar) findViewById(R.id.tv_quick);
        bar.setOnLetterUodate(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLeftterUpdate(String letter) {

                // 1. 把选中的字母展示给用户看
                showToast(letter);

                // 2. 把字母在listview的位置, 让listview显示对应的字母或者包含字母的联系人

                if (letterIndex.get(letter) == null) {
                    // When the touched letter has no school, later letters are scanned up to 'Z'.
                    // For example, touching "D" with keys B, C and F selects F's position. If no
                    // later letter exists, the list does not move.
                    for (char i = letter.charAt(0); i <= 'Z'; i++) {
                        if (letterIndex.get(String.valueOf(i)) != null) {
                            /** 找到有存在的字母所在的位置，停在当前循环 */
                            lv_school.setSelection(letterIndex.get(String
                                    .valueOf(i)));
                            return;
                        }
                    }
                } else {
                    lv_school.setSelection(letterIndex.get(letter));
                }

            }
        });
    }

    /**
     * 建立字母索引
     */
    public void buildLetterIndex() {
        // Stores, for each upper-case pinyin initial, the position of the first school carrying
        // it; for the names 北京…, 白…, 长…, this gives B→0 and C→2. Positions follow the list as
        // received, since no sorting happens here, and each name must be non-empty because its
        // first character is converted.
        if (!indexed) {
            for (int i = 0; i < schools.size(); i++) {
                String short_pinyin = PinyinHelper.getShortPinyin(schools
                        .get(i).name.substring(0, 1));
                // An initial is added only if it does not already appear in the map's text form,
                // so the first position found for it is kept.
                if (!letterIndex.toString().contains(
                        short_pinyin.toUpperCase())) {
                    letterIndex.put(short_pinyin.toUpperCase(), (int) i);
                }
            }
            indexed = true;
        }
    }

    private Toast toast;

    public void showToast(String letter) {

        // Cancelling the previous toast keeps fast sliding on the index bar from queuing a backlog
        // of letters.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(ChoiceSchoolActivity.this);

        View view = View.inflate(ChoiceSchoolActivity.this, R.layout.view_toast,
                null);

        TextView tvTitle = (TextView) view.findViewById(R.id.title_tv);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.icon_iv);
        ivIcon.setVisibility(View.GONE);

        tvTitle.setText(letter);
        tvTitle.setTextSize(40);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.show();

    }

    @Override
    protected void onStop() {
        // Any letter toast still showing is cancelled so it does not stay on screen after the
        // activity stops.
        if (toast != null) {
            toast.cancel();
        }
        super.onStop();
    }

    /**
     * 将小学选项卡置为选中状态
     */
    public void selectPrimaryTab() {
        tv_Primary.setTextColor(getResources().getColor(R.color.main_blue));
        tv_Primary.setBackgroundResource(R.drawable.detail_tab_selected);

        // 重置中学选项卡为未选中状态
        tv_middle_school.setTextColor(Color.BLACK);
        tv_middle_school.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 将中学选项卡置为选中状态
     */
    public void selectMiddleTab() {
        tv_middle_school.setTextColor(getResources().getColor(R.color.main_blue));
        tv_middle_school.setBackgroundResource(R.drawable.detail_tab_selected);

        // 重置小学选项卡为未选中状态
        tv_Primary.setTextColor(Color.BLACK);
        tv_Primary.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 用于请求学校数据
     */
    public void requestSchools() {
        // Hides the list and shows the loading state until schoolHandler reports success or
        // failure.
        showLoading();
        GN100Api.getSchoolList(addressId, schoolHandler);
    }

    /**
     * 显示正在加载
     */
    public void showLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    /**
     * 显示加载失败的界面
     */
    public void showError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    /**
     * 显示全部内容
     */
    public void showContent() {
        lv_school.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    /**
     * 隐藏学校列表
     */
    public void hideList() {
        lv_school.setVisibility(View.GONE);
    }

    /**
     * 保存学生信息,上传服务器
     */
    public void saveStudentInfo(SetStudnetParams.Params params) {
        GN100Api.setStudentInfo(params, saveHandler);
    }

    /**
     * Reads the schools field directly, so refresh() must follow every reassignment of that field.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return schools.size();
        }

        @Override
        public Object getItem(int position) {
            return schools.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows as a whole are not clickable; selection happens only through the click listener
            // on the school-name text.
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(ChoiceSchoolActivity.this,
                        R.layout.list_item_school, null);
                holder = new ViewHolder();
                holder.tvIndex = (TextView) convertView
                        .findViewById(R.id.tv_index);
                holder.tvSchoolName = (TextView) convertView
                        .findViewById(R.id.tv_item_school);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A letter header shows only when a row's initial differs from the previous row's. For
            // the rows 北京, 北大, 长安, B shows at row 0, is hidden at row 1, and C shows at row 2.
            String short_pinyin = PinyinHelper.getShortPinyin(schools
                    .get(position).name.substring(0, 1));
            String currentLetter;
            if (position == 0) {
                currentLetter = short_pinyin;
            } else {
                String prevLetter = PinyinHelper.getShortPinyin(schools.get(
                        position - 1).name.substring(0, 1));

                if (TextUtils.equals(prevLetter, short_pinyin)) {
                    currentLetter = null;
                } else {
                    currentLetter = short_pinyin;
                }
            }
            holder.tvIndex.setText(short_pinyin.toUpperCase());
            if (currentLetter != null) {
                holder.tvIndex.setVisibility(View.VISIBLE);
            } else {
                holder.tvIndex.setVisibility(View.GONE);
            }
            holder.tvSchoolName.setText(schools.get(position).name);
            // A new listener is set on every bind, so a recycled view always reports the position
            // it currently shows.
            holder.tvSchoolName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    schoolName = schools.get(position).name;
                    schoolId = schools.get(position).schoolId;
                    UIHelper.showSelectGrade(ChoiceSchoolActivity.this, schoolType);
                }
            });
            return convertView;
        }

        /**
         * Calls notifyDataSetChanged so the list re-reads the schools field after a tab switch.
         */
        public void refresh() {
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView tvIndex;
        TextView tvSchoolName;
    }
}
