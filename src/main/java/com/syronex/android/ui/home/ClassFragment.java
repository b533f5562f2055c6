/*
 * A lazily loaded fragment that supplies its layout resource; its data setup and lazy-load hooks
 * do nothing.
 */
package com.syronex.android.ui.home;

import android.os.Bundle;

import com.syronex.android.R;
import com.syronex.android.base.BaseLazyFragment;

public class ClassFragment extends BaseLazyFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void lazyLoad() {

    }
}
