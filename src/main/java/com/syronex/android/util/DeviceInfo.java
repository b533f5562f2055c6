/*
 * Gathers device facts for debug logging. Static checks guess whether the device is rooted or is
 * an emulator. Instance methods read Build constants, system properties, telephony, Wi-Fi, network
 * interfaces, /proc/cpuinfo, storage, memory and the display. checkDevice runs everything: it logs
 * both static checks, calls init with the activity, then calls logSystemInfo, which ends by
 * calling each log helper in a fixed order. The instance methods return nothing useful; their
 * output goes only to the log.
 */
package com.syronex.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.WindowManager;

import common.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

/**
 * Reports root and emulator checks and device details through Logger.d. Every instance method except
 * logIpAddress needs init first, since init sets context and telephonyManager.
 */
public class DeviceInfo {

    /**
     * All three fields stay null until init runs, so any helper that touches them before that
     * throws NullPointerException.
     */
    Context context;
    TelephonyManager telephonyManager;
    /**
     * Created by init; onReceive unregisters through this field, so it must hold the same instance
     * that was registered.
     */
    BatteryReceiver batteryReceiver;

    /**
     * A build tagged test-keys was signed with test keys rather than release keys. A null TAGS
     * counts as not tagged.
     */
    private static boolean hasTestKeys() {
        String buildTags = android.os.Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Stops at the first listed path that exists. A path the app cannot stat reads as absent.
     */
    private static boolean hasSuperuserFiles() {
        String[] paths = {"/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * Runs "which su" as a child process and treats any line of output as evidence that su is on
     * the path. Any failure to start or read, including a missing which binary, gives false. The
     * finally block destroys the process on every path.
     */
    private static boolean hasSuWhich() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) return true;
            else return false;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }


    /**
     * Logs the battery percentage from one battery-changed broadcast, then unregisters itself, so
     * each registration yields a single report.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Multiplies before dividing so integer division keeps the percentage. For
                // example, level 37 of scale 50 gives 3700 / 50 = 74, whereas 37 / 50 would
                // truncate to 0.
                int battery = intent.getExtras().getInt("level") * 100 / intent.getExtras().getInt("scale");
                Logger.d("电量：" + battery + "%。");
                context.unregisterReceiver(batteryReceiver);
            }
        }
    }

    /**
     * Logs available RAM from ActivityManager.MemoryInfo, turned by Formatter into a readable size
     * such as MB or GB.
     */
    private void logMemoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Logger.d("可用运行内存大小：" + Formatter.formatFileSize(context, mi.availMem));
    }

    /**
     * Reads only the first two lines of /proc/cpuinfo. From the first line it keeps every
     * whitespace token after the second, each followed by a space. For "Processor : ARMv7 rev 1"
     * the tokens are [Processor, :, ARMv7, rev, 1], so cpuInfo[0] becomes "ARMv7 rev 1 ". From the
     * second line it keeps only the third token.
     */
    private void logCpuInfo() {
        // Both slots start empty rather than null, so an IOException still logs blank values
        // instead of "null".
        String[] cpuInfo = {"", ""};
        String[] tokens;
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader reader = new BufferedReader(fr, 8192)) {
            tokens = reader.readLine().split("\\s+");
            for (int i = 2; i < tokens.length; i++) {
                cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
            }
            tokens = reader.readLine().split("\\s+");
            cpuInfo[1] += tokens[2];
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.d("cpu型号：" + cpuInfo[0] + "cpu频率：" + cpuInfo[1]);
    }

