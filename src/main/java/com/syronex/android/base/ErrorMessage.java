package com.syronex.android.base;

/**
 * A message a screen shows to the user.
 */
public class ErrorMessage {
    public String message;

    public ErrorMessage(String message) {
        this.message = message;
    }
}
