/*
 * Collects static helpers for an Android sports app. They format and parse dates, durations,
 * distances, paces and calories, cache the signed-in user and related beans through CacheStore,
 * and build bottom and centred dialogs from layout resources. The date-string parsers here catch
 * parse failures and fall back to the current time or to the input instead of throwing. Each
 * dialog helper shows its dialog before setting the content view and wiring clicks. The edit and
 * picker dialogs hand the result to a receiver before dismissing. syncUserData fetches a combined
 * user payload over OkGo, writes each part to the cache with the save methods here, and posts
 * EventBus messages so screens can reload.
 */
package com.syronex.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.bean.ClassBean;
import com.syronex.android.bean.LatLngPoint;
import com.syronex.android.bean.PlanRecord;
import com.syronex.android.bean.PolymerizationBean;
import com.syronex.android.bean.UpdateBean;
import com.syronex.android.bean.UserBean;
import com.syronex.android.bean.UserConfig;
import com.syronex.android.bean.UserStaistics;
import com.syronex.android.callback.Callback;
import com.syronex.android.callback.IntCallback;
import com.syronex.android.callback.IntReceiver;
import com.syronex.android.callback.StringCallback2;
import com.syronex.android.callback.StringReceiver;
import com.syronex.android.ui.home.HomeActivity;
import com.syronex.android.ui.topic.AddCommentActivity;
import com.syronex.android.ui.user.RegisterEditActivity;
import com.syronex.android.ui.user.UserDetailActivity;
import com.syronex.android.views.LoadingDialog;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.BaseModel;
import com.syronex.base.bean.SportModel;
import com.syronex.base.cache.CacheStore;

import org.greenrobot.eventbus.EventBus;

