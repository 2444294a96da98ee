/*
 * Shows an organization's profile fields (company, grade range, place, address, phone, email,
 * description) in text views, taking the data from the host OrganizationHomePageActivity. initView
 * looks up the views, and refreshData reads organizationHome.result.data from the host and fills
 * them.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.OrganizationHome;
import com.teldeto.android.ui.OrganizationHomePageActivity;

public class OrganizationHomeFragment extends CommonFragment {

    private View rootView;

    private TextView firmName;

    private TextView trainingScope;

    private TextView area;

    private TextView contactAddress;

    private TextView serverCall;

    private TextView email;

    private TextView schoolType;

    private OrganizationHomePageActivity homeActivity;

    private OrganizationHome.ReusltData orgData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organization_home;
    }

    /**
     * Needs both the views from initView and a non-null orgData; without either it throws a
     * NullPointerException.
     */
    private void fillViews(){
        firmName.setText(orgData.com);
        trainingScope.setText(orgData.grade);
        area.setText(orgData.place);
        contactAddress.setText(orgData.address);
        serverCall.setText(orgData.mobile);
        email.setText(orgData.email);
        schoolType.setText(orgData.desc);
    }

    /**
     * If the host is some other activity, orgData keeps its previous value and fillViews still
     * runs with it.
     */
    public void refreshData(){
        if (getActivity() instanceof OrganizationHomePageActivity) {
            homeActivity = (OrganizationHomePageActivity) getActivity();
            orgData = homeActivity.organizationHome.result.data;
        }
        fillViews();
    }

    @Override
    public void initView(View view) {
        rootView = view;
        firmName = (TextView) rootView.findViewById(R.id.tv_firm_name);
        trainingScope = (TextView) rootView.findViewById(R.id.tv_training_scope);
        area = (TextView) rootView.findViewById(R.id.tv_area);
        contactAddress = (TextView) rootView.findViewById(R.id.tv_contact_address);
        serverCall = (TextView) rootView.findViewById(R.id.tv_server_call);
        email = (TextView) rootView.findViewById(R.id.tv_email);
        schoolType = (TextView) rootView.findViewById(R.id.tv_school_type);
        if (getActivity() instanceof OrganizationHomePageActivity) {
            homeActivity = (OrganizationHomePageActivity) getActivity();
            // Fills the views only when an earlier refreshData already set orgData, so a recreated
            // view shows the host's current data. On first creation nothing is filled until
            // refreshData is called.
            if(orgData != null) {
                orgData = homeActivity.organizationHome.result.data;
                fillViews();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
