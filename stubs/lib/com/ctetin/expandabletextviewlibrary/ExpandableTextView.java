/*
 * Stand-in for ExpandableTextView (com.ctetin, not served): a TextView that, when expanding is
 * on, shows its content cut to a few lines ending in an ellipsis; a tap shows all of it, another
 * tap folds it again.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean needExpend;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needExpend) {
                    expanded = !expanded;
                    applyLines();
                }
            }
        });
    }

    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
        applyLines();
    }

    /** Shows new content folded (when expanding is on). */
    public void setContent(String content) {
        expanded = false;
        setText(content);
        applyLines();
    }

    private void applyLines() {
        boolean folded = needExpend && !expanded;
        setMaxLines(folded ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setEllipsize(folded ? TextUtils.TruncateAt.END : null);
    }
}
