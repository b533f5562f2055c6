/*
 * Holds access and refresh tokens, expiry seconds, scope and session values.
 */
package com.syronex.android.bean;

public class FaceToken {

    public String refresh_token;
    public int expires_in;
    public String scope;
    public String session_key;
    public String access_token;
    public String session_secret;

}