    /**
     * Maps getPhoneType to a label naming the identifier kind that radio type uses. Any other
     * value, such as SIP, falls to the default label.
     */
    private void logPhoneType() {
        int state = telephonyManager.getPhoneType();
        String type;
        switch (state) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                type = "CDMA: MEID/ESN";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                type = "GSM: IMEI";
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                type = "NONE: ";
                break;
            default:
                type = "UNKNOWN: ID";
                break;
        }
        Logger.d("手机网络类型：" + type);
    }

    /**
     * Measures the data partition, not RAM: block size times block count. For example, 4096-byte
     * blocks × 2,000,000 blocks gives 8,192,000,000 bytes. Both factors are long, so the product
     * does not overflow int.
     */
    private void logTotalMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        Logger.d("总内存：" + Formatter.formatFileSize(context, blockSize * blockCount));
    }

    /**
     * Logs the default display's width x height as getWidth and getHeight report them.
     */
    private void logScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Logger.d("屏幕尺寸：" + wm.getDefaultDisplay().getWidth() + "x" + wm.getDefaultDisplay().getHeight());
    }

    /**
     * Evaluates left to right and stops at the first true, so the su child process only starts
     * when the tag and file checks both fail.
     */
    public static boolean isRooted() {
        return hasTestKeys() || hasSuperuserFiles() || hasSuWhich();
    }

    /**
     * Any single match among the Build fingerprint, model, manufacturer, brand/device pair or
     * product is enough. A real device whose fields happen to match these strings also reports
     * true.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * The two static checks need no context, so they are logged before init. The activity then
     * serves as the context for every later helper. The return value is false on every path,
     * whatever the checks found.
     */
    public boolean checkDevice(Activity activity) {
        Logger.d("设备root 状态 " + isRooted());
        Logger.d("设备是否为模拟器 " + isEmulator() + "  " +Build.FINGERPRINT);
        init(activity);
        logSystemInfo();


        return false;
    }

    /**
     * Logs every non-loopback address on every interface, IPv4 and IPv6 alike, so one interface
     * can produce several lines. It reads no fields, so it works without init. A SocketException
     * is swallowed and ends the walk with nothing more logged.
     */
    public void logIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (interfaceEnumeration.hasMoreElements()) {
                Enumeration<InetAddress> addressEnumeration = interfaceEnumeration.nextElement().getInetAddresses();
                while (addressEnumeration.hasMoreElements()) {
                    InetAddress address = addressEnumeration.nextElement();
                    if (!address.isLoopbackAddress()) {
                        Logger.d("IP地址：" + address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
        }
    }

    public void logMacAddress() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Logger.d("MAC地址：" + wm.getConnectionInfo().getMacAddress());
    }

    /**
     * Each call replaces all three fields, so a later call switches every helper to the new
     * context and creates a fresh receiver.
     */
    public void init(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        batteryReceiver = new BatteryReceiver();
    }

    /**
     * Logs Build constants, then Java system properties, then the timezone, and finally calls the
     * helpers. The helpers read context and telephonyManager, so this must follow init.
     */
    public void logSystemInfo() {
        Logger.d("系统参数------------------------------begin");
        //主板
        Logger.d("主板：" + Build.BOARD);
        //系统定制商
        Logger.d("系统定制商：" + Build.BRAND);
        //系统定制商
        Logger.d("系统定制商：" + Build.DEVICE);
        //显示屏参数
        Logger.d("显示屏参数：" + Build.DISPLAY);
        //唯一编号
        Logger.d("唯一编号：" + Build.FINGERPRINT);
        //硬件序列号
        Logger.d("硬件序列号：" + Build.SERIAL);
        //修订版本列表
        Logger.d("修订版本列表：" + Build.ID);
        //硬件制造商
        Logger.d("硬件制造商：" + Build.MANUFACTURER);
        //版本
        Logger.d("版本：" + Build.MODEL);
        //硬件名
        Logger.d("硬件名：" + Build.HARDWARE);
        //手机产品名
        Logger.d("手机产品名：" + Build.PRODUCT);
        //描述build的标签
        Logger.d("描述build的标签：" + Build.TAGS);
        //Builder类型
        Logger.d("Builder类型：" + Build.TYPE);
        //当前开发代号
        Logger.d("当前开发代号：" + Build.VERSION.CODENAME);
        //源码控制版本号
        Logger.d("源码控制版本号：" + Build.VERSION.INCREMENTAL);
        //版本字符串
        Logger.d("版本字符串：" + Build.VERSION.RELEASE);
        //版本号
        Logger.d("版本号：" + Build.VERSION.SDK_INT);
        //HOST值
        Logger.d("HOST值：" + Build.HOST);
        //User名
        Logger.d("User名：" + Build.USER);
        //编译时间
        long time = Build.TIME;
        // Build.TIME is milliseconds since the epoch. It is formatted in the device's default
        // timezone, down to milliseconds.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(time));
        Logger.d("编译时间：" + date);
        //OS版本号
        Logger.d("OS版本号：" + System.getProperty("os.version"));
        //OS名称
        Logger.d("OS名称：" + System.getProperty("os.name"));
        //OS架构
        Logger.d("OS架构：" + System.getProperty("os.arch"));

        //属性
        Logger.d("home属性：" + System.getProperty("user.home"));
        Logger.d("name属性 ：" + System.getProperty("os.name"));
        Logger.d("dir属性：" + System.getProperty("user.dir"));
        TimeZone tz = TimeZone.getDefault();

        // Uses the short, non-daylight display name plus the zone id. For example, the default
        // zone America/Chicago gives "CST" and "America/Chicago".
        String timezone = "TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + tz.getID();
        Logger.d("时区：" + timezone);


        // None of these calls is guarded here, so an unchecked exception in one helper skips every
        // helper after it.
        logPhoneType();
        logMacAddress();
        logIpAddress();
        logCpuInfo();
        logTotalMemory();
        logMemoryInfo();
        logScreenSize();
    }

}
