/*
 * Shows a class's courses as two swipeable tabs, one per course type, after reading the class from
 * the intent. The class must come as a ClassInfo, whose xclass is used, or as a ClassBean. The
 * class id goes into each tab's TabInfo, and its name titles the toolbar.
 */
package com.syronex.android.ui.school;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.ClassBean;
import com.syronex.android.bean.ClassInfo;
import com.syronex.android.bean.TabInfo;

import java.util.Arrays;
import java.util.List;

/**
 * A class's curriculum: the class comes under "extra_mdoel" as a ClassInfo (class manager) or a
 * ClassBean (the student's own class); one CurriculmFragment tab per course type, each given
 * TabInfo(title, type, class id).
 */
public class CurriculmActivity extends BaseActivity {
    ClassBean classBean;
    List<TabInfo> tabs;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Object model = getIntent().getSerializableExtra("extra_mdoel");
        // Any other extra type fails the cast here. A missing extra leaves classBean null, and the
        // next line needs it non-null.
        classBean = model instanceof ClassInfo ? ((ClassInfo) model).xclass : (ClassBean) model;
        // The course types are 0 and 1, and the list's order is the tab order.
        tabs = Arrays.asList(new TabInfo("普通课程", 0, classBean.id), new TabInfo("签到课程", 1, classBean.id));
    }

    @Override
    protected void initView() {
        findViewById(R.id.toolbarLeft).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbarTitle)).setText(classBean.name);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only for pages it does not already hold. Each new
        // fragment gets its own Bundle carrying its tab's TabInfo.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_mdoel", tabs.get(position));
                return CurriculmFragment.newInstance(bundle);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Once setupWithViewPager links the two, TabLayout takes its tab labels from here.
                return tabs.get(position).title;
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curriculm;
    }
}