import common.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Shared formatters used by the helpers below; DATE_TIME_FORMAT is the pattern that
     * parseDateTimeToMillis, parseDateTimeToDot and parseDateTimeToDotOrTime expect, a full date
     * followed by a 24-hour time with seconds.
     */
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Year, month and day with Chinese unit characters; parseChineseDateToSeconds builds its input
     * in exactly this shape.
     */
    public static SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat DOT_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    /**
     * Millisecond spans used as thresholds by needsWeatherRefresh and formatRelativeTime.
     */
    private static final long MILLIS_PER_MINUTE = 60 * 1000;
    private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    private static final long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;

    /**
     * Suffixes appended to the count chosen in formatRelativeTime, meaning seconds, minutes,
     * hours, days, months and years ago.
     */
    private static final String SECONDS_AGO_SUFFIX = "秒前";
    private static final String MINUTES_AGO_SUFFIX = "分钟前";
    private static final String HOURS_AGO_SUFFIX = "小时前";
    private static final String DAYS_AGO_SUFFIX = "天前";
    private static final String MONTHS_AGO_SUFFIX = "月前";
    private static final String YEARS_AGO_SUFFIX = "年前";

    /**
     * Maps a count to one of four messages: below 4 is poor with advice to go outdoors, 4 to 8
     * weak, 9 to 20 fair, above 20 good; e.g. 8 gives the weak text and 9 the next tier.
     */
    public static String getGpsSignalQuality(int count) {
        String level;
        if (count < 4) {
            level = "GPS信号较差,请移步到室外";
        } else if (count <= 8) {
            level = "GPS信号较弱";
        } else if (count <= 20) {
            level = "GPS信号较良";
        } else {
            level = "GPS信号较优";
        }

        return level;
    }

    public static String getCurrentTime() {
        return TIME_FORMAT.format(new Date());
    }

    public static String getCurrentDateTime() {
        return DATE_TIME_FORMAT.format(new Date());
    }

    /**
     * Same output as getCurrentDateTime; both format the current moment with DATE_TIME_FORMAT.
     */
    public static String getNowDateTime() {
        return DATE_TIME_FORMAT.format(new Date());
    }

    /**
     * Parses a DATE_TIME_FORMAT string into epoch milliseconds; on a parse failure it prints the
     * trace and returns the current time, so a bad input reads as now rather than as an error.
     */
    public static long parseDateTimeToMillis(String str) {
        Date date;
        try {
            date = DATE_TIME_FORMAT.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        return date.getTime();
    }

    /**
     * The unit helpers chain by integer division, so each step truncates: 119999 ms is 119 s and
     * then 1 minute.
     */
    private static long millisToSeconds(long millis) {
        return millis / 1000;
    }

    private static long millisToMinutes(long millis) {
        return millisToSeconds(millis) / 60;
    }

    private static long millisToHours(long millis) {
        return millisToMinutes(millis) / 60;
    }

    private static long millisToDays(long millis) {
        return millisToHours(millis) / 24;
    }

    /**
     * Approximates a month as 30 days and, in millisToYears, a year as 365 days; 45 days of
     * milliseconds gives 1 month.
     */
    private static long millisToMonths(long millis) {
        return millisToDays(millis) / 30;
    }

    private static long millisToYears(long millis) {
        return millisToDays(millis) / 365;
    }

    /**
     * Keeps the in-memory App user and the persisted userinfo cache entry in step; getUserInfo
     * reads only the cache.
     */
    public static void saveUserInfo(UserBean bean) {
        App.getInstance().setUser(bean);
        CacheStore.putCache("userinfo", bean);
    }

    public static UserBean getUserInfo() {
        return CacheStore.getCache("userinfo", UserBean.class);
    }

    /**
     * Reads the cached user and, when one exists, also installs it on App, so calling this at
     * startup restores the in-memory session as a side effect.
     */
    public static boolean hasLoggedInUser() {
        UserBean user = getUserInfo();
        if (user != null) {
            App.getInstance().setUser(user);
        }
        return user != null;
    }

    /**
     * 登录后保存用户，未设置昵称时进入资料编辑页，否则进入首页
     */
    public static void navigateAfterLogin(Activity activity, UserBean bean) {
        // The user is cached before either branch, so the cache holds the new user before either
        // screen starts.
        saveUserInfo(bean);
        // A null or empty nickname sends the user to the registration edit screen with the bean
        // attached; the calling activity is finished in both branches, so back does not return to
        // it.
        if (TextUtils.isEmpty(bean.nickname)) {
            Intent intent = new Intent(activity, RegisterEditActivity.class);
            intent.putExtra("extra_mdoel", bean);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("extra_key", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Returns true at most once per hour: when more than an hour has passed since the stored
     * WeatherTime, it overwrites the stamp with now before returning, so a call right after gets
     * false. With no stamp the default 0 makes elapsed huge and the first call is true.
     */
    public static boolean needsWeatherRefresh() {
        long last = CacheStore.getCacheLong("WeatherTime", 0L);
        long elapsed = System.currentTimeMillis() - last;

        if (elapsed > MILLIS_PER_HOUR) {
            CacheStore.putCache("WeatherTime", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Matches the exact weather text against known values and returns a drawable id; unmatched or
     * null text falls through to the sunny icon at the end. Sleet, every snow grade and a group of
     * sand, squall, tornado, blowing-snow and light-fog terms all share the snow icon held in
     * snowIcon.
     */
    public static int getWeatherIcon(String weather) {
        int snowIcon = R.drawable.icon_xue;
        if ("晴".equals(weather)) {
            return R.drawable.icon_qing;
        }
        if ("多云".equals(weather)) {
            return R.drawable.icon_duoyun;
        }
        if ("阴".equals(weather)) {
            return R.drawable.icon_yin;
        }
        if ("阵雨".equals(weather)) {
            return R.drawable.icon_zhenyu;
        }
        if ("雷阵雨".equals(weather) || "雷阵雨并伴有冰雹".equals(weather)) {
            return R.drawable.icon_leizhenyu;
        }
        if ("雨夹雪".equals(weather)) {
            return snowIcon;
        }
        if ("小雨".equals(weather)) {
            return R.drawable.icon_xiaoyu;
        }
        if ("中雨".equals(weather)) {
            return R.drawable.icon_zhongyu;
        }
        if ("大雨".equals(weather)) {
            return R.drawable.icon_dayu;
        }
        // Rainstorm grades and the ranged forms from light-to-moderate upward all use the storm
        // icon, while plain light, moderate and heavy rain have their own icons above.
        if ("暴雨".equals(weather) || "大暴雨".equals(weather) || "特大暴雨".equals(weather)
                || "小雨-中雨".equals(weather) || "中雨-大雨".equals(weather)
                || "大雨-暴雨".equals(weather) || "暴雨-大暴雨".equals(weather)
                || "大暴雨-特大暴雨".equals(weather)) {
            return R.drawable.icon_baoyu;
        }
        if ("雪".equals(weather) || "中雪".equals(weather) || "大雪".equals(weather) || "暴雪".equals(weather)
                || "小雪-中雪".equals(weather) || "中雪-大雪".equals(weather)
                || "大雪-暴雪".equals(weather)) {
            return snowIcon;
        }
        if ("浮尘".equals(weather)) {
            return R.drawable.icon_fuchen;
        }
        if ("扬沙".equals(weather) || "强沙尘暴".equals(weather) || "飑".equals(weather)
                || "飑".equals(weather) || "龙卷风".equals(weather) || "弱高吹雪".equals(weather)
                || "轻雾".equals(weather)) {
            return snowIcon;
        }
        if ("冻雨".equals(weather)) {
            return R.drawable.icon_dongyu;
        }
        if ("沙尘暴".equals(weather)) {
            return R.drawable.icon_shachenbao;
        }
        if ("冰雹".equals(weather)) {
            return R.drawable.icon_bingbao;
        }
        if ("大风".equals(weather)) {
            return R.drawable.icon_dafeng;
        }
        if ("霾".equals(weather) || "雾霾".equals(weather)) {
            return R.drawable.icon_wumai;
        }
        if ("雷电".equals(weather)) {
            return R.drawable.icon_leidian;
        }
        return R.drawable.icon_qing;
    }

    /**
     * Requires exactly 11 digits: a prefix of 13x, 15x, 17x, 18x, 145 or 147 followed by eight
     * more digits; a number starting with 16, 19 or 146 fails.
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("^(13[0-9]|15[0123456789]|17[0-9]|18[0-9]|14[57])[0-9]{8}$", phone);
    }

    /**
     * Looks only at the active network; no active network and one that is not yet connected both
     * return false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Getter and saver pairs that round-trip each bean through CacheStore under a fixed key; a
     * getter and its saver must use the same key string, such as UserRunStaistics, or the read
     * misses the stored value.
     */
    public static UserConfig getUserConfig() {
        return CacheStore.getCache("UserConfig", UserConfig.class);
    }

    public static void saveUserConfig(UserConfig config) {
        CacheStore.putCache("UserConfig", config);
    }

    public static UserStaistics getUserRunStatistics() {
        return CacheStore.getCache("UserRunStaistics", UserStaistics.class);
    }

    public static void saveUserRunStatistics(UserStaistics config) {
        CacheStore.putCache("UserRunStaistics", config);
    }

    public static UserStaistics getUserWalkStatistics() {
        return CacheStore.getCache("UserWalkStaistics", UserStaistics.class);
    }

    public static void saveUserWalkStatistics(UserStaistics config) {
        CacheStore.putCache("UserWalkStaistics", config);
    }

    public static ClassBean getClassBean() {
        return CacheStore.getCache("ClassBean", ClassBean.class);
    }

    public static void saveClassBean(ClassBean config) {
        CacheStore.putCache("ClassBean", config);
    }

    public static PlanRecord getPlanRecord() {
        return CacheStore.getCache("PlanRecord", PlanRecord.class);
    }

    public static void savePlanRecord(PlanRecord config) {
        CacheStore.putCache("PlanRecord", config);
    }

    public static AuthBean getAuthBean() {
        return CacheStore.getCache("AuthBean", AuthBean.class);
    }

    public static void saveAuthBean(AuthBean config) {
        CacheStore.putCache("AuthBean", config);
    }

    /**
     * Reads the token from the cached AuthBean, so it relies on saveAuthBean having run, for
     * example through syncUserData.
     */
    public static String getFaceToken() {
        return getAuthBean().faceToken;
    }

    /**
     * Defaults to zh when no language has been stored.
     */
    public static String getLanguage() {
        return CacheStore.getCache("LANGUAGE", "zh");
    }

    public static void setLanguage(String language) {
        CacheStore.putCache("LANGUAGE", language);
    }

    /**
     * These three return a fixed placeholder when the string is null or empty and the string
     * itself otherwise; the placeholders are an empty-content hint, an unbound-university label
     * and two dashes.
     */
    public static String getOrEmptyHint(String s) {
        return TextUtils.isEmpty(s) ? "空空如也~" : s;
    }

    public static String getUniversityOrDefault(String s) {
        return TextUtils.isEmpty(s) ? "未绑定大学" : s;
    }

    public static String orDashIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    /**
     * Flips the soft keyboard state without checking it; toggleKeyboardIfHidden below toggles only
     * when the keyboard looks hidden, so it can be used to open it.
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    public static void toggleKeyboardIfHidden(Activity activity) {
        if (!isKeyboardVisible(activity.getWindow().getDecorView().getRootView())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
    }

    /**
     * Treats the keyboard as shown when the visible window frame ends more than 100 dp above the
     * root view's bottom; at density 3 that means more than 300 px are covered.
     */
    private static boolean isKeyboardVisible(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Inflates the shared empty-state layout with no parent and fills its image and text from
     * resource ids, so the caller must attach the view itself.
     */
    public static View createEmptyView(Activity activity, int imageResId, int textResId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_message_empty, null);
        ((ImageView) view.findViewById(R.id.ivEmptyImage)).setImageResource(imageResId);
        ((TextView) view.findViewById(R.id.tvEmptyText)).setText(textResId);
        return view;
    }

    /**
     * Sums straight-line distances between consecutive points in metres; null, empty or
     * single-point lists all give 0, and three points with gaps of 10 and 15 metres give 25.
     */
    public static float totalDistance(List<LatLng> pathPoints) {
        float distance = 0;
        if (pathPoints == null || pathPoints.size() == 0) {
            return distance;
        }
        for (int i = 0; i < pathPoints.size() - 1; i++) {
            LatLng nowLocation = pathPoints.get(i);
            LatLng followNext = pathPoints.get(i + 1);
            distance += distanceBetween(nowLocation, followNext);
        }
        return distance;
    }

    /**
     * Delegates to the AMap line-distance helper, whose result is in metres.
     */
    public static float distanceBetween(LatLng a, LatLng b) {
        return AMapUtils.calculateLineDistance(a, b);
    }

    /**
     * Does nothing for a null user; otherwise opens the detail screen with the bean under the same
     * extra key that navigateAfterLogin uses.
     */
    public static void openUserDetail(Activity activity, UserBean bean) {
        if (bean == null) return;

        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("extra_mdoel", bean);
        activity.startActivity(intent);
    }

    /**
     * Shows a full-width dialog pinned to the bottom edge, with the content view set after show().
     * An outside tap dismisses it, and so does a tvCancel view when the layout has one.
     */
    public static Dialog showBottomDialog(Context activity, int viewResId) {
        Dialog dialog = new Dialog(activity, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(viewResId);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        if (dialog.findViewById(R.id.tvCancel) != null)
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        return dialog;
    }

    /**
     * Builds the long-text editor on showCenterLayoutDialog: the length filter caps typing at
     * maxValue characters and tvOverplus shows how many remain, updated on every change; e.g.
     * maxValue 200 with 35 characters shows 165. Confirm passes the text to the callback, then
     * dismisses.
     */
    public static void showLongTextEditDialog(Activity activity, String title, String text, int maxValue, StringReceiver callback) {
        Dialog dialog = showCenterLayoutDialog(activity, R.layout.dialog_edit_long_text);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        EditText editText = dialog.findViewById(R.id.edtText);
        editText.setText(text);
        // Places the cursor after the prefilled text.
        editText.setSelection(editText.length());
        // setFilters replaces any filters the layout declared with this single length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxValue)});
        TextView textView = dialog.findViewById(R.id.tvOverplus);
        textView.setText("" + (maxValue - editText.length()));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textView.setText("" + (maxValue - editText.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onText(editText.getText().toString());
                dialog.dismiss();
            }
        });
    }

    public static void showSexPickerDialog(Activity activity, int sex, IntReceiver receiver) {
        // A one-element array holds the current choice because the anonymous click listeners can
        // only capture effectively final locals. Any sex other than 2 is shown and returned as 1,
        // so 0 becomes 1 on confirm.
        final int[] result = {sex};
        Dialog dialog = showBottomDialog(activity, R.layout.dialog_edit_sex);
        final TextView tvFemale = dialog.findViewById(R.id.tvFemale);
        final TextView tvMale = dialog.findViewById(R.id.tvMale);

        if (sex == 2) {
            result[0] = 2;
            tvFemale.setTextColor(activity.getResources().getColor(R.color.app_red_f7));
            tvMale.setTextColor(activity.getResources().getColor(R.color.app_grey_99));
        } else {
            result[0] = 1;
            tvMale.setTextColor(activity.getResources().getColor(R.color.app_red_f7));
            tvFemale.setTextColor(activity.getResources().getColor(R.color.app_grey_99));
        }

        dialog.findViewById(R.id.tvFemale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result[0] = 2;
                tvFemale.setTextColor(activity.getResources().getColor(R.color.app_red_f7));
                tvMale.setTextColor(activity.getResources().getColor(R.color.app_grey_99));
            }
        });

        dialog.findViewById(R.id.tvMale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result[0] = 1;
                tvMale.setTextColor(activity.getResources().getColor(R.color.app_red_f7));
                tvFemale.setTextColor(activity.getResources().getColor(R.color.app_grey_99));
            }
        });

        // Only confirm reports the choice; closing through tvCancel or an outside tap leaves the
        // receiver uncalled.
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiver.onChange(result[0]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts with an empty field; confirm hands the text back even when it is empty.
     */
    public static void showTextEditDialog(Activity activity, String title, StringReceiver callback) {
        Dialog dialog = showCenterLayoutDialog(activity, R.layout.dialog_edit_text);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        EditText editText = dialog.findViewById(R.id.edtText);
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onText(editText.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Unlike the other helpers this dialog ignores back presses and outside taps, so only
     * tvCancel, when present, or the action button closes it; the action runs the callback before
     * dismissing. It builds its own plain Dialog rather than using showCenterLayoutDialog.
     */
    public static Dialog showConfirmDialog(Activity activity, int viewResId, int image, String title, String info, String action, Callback callback) {
        Dialog dialog = new Dialog(activity, R.style.dialog_style);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(viewResId);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        if (dialog.findViewById(R.id.tvCancel) != null)
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvInfo)).setText(info);
        ((ImageView) dialog.findViewById(R.id.ivImage)).setImageResource(image);
        ((TextView) dialog.findViewById(R.id.tvAction)).setText(action);
        dialog.findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onComplete();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Uses the same view ids as showConfirmDialog but is built on showCenterLayoutDialog, so an
     * outside tap also closes it without running the callback.
     */
    public static void showSingleButtonDialog(Context activity, int viewResId, int image, String title, String info, String action, Callback callback) {
        Dialog dialog = showCenterLayoutDialog(activity, viewResId);

        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvInfo)).setText(info);
        ((ImageView) dialog.findViewById(R.id.ivImage)).setImageResource(image);
        ((TextView) dialog.findViewById(R.id.tvAction)).setText(action);
        dialog.findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onComplete();
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports which button was tapped, 0 for left and 1 for right, then dismisses; closing any
     * other way reports nothing.
     */
    public static void showTwoButtonDialog(Context activity, int viewResId, int image, String title, String info
            , String left, String right, IntCallback callback) {
        Dialog dialog = showCenterLayoutDialog(activity, viewResId);

        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvInfo)).setText(info);
        ((ImageView) dialog.findViewById(R.id.ivImage)).setImageResource(image);
        ((TextView) dialog.findViewById(R.id.tvLeftAction)).setText(left);
        ((TextView) dialog.findViewById(R.id.tvRightAction)).setText(right);

        dialog.findViewById(R.id.tvLeftAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onValue(0);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvRightAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onValue(1);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a drawable resource in a zoomable PhotoView; a tap on the image closes the preview.
     */
    public static void showImagePreview(Activity activity, int imageResId) {
        Dialog dialog = showCenterLayoutDialog(activity, R.layout.activity_single_image);
        PhotoView photoView = dialog.findViewById(R.id.photoView);
        photoView.setImageResource(imageResId);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Base for most dialogs here: a LoadingDialog shown centred and full width, dismissable by an
     * outside tap and by an optional tvCancel view. Callers look up their own views on the
     * returned dialog once this has set the content.
     */
    public static Dialog showCenterLayoutDialog(Context activity, int viewResId) {
        Dialog dialog = new LoadingDialog(activity, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(viewResId);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        if (dialog.findViewById(R.id.tvCancel) != null)
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        return dialog;
    }

    /**
     * Copies code and message into a new BadModel.
     */
    public static BadModel toBadModel(BaseModel baseModel) {
        return new BadModel(baseModel.code, baseModel.message);
    }


    /**
     * Joins the three parts with the Chinese unit characters so CHINESE_DATE_FORMAT can parse
     * them, and returns epoch seconds; on a parse failure it returns the current epoch seconds
     * instead.
     */
    public static long parseChineseDateToSeconds(String year, String month, String day) {
        Date date;
        try {
            date = CHINESE_DATE_FORMAT.parse(year + "年" + month + "月" + day + "日");
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis() / 1000;
        }
        return date.getTime() / 1000;
    }

    /**
     * 拉取用户聚合数据，缓存到本地并通知各页面刷新
     */
    public static void syncUserData() {

        String url = "http://test.server.example/api/user/polymerization";
        // Needs a current user on App, since its objectId is read as the uId parameter before the
        // request starts; the tag lets the request be cancelled as a group through OkGo.
        OkGo.<SportModel<PolymerizationBean>>get(url).tag("API_USER_POLYMERIZATION").params("uId", App.getInstance().getCurrentUser().objectId).execute(new JsonCallback2<SportModel<PolymerizationBean>>() {
            @Override
            public void onModelSuccess(SportModel<PolymerizationBean> response) {
                // Each part is cached before its event is posted, so a subscriber that reloads
                // from the cache when the event arrives sees the new value.
                saveUserInfo(response.data.user);
                EventBus.getDefault().post(new MessageEvent(24578, 20486));

                saveAuthBean(response.data.auth);
                EventBus.getDefault().post(new MessageEvent(24578, 20483));

                saveUserRunStatistics(response.data.run);
                saveUserWalkStatistics(response.data.walk);
                EventBus.getDefault().post(new MessageEvent(24578, 20481));
                EventBus.getDefault().post(new MessageEvent(24578, 20482));

                saveClassBean(response.data.xClass);
                EventBus.getDefault().post(new MessageEvent(24578, 20484));

                savePlanRecord(response.data.plan);
                EventBus.getDefault().post(new MessageEvent(24578, 20485));

                // The config is cached last and without an event.
                saveUserConfig(response.data.config);
            }

            @Override
            public void onBadResponse(BadModel model) {
            }
        });
    }

    /**
     * Returns version: plus the version code and a trailing dash, or an empty string if the
     * package lookup fails.
     */
    public static String getVersionString(Context context) {
        String version = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = "version:" + info.versionCode + "-";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Codes 0 to 4 map to fixed messages; any other code keeps the generic failure text with the
     * code appended, e.g. 7 gives that text followed by a space and 7.
     */
    public static String getGpsStatusString(int code) {
        String statusMessage = "无法进行GPS定位 " + code;
        switch (code) {
            case 0:
                statusMessage = "GPS状态正常";
                break;
            case 1:
                statusMessage = "无法进行GPS定位";
                break;
            case 2:
                statusMessage = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                statusMessage = "建议选择GPS定位的模式，提高定位质量";
                break;
            case 4:
                statusMessage = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return statusMessage;
    }


    /**
     * Clears the library's cached APK folder first and ignores any failure there. It returns early
     * when the installed version code is already at or above the server's; if the package lookup
     * fails it carries on and offers the download.
     */
    public static void checkAppUpdate(Activity activity, UpdateBean response) {
        try {
            FileUtils.deleteRecursively(new File(com.allenliu.versionchecklib.utils.FileHelper.getDownloadApkCachePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            if (packageInfo.versionCode >= response.versionCode) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String url = response.downloadUrl;
        com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance()
                .downloadOnly(com.allenliu.versionchecklib.v2.builder.UIData.create().setDownloadUrl(url).setTitle("版本更新").setContent(response.versionDesc))
                .setCustomVersionDialogListener(createUpdateDialogBuilder(response))
                .setForceRedownload(false)
                .executeMission(activity);
    }

    /**
     * Builds the update dialog with the HTML-rendered description and update and cancel buttons;
     * when must is 1 the cancel button is hidden and back presses and outside taps no longer close
     * it, leaving only the update button.
     */
    private static com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener createUpdateDialogBuilder(UpdateBean response) {
        return new com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, com.allenliu.versionchecklib.v2.builder.UIData versionParams) {
                Dialog dialog = new Dialog(context, R.style.dialog_style);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_update_app);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                TextView msg = dialog.findViewById(R.id.tv_msg);
                Button cancel = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                Button commit = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
                msg.setText(Html.fromHtml(response.versionDesc));
                commit.setText("更新");
                cancel.setText("取消");
                if (response.must == 1) {
                    cancel.setVisibility(View.GONE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                }
                return dialog;
            }
        };
    }

    /**
     * 计算分页总页码
     */
    public static int calculatePageCount(int position) {
        // With five items per page, 12 gives 2.4 and rounds up to 3, 10 gives exactly 2 and 0
        // gives 0.
        float p = position * 1.0f / 5;
        return (int) Math.ceil(p);
    }


    /**
     * Truncates to whole minutes, so 125 gives 2 minutes and 59 gives 0.
     */
    public static String formatMinutes(int seconds) {
        int minutes = seconds / 60;
        return minutes + "分钟";
    }

    /**
     * Hashes the platform-default byte encoding of the string and renders 32 lowercase hex digits;
     * bytes below 0x10 get a leading zero so each byte takes two characters, e.g. 0x0a becomes 0a.
     * Returns null if MD5 is unavailable.
     */
    public static String md5(String string) {
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();return null;
            }
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
    }

    /**
     * Hashes twice: the hex MD5 of the input, with a fixed suffix appended, is hashed again.
     */
    public static String saltedMd5(String content) {
        return md5(md5(content) + "SyroNex");
    }


    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readAssetFile(Context context, String file) {
        // Decodes the asset with the platform-default charset; returns null when the file can't be
        // opened or read, and closes the stream whenever it was opened.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        String response = null;
        try {
            is = assetManager.open(file);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            response = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Splits seconds into hours, minutes and seconds, each zero-padded to two digits; 3725 gives
     * 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
     */
    public static String formatElapsedHms(long sec) {
        String h = String.format("%02d",(int)(sec/3600));
        sec = sec % 3600;
        String m = String.format("%02d",(int)(sec/60));
        sec = sec % 60;
        String s = String.format("%02d",(int)(sec));
        return h + ":" + m +":" + s;
    }

    /**
     * Renders the drawable to a bitmap and saves it as a JPEG in the images cache folder, named by
     * the MD5 of name.
     */
    public static void cacheDrawable(Drawable drawable, String name) {
        final Bitmap bitmap = AppUtils.drawableToBitmap(drawable);
        FileUtils.saveBitmapAsJpeg(new File(FileUtils.getSubDirectory("images")), bitmap, md5(name));
    }

    /**
     * 把网络图片缓存到本地，完成后回调本地文件路径
     */
    public static void cacheImage(Context context, String url, StringCallback2 callback) {
        // The cache path is the MD5 of the url inside the images folder; on a hit the callback
        // runs at once on the caller's thread.
        File imageCacheFile = getImageCacheFile(url);
        final String cachePath = imageCacheFile.getPath();
        if (FileUtils.fileExists(cachePath)) {
            callback.onResult(cachePath);
        } else {
            //新建子线程去读取
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the
                        // image is fetched without resizing.
                        File cacheFile = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        String origin = cacheFile.getAbsolutePath();
                        FileUtils.copyFile(origin, cachePath, true);
                        callback.onResult(cachePath);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Uses the same naming rule as cacheImage, so it returns the path a cached url will have
     * whether or not the file exists yet.
     */
    public static File getImageCacheFile(String url) {
        return new File(FileUtils.getSubDirectory("images"), md5(url));
    }

    /**
     * Needs a drawable with a positive intrinsic size, since createBitmap rejects zero or negative
     * dimensions; the drawable's bounds are reset to that size as a side effect.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        //取drawable的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        //建立对应bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        //把drawable内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the version code alone as a string, or an empty string when the lookup fails.
     */
    public static String getVersionCode(Context context) {
        String verCode = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            verCode += info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Rounds through a formatted string: 3.14159 becomes the text 3.14 and then 3.14f, which can
     * still print with more digits because 3.14 has no exact binary form.
     */
    public static float roundToTwoDecimals(double value) {
        String f = String.format("%.2f", value);
        return Float.valueOf(f);
    }

    /**
     * Same string round-trip at six decimals; for a float, digits beyond its precision are lost in
     * the parse back.
     */
    public static float roundToSixDecimals(float value) {
        String f = String.format("%.6f", value);
        return Float.valueOf(f);
    }

    public static double roundDoubleSixDecimals(double value) {
        String f = String.format("%.6f", value);
        return Double.valueOf(f);
    }

    /**
     * Two-decimal text in the default locale, e.g. 5.678 gives 5.68.
     */
    public static String formatTwoDecimals(float value) {
        return String.format("%.2f", value);
    }

    /**
     * Parses the text as a float, then rounds it to six decimals the same way; non-numeric text
     * throws NumberFormatException.
     */
    public static float parseFloatSixDecimals(String value) {
        String f = String.format("%.6f", Float.valueOf(value));
        return Float.valueOf(f);
    }

    /**
     * base 计算每公里对应时间
     *
     * @param distanceMeters 米
     * @param durationSec    秒
     */
    public static int calcPaceSeconds(int distanceMeters, int durationSec) {
        // Speed in metres per second, then seconds per kilometre as 1000 divided by it; 5000 m in
        // 1500 s gives 3.33 m/s and 300. A zero duration makes the speed infinite and the result
        // 0, and a zero distance makes the quotient infinite, which the cast turns into
        // Integer.MAX_VALUE.
        float metersPerSecond = distanceMeters * 1.0f / durationSec;
        return (int) (1 * 1000 / metersPerSecond);
    }

    /**
     * Splits seconds into {hour, minute, second}; 3725 gives {1, 2, 5}, with the second being what
     * remains after whole hours and minutes are taken out.
     */
    public static int[] secondsToHmsArray(long duration) {
        int hour = (int) (duration / 3600);
        int minute = (int) (duration % 3600) / 60;
        int second = (int) (duration - hour * 3600 - minute * 60);
        return new int[]{hour, minute, second};
    }

    public static String formatDuration(long duration) {
        // Durations over two hours show as two dashes; exactly 7200 still formats as 02:00:00.
        if (duration > 7200) return "--";

        Logger.debug("用时: " + duration);

        int hour = (int) (duration / 3600);
        int minute = (int) (duration % 3600) / 60;
        int second = (int) (duration - hour * 3600 - minute * 60);
        // An hour or more uses the colon clock form; below an hour it uses prime and double-prime
        // marks, e.g. 125 gives 02′05″.
        if (hour > 0) {
            return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);

        } else {
            return String.format("%02d", minute) + "′" + String.format("%02d", second) + "″";
        }
    }

    /**
     * Divides by 1000 and keeps two decimals, so 1234 m gives 1.23.
     */
    public static String formatKilometers(float meters) {
        //m to km
        float kilometers = meters * 1.0f / 1000;
        return formatTwoDecimals(kilometers);
    }

    /**
     * 根据距离重新计算消耗能量
     *
     * @param distanceMeters 米
     */
    public static int calcCalories(float distanceMeters) {
        //默认65公斤每公里消耗体能
        int weightKg = 65;
        // Kilometres times the fixed 65 kg times CALORIE_COEFFICIENT, truncated; 5000 m gives 5 ×
        // 65 × 1.036 = 336.7, returned as 336.
        return (int) (distanceMeters / 1000 * weightKg * CALORIE_COEFFICIENT);
    }

    /**
     * 距离刚过某个整公里点时返回该公里数，否则返回-1
     */
    public static int getPassedKilometer(float distanceMeters) {
        // Returns the whole kilometre only within the first 30 metres past it: 2015 m gives 2,
        // 2030 m and 2040 m give -1, and anything under 1000 m gives -1 because the mark is 0.
        int kilometer = (int) (distanceMeters / 1000);
        int mark = kilometer * 1000;
        if (mark > 0) {
            mark += 30;
            if (distanceMeters < mark) {
                return kilometer;
            }
        }
        return -1;
    }

    public static final float PACE_COEFFICIENT_A = 0.8214F;
    public static final float PACE_COEFFICIENT_B = 0.6142F;

    public static final float PACE_COEFFICIENT_C = 0.5180F;
    public static final float PACE_COEFFICIENT_D = 0.8880F;

    /**
     * Multiplier applied in calcCalories on top of kilometres and body weight.
     */
    public static final float CALORIE_COEFFICIENT = 1.0360F;

    /**
     * b is divided by 1000 in integer arithmetic before multiplying, so any b below 1000 gives 0;
     * a 3, b 2500 and scale 2 give 3 × 2 × 2 = 12.
     */
    public static int multiplyScaled(int a, int b, int scale) {
        return a * (b / 1000) * scale;
    }

    /**
     * Whole seconds from start to end, both in DATE_TIME_FORMAT; negative when end is earlier, and
     * an unparseable side counts as the current time.
     */
    public static int secondsBetween(String start, String end) {
        long diff = parseDateTimeToMillis(end) - parseDateTimeToMillis(start);
        return (int) (diff / 1000);
    }

    /**
     * Plain difference narrowed to int in whatever unit the inputs use; a gap beyond the int range
     * wraps.
     */
    public static int durationBetween(long start, long end) {
        return (int) (end - start);
    }

    /**
     * Reformats a full date-time as a dotted date; an unparseable input yields today's dotted
     * date.
     */
    public static String parseDateTimeToDot(String s) {
        try {
            Date date = DATE_TIME_FORMAT.parse(s);
            return DOT_DATE_FORMAT.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return DOT_DATE_FORMAT.format(new Date());
        }

    }

    /**
     * Same conversion, but a parse failure returns the current time of day instead of a date.
     */
    public static String parseDateTimeToDotOrTime(String s) {
        try {
            Date date = DATE_TIME_FORMAT.parse(s);
            return DOT_DATE_FORMAT.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return TIME_FORMAT.format(new Date());
        }
    }

    public static String formatRelativeTime(String pastTime) {
        // A local formatter with the same pattern as DATE_TIME_FORMAT; unparseable input is
        // returned unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date timeStamp = null;
        try {
            timeStamp = formatter.parse(pastTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return pastTime;
        }

        Date now = new Date();
        long duration = now.getTime() - timeStamp.getTime();

        // Buckets by age: under a minute in seconds, under 45 minutes in minutes, under a day in
        // hours, under two days the word for yesterday, under 30 days in days, under 336 days in
        // 30-day months, else in 365-day years. Each count is raised to at least 1; this shows 45
        // to 59 minutes, whose hour count truncates to 0, as 1 hour, and future times, whose
        // negative duration lands in the seconds branch, as 1 second.
        if (duration < MILLIS_PER_MINUTE) {
            long value = AppUtils.millisToSeconds(duration);
            return (value > 0 ? value : 1) + SECONDS_AGO_SUFFIX;
        } else if (duration < 45 * MILLIS_PER_MINUTE) {
            long value = AppUtils.millisToMinutes(duration);
            return (value > 0 ? value : 1) + MINUTES_AGO_SUFFIX;
        } else if (duration < MILLIS_PER_DAY) {
            long value = AppUtils.millisToHours(duration);
            return (value > 0 ? value : 1) + HOURS_AGO_SUFFIX;
        } else if (duration < 2 * MILLIS_PER_DAY) {
            return "昨天";
        } else if (duration < 30 * MILLIS_PER_DAY) {
            long value = AppUtils.millisToDays(duration);
            return (value > 0 ? value : 1) + DAYS_AGO_SUFFIX;
        } else if (duration < 336 * MILLIS_PER_DAY) {
            long value = AppUtils.millisToMonths(duration);
            return (value > 0 ? value : 1) + MONTHS_AGO_SUFFIX;
        } else {
            long value = AppUtils.millisToYears(duration);
            return (value > 0 ? value : 1) + YEARS_AGO_SUFFIX;
        }
    }

    /**
     * Alias of formatRelativeTime.
     */
    public static String formatTimeAgo(String time) {
        return formatRelativeTime(time);
    }

    /**
     * 对轨迹点抽稀后再做平滑处理
     */
    public static List<LatLng> smoothLatLngPath(List<LatLng> points) {
        // Converts to indexed points and simplifies the track, then smooths the result over three
        // iterations; both stages log the point count before and after.
        List<LatLngPoint> indexedPoints = RouteSimplifier.toPoints(points);
        List<LatLng> simplifiedPoints = RouteSimplifier.simplify(indexedPoints);
        Logger.debug("转换前点位数 " + points.size() + " 转换后 " + simplifiedPoints.size());

        PathSmoother pathSmoother = new PathSmoother();
        pathSmoother.setIterations(3);
        List<LatLng> smoothPath = pathSmoother.smoothPath(simplifiedPoints);
        Logger.debug("a转换前点位数 " + simplifiedPoints.size() + " 转换后 " + smoothPath.size());
        return smoothPath;
    }

    /**
     * Splits on & and then on the first = only, so a=1&b=x=y&c gives a → 1, b → x=y and c → empty;
     * a repeated key keeps its last value.
     */
    public static Map<String, String> parseQueryString(String queryString) {
        String[] split = queryString.split("&");
        Map<String, String> map = new HashMap<>();
        for (String item : split) {
            String[] pair = item.split("=", 2);
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return map;
    }

    /**
     * Joins webUrl of items whose type is 1, adding | after each kept item except the one at index
     * size - 2; three items where only the last is not type 1 give u0|u1.
     */
    public static String joinSelectedItems(List<AddCommentActivity.ImageBean> images) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).type == 1) {
                if (images.size() - 2 == i) {
                    sb.append(images.get(i).webUrl);
                } else {
                    sb.append(images.get(i).webUrl);
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Prepends the fixed server base to a relative path; a leading slash in apiUrl gives a double
     * slash.
     */
    public static String buildApiUrl(String apiUrl) {
        return "http://test.server.example/" + apiUrl;
    }

    /**
     * A null user gives two dashes; a user without a nickname is shown by userCode with an ID:
     * prefix.
     */
    public static String getDisplayName(UserBean user) {
        if(user == null) {
            return "--";
        }

        if(!TextUtils.isEmpty(user.nickname)) {
            return user.nickname;
        }else {
            return "ID: " + user.userCode;
        }
    }

    /**
     * 1 means following, 2 mutual, and any other value not following.
     */
    public static String getFollowStatusText(int relationStatus) {
        String status;
        switch (relationStatus) {
            case 1:
                status = "已关注";
                break;
            case 2:
                status = "相互关注";
                break;
            default:
                status = "未关注";
        }

        return status;
    }
}
