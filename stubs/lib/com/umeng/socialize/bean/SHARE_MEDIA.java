/* Stand-in for Umeng social login (a sign-in service not rebuilt): the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
