/*
 * Describes entries of a personal-center menu as a title plus a drawable resource id, and builds
 * the default list of entries. The page constants hold fully qualified activity class names for
 * the screens these entries relate to.
 */
package com.syronex.android.bean;

import com.syronex.android.R;
import com.syronex.android.ui.message.MessageActivity;
import com.syronex.android.ui.setting.SettingActivity;
import com.syronex.android.ui.sport.RuningActivity;
import com.syronex.android.ui.sport.SportRecordActivity;
import com.syronex.android.ui.user.BodyDataActivity;
import com.syronex.android.ui.user.MyMedalActivity;
import com.syronex.android.ui.user.QrcodeActivity;
import com.syronex.android.ui.user.RankActivity;

import java.util.ArrayList;
import java.util.List;

public class AppMenuBean {

    public String title;
    public int resId;
    /**
     * Not set by the constructor, so it stays null unless assigned after creation.
     */
    public String uri;
    /**
     * Also left null by the constructor and by every item defaultItems creates.
     */
    public String jumpName;

    /**
     * Sets only the label and icon; uri and jumpName keep their null defaults.
     */
    public AppMenuBean(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    /**
     * Each value is a fully qualified activity class name from getName(), such as
     * "com.syronex.android.ui.setting.SettingActivity". Renaming or moving an activity changes the
     * value.
     */
    public static final String PAGE_SETTING = SettingActivity.class.getName();
    public static final String PAGE_MESSAGE = MessageActivity.class.getName();

    public static final String PAGE_RUNNING = RuningActivity.class.getName();
    public static final String PAGE_SPORT_RECORD = SportRecordActivity.class.getName();
    public static final String PAGE_SPORT_MEDAL = MyMedalActivity.class.getName();
    public static final String PAGE_SPORT_QRCODE = QrcodeActivity.class.getName();
    public static final String PAGE_SPORT_RANK = RankActivity.class.getName();
    public static final String PAGE_BODY_DATA = BodyDataActivity.class.getName();

    /**
     * Builds a new mutable list on each call, in fixed order: rank, running record, optional body
     * data, QR code, messages, settings, optional admin. With both flags false the list has 5
     * entries; with hasBodyData true body data sits at index 2; with both true there are 7 entries
     * and admin is last.
     */
    public static List<AppMenuBean> defaultItems(boolean hasBodyData, boolean isAdmin) {
        List<AppMenuBean> menus = new ArrayList<>();
        menus.add(new AppMenuBean("排行榜", R.drawable.ic_personalcenter_bestachievement));
        menus.add(new AppMenuBean("跑步记录", R.drawable.ic_personalcenter_runningrecord));
        if (hasBodyData) {
            menus.add(new AppMenuBean("身体数据", R.drawable.ic_personalcenter_bodydata));
        }
        menus.add(new AppMenuBean("二维码", R.drawable.ic_personalcenter_qrcode));
        menus.add(new AppMenuBean("消息", R.drawable.ic_personalcenter_news));
        menus.add(new AppMenuBean("设置", R.drawable.ic_personalcenter_setup));
        // The admin entry is appended after settings, so it is always the final item when present.
        if (isAdmin) {
            menus.add(new AppMenuBean("管理员", R.drawable.ic_admin));
        }
        return menus;
    }
}
