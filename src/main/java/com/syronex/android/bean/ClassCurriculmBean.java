/*
 * Bundles one class record with its list of curriculum entries.
 */
package com.syronex.android.bean;

import java.util.List;

public class ClassCurriculmBean {

    public ClassBean xClass;
    public List<CurriculmBean> list;

}
