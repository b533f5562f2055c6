/*
 * Shared constants: numeric sizes, plus string keys and names such as settings keys, directory
 * names, Intent extra keys and a file suffix, so different classes use identical strings.
 */
package com.syronex.android.base;

/**
 * 常用参数
 */

public class AppConstants {
    /**
     * 1024 * 20 evaluates to 20480.
     */
    public static final int BUFFER_SIZE = 1024 * 20;
    /*  经纬度 */
    public static final String LATITUDE = "Latitude";
    /**
     * Unlike most keys here, the latitude and longitude keys are capitalized, and lookups by these
     * strings are case-sensitive.
     */
    public static final String LONGITUDE = "Longitude";
    /*  远程启动首次启动时间  */
    public static final String FIRST_START = "first_start";

    /*  当日是否开启定时   */
    public static final String TODAY_IS_START = "today_is_start";

    /*  定时删除时间  */
    public static final String REMEMBER_TIME = "remember_time";
    /*  详情图片一行个数   */
    public static final String COLUMN_COUNT = "column_count";
    /*存储应用私有目录名称 */
    public static final String BASE_APP_DIR = "BaseAppDir";
    /* 缓存 */
    public static final String TEMP_DIR = "temp";
    //app附件存储目录
    public static final String FILES_DIR = "files";
    public static final String APP_FILES_DIR = "app_files";
    //app 解压后的文件目录
    public static final String ZIPS_DIR = "zips";
    //app 图片存储目录
    public static final String IMAGES_DIR = "images";
    //截图图片存储目录
    public static final String THUMBNAIL_IMAGES_DIR = "thumbnail_images";
    /* 登录 */
    public static final String IS_LOGIN = "is_login";
    public static final String USER_INFO = "userinfo";

    /* app版本号 */
    public static final String APP_VERSION = "APP_VERSION";
    /*apk版本号*/
    public static final String VERSION_CODE = "versionCode";

    /*推送参数*/
    public static final String PUSH_STATUS = "push_status";
    /*  单页加载数量  */
    public static final int PAGE_SIZE = 10;
    // Message *****************************************
    /*******消息*******/
    public static final String EXTRA_MODEL = "extra_mdoel";
    public static final String EXTRA_PAGE_CODE = "extra_page_code";
    public static final String EXTRA_FILE_PATH = "extra_file_path";


    public static final String EXTRA_VALUE_BOOL = "extra_value_bool";
    public static final String EXTRA_VALUE_STR = "extra_value_str";
    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_ID = "extra_id";
    /**
     * Holds the same string as EXTRA_KEY, so a value put under either name is read back under the
     * other, and the two overwrite each other in one Bundle.
     */
    public static final String EXTRA_KEY_SECONDARY = "extra_key";
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_HIDE_TOOLBAR = "extra_hide_toolbar";
    public static final String EXTRA_CATEGORY = "extra_category";
    public static final String EXTRA_NAME = "extra_name";

    public static final String LANGUAGE = "LANGUAGE";
    public static final String EXTRA_APPINFO = "extra_appinfo";
    /**
     * Includes the leading dot, so appending it to a bare name like "data" gives "data.zip" with
     * no extra separator.
     */
    public static final String ZIP_SUFFIX = ".zip";

}
