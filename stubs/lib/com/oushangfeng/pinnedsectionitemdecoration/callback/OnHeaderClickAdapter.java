/*
 * Stand-in for PinnedSectionItemDecoration (not served): receives clicks on the pinned header;
 * override what is needed, the default does nothing.
 */
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public class OnHeaderClickAdapter {

    /** id is the header view's id, position its adapter position. */
    public void onHeaderClick(View view, int id, int position) {
    }
}
