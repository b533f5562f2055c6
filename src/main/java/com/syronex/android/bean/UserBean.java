/*
 * Carries a user's profile, account details and social counters as plain public fields. Being
 * Serializable, it can go through Java serialization whole, together with its string fields. It
 * also appears nested inside TopicBean and UserInfo.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String objectId;
    public String birthday;
    public String avatar;
    public String province;
    public String city;
    public String nickname;
    public String description;
    public String profile_url;
    public String school;
    public String subject;
    public String entrance;
    public String token;
    public int sex;
    public String levelTitle;
    public int level;
    public int relation;

    public String openid;
    public String platform;
    public String userCode;

    public String country;
    public int type;
    public int status;
    public int followsCount;
    public int collectCount;
    public int fansCount;
    public String county;//区县
    public String background;

    @Override
    public String toString() {
        // Prints under the label UserInfo and covers only the profile fields from objectId to
        // relation, plus country. openid, platform, userCode, type, status, the three counters,
        // county and background are left out. The token is included in full, so it appears
        // wherever this string is logged.
        return "UserInfo{" +
                "objectId='" + objectId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", avatar='" + avatar + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", nickname='" + nickname + '\'' +
                ", description='" + description + '\'' +
                ", profile_url='" + profile_url + '\'' +
                ", school='" + school + '\'' +
                ", subject='" + subject + '\'' +
                ", entrance='" + entrance + '\'' +
                ", token='" + token + '\'' +
                ", sex=" + sex +
                ", levelTitle='" + levelTitle + '\'' +
                ", level=" + level +
                ", relation=" + relation +
                '}';
    }
}
