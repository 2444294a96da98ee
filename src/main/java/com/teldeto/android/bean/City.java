/*
 * Holds a chosen province, city and district, each as a display name plus a region code, and
 * regionId for the level chosen most recently. All of it is filled through setters as the user
 * picks each level.
 */
package com.teldeto.android.bean;

/**
 * 选择的省市区: 名称与对应的区域编码
 */
public class City extends Entity {

    private String province;
    private String city;
    private String district;
    /**
     * Each code pairs with the name of the same level above.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    /**
     * 最近选中一级的区域 id
     */
    private String regionId;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
