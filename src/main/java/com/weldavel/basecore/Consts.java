/*
 * Shared constants: permission request codes numbered 1 to 13, orientation modes 0 to 2,
 * SharedPreferences file names and keys, storage and OTG path keys, a content-provider authority,
 * theme keys and date-format patterns. The class holds only literals, so nothing runs here. The
 * string values act as keys, so changing one means a value saved under the old string is no longer
 * found under the new one. Request codes and orientation modes are distinct within their own
 * group, so a code identifies exactly one permission or mode.
 */
package com.weldavel.basecore;

/**
 * Holds only static final fields, so callers read the values through the class and never need an
 * instance.
 */
public class Consts {

    /** TAG */
    public static final String TAG = "baseCore";

    /** 申请存储权限 */
    public static final int PERMISSION_READ_STORAGE = 1;
    /** 申请写入存储权限 */
    public static final int PERMISSION_WRITE_STORAGE = 2;
    /** 申请照相机权限 */
    public static final int PERMISSION_CAMERA = 3;
    /** 申请录音权限 */
    public static final int PERMISSION_RECORD_AUDIO = 4;
    /** 申请读取联系人权限 */
    public static final int PERMISSION_READ_CONTACTS = 5;
    /** 申请写入联系人权限 */
    public static final int PERMISSION_WRITE_CONTACTS = 6;
    /** 申请读日历权限 */
    public static final int PERMISSION_READ_CALENDAR = 7;
    /** 申请写日历权限 */
    public static final int PERMISSION_WRITE_CALENDAR = 8;
    /** 申请拨号权限 */
    public static final int PERMISSION_CALL_PHONE = 9;
    /** 申请读取通话记录权限 */
    public static final int PERMISSION_READ_CALL_LOG = 10;
    /** 申请写入通话记录权限 */
    public static final int PERMISSION_WRITE_CALL_LOG = 11;
    /** 申请获取账号权限 */
    public static final int PERMISSION_GET_ACCOUNTS = 12;
    /** 申请安装未知应用权限 */
    public static final int PERMISSION_REQUEST_INSTALL_PACKAGES = 13;

    /** 模式（竖屏） */
    public static final int ORIENT_PORTRAIT = 0;
    /** 模式（横屏） */
    public static final int ORIENT_LANDSCAPE_LEFT = 1;
    /** 模式（横屏） */
    public static final int ORIENT_LANDSCAPE_RIGHT = 2;

    /** 存放dex文件数量的文件 */
    public static final String PREFS_FILE = "multidex.version";
    /** 存放dex文件数量的key */
    public static final String KEY_DEX_NUMBER = "dex.number";

    /**
     * Preference key name for the notch display setting; the string is the key, not the setting's
     * value.
     */
    public static final String SHOW_NOTCH = "show_notch";
    /** 目前使用内卡的路径 */
    public static final String SD_CARD_PATH = "sd_card_path";
    /** OTG卡分区 */
    public static final String OTG_PARTITION = "otg_partition";
    /** OTG卡的路径 */
    public static final String OTG_PATH = "otg:/";
    /** OTG的URI */
    public static final String OTG_TREE_URI = "otg_tree_uri";
    /** OTG卡的真实路径 */
    public static final String OTG_REAL_PATH = "otg_real_path";
    /** 内卡的URI */
    public static final String TREE_URI = "tree_uri";
    /** ContentProvider提供者认证 */
    public static final String AUTHORITY = "com.weldavel.localstorage.documents";

    /** 主题背景色 */
    public static final String BACKGROUND_COLOR = "background_color";
    /** 主题字体色 */
    public static final String TEXT_COLOR = "text_color";
    /**
     * Key name for the date-format setting; it is separate from the DATE_FORMAT_* pattern strings
     * further down.
     */
    public static final String DATE_FORMAT = "date_format";
    /**
     * Key strings like these must stay unique among the keys here, or two settings would share one
     * stored value.
     */
    public static final String IS_UPLOAD_FILE_IN_MOBILE = "is_upload_file_in_mobile";
    public static final String IS_DOWNLOAD_FILE_IN_MOBILE = "is_download_file_in_mobile";

    /** SP文件名 */
    public static final String BASE_CORE_PREFS_FILE = "base.core.prefs";

    /** 日期格式 */
    public static final String DATE_FORMAT_ONE = "dd.MM.yyyy";
    /**
     * In these patterns uppercase MM is the month and lowercase mm would be minutes, so the case
     * matters.
     */
    public static final String DATE_FORMAT_TWO = "dd/MM/yyyy";
    /**
     * This swaps the order of the pattern above, so "03/05/2020" means day 3 of month 5 under
     * DATE_FORMAT_TWO and month 3, day 5 here.
     */
    public static final String DATE_FORMAT_THREE = "MM/dd/yyyy";
    /**
     * Year first with dashes, in ISO 8601 order.
     */
    public static final String DATE_FORMAT_FOUR = "yyyy-MM-dd";

    /** 处理应用初始化文件夹名前缀 */
    public static final String APPLICATION_FILE_NAME_SET_KEY = "application.file.name.set.key";
    /** 版本号KEY */
    public static final String LAST_VERSION_CODE_KEY = "last.version.code.key";
    /** 版本名称KEY */
    public static final String LAST_VERSION_NAME_KEY = "last.version.name.key";
    /** 生命周期 */
    public static final String APPLICATION_LIFE_CYCLE = "ApplicationLifeCycle";
    /** 应用根包 */
    public static final String APPLICATION_ROOT_PACKAGE = "com.weldavel.application";
}
