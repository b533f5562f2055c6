/*
 * Single-method listener that receives a string through onText.
 */
package com.syronex.android.callback;

public interface StringReceiver {
    void onText(String text);
}
