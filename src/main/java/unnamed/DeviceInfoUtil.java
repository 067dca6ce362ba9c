/*
 * Static helpers read device, locale and app information and return plain values. The readers that
 * go through settings, system services or package data catch exceptions and return a preset
 * default instead of throwing. The Build, Locale and configuration getters have no such guard.
 * createLocaleContext builds a Context whose configuration carries a locale chosen from a language
 * key, and it falls back to the default locale for unknown keys.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息
 *
 */
public class DeviceInfoUtil {

    /**
     * 读取系统安全设置项
     */
    public static String getSecureSetting(Context context) {
        // This stays the initial value when the settings read throws. A setting that is absent can
        // still give null from the resolver lookup.
        String value = "";
        try {
            value = Settings.Secure.getString(context.getContentResolver(),
                    StringDecoder.decode(""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * 获取当前时区名称
     */
    public static String getTimeZoneName() {

        String tzStr = "";
        try {
            // Passing false asks for the standard (non-daylight) name, and TimeZone.SHORT asks for
            // the abbreviated form.
            tzStr = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tzStr;
    }

    /**
     * 获取当前时区Id
     */
    public static String getTimeZoneId() {
        String tzStr = "";
        try {
            tzStr = TimeZone.getDefault().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tzStr;
    }

    public static String getBrand() {

        return Build.BRAND;

    }



    public static float getFontScale(Context context) {
        // 1.0 is the normal text size, and larger values mean the user enlarged system text.
        return context.getResources().getConfiguration().fontScale;
    }

    /**
     * 有权限时获取设备的IMEI号
     */
    public static final String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(""));
            // id stays null unless the permission check passes, so a missing permission gives an
            // empty string and the device id is never requested.
            String id = null;

            if (ContextCompat.checkSelfPermission(context,
                    StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                id = tm.getDeviceId();
            }

            if (id == null) {
                id = "";
            }

            return id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only when something in the try block throws.
        return "";
    }

    /**
     * SIM 卡运营商ID
     */
    public static String getSimOperator2(Context context) {
        // p holds the fallback value. It is returned as is when context is null or the operator
        // lookup throws, and the Throwable is swallowed without logging.
        String p = StringDecoder.decode("");
        if (context != null) {
            try {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                p = telephonyManager.getSimOperator();
            } catch (Throwable e) {
            }
        }
        return p;
    }

    /**
     * 获取语言区域字符串
     **/
    public static String getLocaleString() {
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder();
        sb.append(locale.getLanguage());
        // The separator and country are appended only when the locale has a country, so a locale
        // with language en and no country gives just en.
        if (!TextUtils.isEmpty(locale.getCountry())) {
            sb.append(StringDecoder.decode(""));
            sb.append(locale.getCountry());
        }
        return sb.toString();
    }

    /**
     * 获取手机屏幕尺寸
     */
    public static String getScreenSize(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // The format pattern receives the width first and then the height, both in pixels, from
        // the current resources' display metrics.
        return String.format(StringDecoder.decode(""), widthPixels, heightPixels);
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemProperty() {
        // This returns null when no system property is set under the decoded key.
        return System.getProperty(StringDecoder.decode(""));
    }

    /**
     * 获取APP版本号
     */
    public static int getVersionCode(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 means the package info lookup failed.
        return 0;
    }

    /**
     * 获取当前APP版本名
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionName passes through a format pattern. If the package lookup fails, an empty
            // string is returned instead.
            return String.format(StringDecoder.decode(""), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * language must be non-null because its hashCode is taken. The first switch narrows candidates
     * by hash, then equals confirms the exact string, because different strings can share a hash.
     * The result is one of nine slots, 0 to 8, or -1 on any mismatch. The locale is set on the
     * configuration, and a new Context is built from it, so callers must use the returned Context
     * to see the locale.
     */
    public static Context createLocaleContext(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // 按语言标识的哈希值匹配出对应的区域序号
        int localeIndex;
        switch (language.hashCode()) {
            case -1300383319:
                localeIndex = language.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case -1300382868:
                localeIndex = language.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -704712386:
                localeIndex = language.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            case -704712234:
                localeIndex = language.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case -704712075:
                localeIndex = language.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case -704711897:
                localeIndex = language.equals(StringDecoder.decode("")) ? 8 : -1;
                break;
            case -704711850:
                localeIndex = language.equals(StringDecoder.decode("")) ? 7 : -1;
                break;
            case 3241:
                localeIndex = language.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 3886:
                localeIndex = language.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            default:
                localeIndex = -1;
                break;
        }
        // Slots 5, 6 and 8 build locales from decoded language and country strings, the other
        // known slots use Locale constants, and -1 keeps the device default.
        switch (localeIndex) {
            case 0:
                configuration.setLocale(Locale.ENGLISH);
                break;
            case 1:
                configuration.setLocale(Locale.US);
                break;
            case 2:
                configuration.setLocale(Locale.UK);
                break;
            case 3:
                configuration.setLocale(Locale.CHINESE);
                break;
            case 4:
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                break;
            case 5:
                configuration.setLocale(new Locale(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 6:
                configuration.setLocale(new Locale(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 7:
                configuration.setLocale(Locale.TRADITIONAL_CHINESE);
                break;
            case 8:
                configuration.setLocale(new Locale(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            default:
                configuration.setLocale(Locale.getDefault());
        }
        return context.createConfigurationContext(configuration);
    }

}
