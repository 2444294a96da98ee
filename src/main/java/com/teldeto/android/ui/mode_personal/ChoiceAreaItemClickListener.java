/*
 * Turns a tap on the area list into the next step of the province, city and district choice. The
 * branch depends on activity.currentLevel. Each branch reads the tapped MyRegion from
 * activity.regions, writes names and codes into selectedCity and the tab labels, and appends to
 * selectedCityName and selectedAddressIds. It then loads the next level through cityUtils or, at
 * district level, submits the address.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;
import android.widget.AdapterView;

/**
* Item click listener for ChoiceAreaActivity
*/
class ChoiceAreaItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceAreaActivity activity;

    ChoiceAreaItemClickListener(ChoiceAreaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is the header view added in initListView, so later positions are shifted down
        // by one to index regions.
        if (pos == 0) {
            return;
        }
        pos = pos - 1;
        // 第一级
        if (activity.currentLevel == ChoiceAreaActivity.levelProvince) {
            //选择的省份一样则不再重新获取
            String selectProvince = activity.regions.get(pos).getName();
            // Tapping the current province again changes nothing. A new province clears the city
            // and district codes and labels, then loads its cities; its id is appended to whatever
            // ids were already collected.
            if(!selectProvince.equals(activity.selectedCity.getProvince())){
                activity.selectedCity.setProvince(selectProvince);
                activity.tv_province.setText(selectProvince);
                activity.selectedCity.setRegionId(activity.regions.get(pos).getId());
                activity.selectedCity.setProvinceCode(activity.regions.get(pos).getId());
                activity.selectedCity.setCityCode("");
                activity.selectedCity.setDistrictCode("");
                activity.tv_city.setText("市");
                activity.tv_not_district.setText("区");
                activity.selectedCityName = selectProvince;
                activity.selectedAddressIds += activity.regions.get(pos).getId();
                activity.currentLevel = ChoiceAreaActivity.levelCity;
                activity.cityUtils.initCities(activity.selectedCity.getProvinceCode());
                activity.highlightCityTab();
            }
        } else if (activity.currentLevel == ChoiceAreaActivity.levelCity) {
            String selectCity = activity.regions.get(pos).getName();
            // A different city clears the district. The name and id below are appended even when
            // the same city is tapped again.
            if(!selectCity.equals(activity.selectedCity.getCity())){
                activity.selectedCity.setCity(selectCity);
                activity.tv_city.setText(activity.regions.get(pos).getName());
                activity.selectedCity.setRegionId(activity.regions.get(pos).getId());
                activity.selectedCity.setCityCode(activity.regions.get(pos).getId());
                activity.selectedCity.setDistrictCode("");
                activity.tv_not_district.setText("区");
            }
            activity.selectedCityName += "," + selectCity;
            // An id of "0" is never appended: "11" stays "11", while id 1101 gives "11,1101".
            if(!("0".equals(activity.regions.get(pos).getId()))){
                activity.selectedAddressIds += "," + activity.regions.get(pos).getId();
            }
            activity.cityUtils.initDistricts(activity.selectedCity.getCityCode());
            activity.currentLevel = ChoiceAreaActivity.levelDistrict;
            activity.highlightDistrictTab();
        } else if (activity.currentLevel == ChoiceAreaActivity.levelDistrict) {
            // A district tap stays at district level and always ends in submitAddress.
            activity.currentLevel = ChoiceAreaActivity.levelDistrict;
            activity.selectedCity.setDistrictCode(activity.regions.get(pos).getId());
            activity.selectedCity.setRegionId(activity.regions.get(pos).getId());
            activity.selectedCity.setDistrict(activity.regions.get(pos).getName());// 区县名称
            // A "完成" entry is still stored as the district code and name in selectedCity, but it
            // is kept out of the joined names and the tab label.
            if(!("完成".equals(activity.regions.get(pos).getName()))){
                activity.selectedCityName += "," + activity.regions.get(pos).getName();
                activity.tv_not_district.setText(activity.regions.get(pos).getName());
            }

            if(!("0".equals(activity.regions.get(pos).getId()))){
                activity.selectedAddressIds += "," + activity.regions.get(pos).getId();
            }
            // 提交所选地址
            activity.submitAddress(activity.selectedAddressIds);
        }
        activity.lastLevel = activity.currentLevel;
    }
}
