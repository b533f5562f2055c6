/*
 * Contract through which presenters send error messages to a screen.
 */
package com.syronex.android.base;

public interface BaseView {
    void showMessage(ErrorMessage message);
}
