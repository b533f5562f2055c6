/*
 * Shows a verified user's school, address, department, name and school number from the AuthBean
 * passed in the intent.
 */
package com.syronex.android.ui.school;

import android.os.Bundle;
import android.widget.TextView;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.AuthBean;

/**
 * Shows the school of the verified user: the AuthBean under "extra_mdoel" gives the school, the
 * department and the user's name and number there.
 */
public class SchoolActivity extends BaseActivity {
    AuthBean authBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        authBean = (AuthBean) getIntent().getSerializableExtra("extra_mdoel");
    }

    @Override
    protected void initView() {
        findViewById(R.id.toolbarLeft).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbarTitle)).setText("我的学校");
        ((TextView) findViewById(R.id.tvSchool)).setText(authBean.school != null ? authBean.school.name : authBean.schoolName);
        // Without a school object, the address view keeps whatever the layout gives it.
        if (authBean.school != null) {
            ((TextView) findViewById(R.id.tvAddress)).setText(authBean.school.address);
        }
        ((TextView) findViewById(R.id.tvDepartment)).setText(authBean.department);
        ((TextView) findViewById(R.id.tvName)).setText(authBean.name + "  " + authBean.schoolCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }
}
