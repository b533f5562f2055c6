/* Stand-in for Getui's GTCmdMessage (com.igexin.sdk.message, not served): a command result with its action code. */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
