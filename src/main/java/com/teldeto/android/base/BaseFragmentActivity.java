package com.teldeto.android.base;

/**
 * 含 Fragment 的页面的基类, 生命周期与 BaseActivity 相同
 */
public class BaseFragmentActivity extends BaseActivity {
}
