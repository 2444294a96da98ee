/*
 * Hosts either a student or a teacher home page as child fragments and switches between them by
 * the logged-in user's role. The choice is made in initData and again whenever one of four account
 * broadcasts arrives. showFragment creates each page once, keeps it in fragments keyed by index,
 * and afterwards only hides and shows pages. Activity results are forwarded to whichever page is
 * current.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.User;
import com.teldeto.android.util.TLog;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends CommonFragment{
    private static final String TAG = HomeFragment.class.getCanonicalName();

    /**
     * Indexes into fragmentClasses and keys of fragments.
     */
    private final int studentIndex = 0;
    private final int teacherIndex = 1;

    private FragmentManager fragmentManager;
    private Map<Integer, Fragment> fragments = new HashMap<>();

    @SuppressWarnings("unchecked")
    private Class[] fragmentClasses =
            new Class[] {StudentHomeFragment2.class,TeacherHomeFragment.class};

    /**
     * -1 means no page has been shown yet; showFragment skips the hide step in that case.
     */
    private int currentIndex = -1;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectHomeByRole();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.REGISTER_SUCCESS");
        intentFilter.addAction("com.gn100.action.USER_CHANGE");
        intentFilter.addAction("com.gn100.action.LOGOUT");
        intentFilter.addAction("com.gn100.action.TEACHER_CHANGE");
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view.
        getActivity().registerReceiver(receiver, intentFilter);

        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before any page is shown this looks up -1, finds nothing, and forwards nothing.
        Fragment current = fragments.get(currentIndex);
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initData() {
        super.initData();
        selectHomeByRole();
    }

    /**
     * A call with the index already shown does nothing. A new page is built by reflection, which
     * needs a public no-argument constructor; if that fails the exception is printed and
     * currentIndex keeps its old value. commitAllowingStateLoss lets a switch from a late
     * broadcast commit even after state is saved.
     */
    private void showFragment(int index) {
        TLog.log(TAG, " position = " + index);
        if (index != currentIndex) {
            try {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                Fragment fragment = fragments.get(index);
                if (currentIndex != -1) {
                    trans.hide(fragments.get(currentIndex));
                }
                if (fragment == null) {
                    fragment = (Fragment) fragmentClasses[index].newInstance();
                    fragments.put(index, fragment);
                    trans.add(R.id.ll_container, fragment);
                } else {
                    trans.show(fragment);
                }
                trans.commitAllowingStateLoss();
                currentIndex = index;

            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    final void selectHomeByRole() {
        User user = AppContext.getInstance().getLoginUser();
        // The login user must be non-null. A nonzero type with a nonzero teacher status shows the
        // teacher page only for type 1 or 2, and any other type in that branch keeps the current
        // page. Every other case, such as type 0, shows the student page.
        if (user.type != 0 && user.teacherStatus != 0) {
            if (user.type == 1 || user.type == 2) {
                showFragment(teacherIndex);//老师首页
            }
        } else {
            showFragment(studentIndex);//学生首页
        }
    }
}
