package com.syronex.android.views;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog in the given theme; callers set its content view.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
