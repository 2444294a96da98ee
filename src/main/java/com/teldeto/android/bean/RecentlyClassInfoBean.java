/*
 * Per-category paging state; page starts at 1 and classData starts as an empty list.
 */
package com.teldeto.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存二级分类的信息
 */
public class RecentlyClassInfoBean {
    public int page=1;
    public int cateID;
    public List<RecentlyDataClassBean> classData=new ArrayList<RecentlyDataClassBean>();
}
