/*
 * Static helpers for an Android payment client. They validate phone numbers, ID numbers, amounts
 * and SMS codes, and convert between fen and yuan with BigDecimal. They also build timestamp-based
 * order, trade and request strings, read device, network and package details through system
 * services, and build colored spans, plus small array and reflection helpers. Most methods stand
 * alone: formatPhoneNumber and checkCustomPhone rely on isValidPhoneNumber, checkMoney on
 * countRepeats and convertYuanToFen, getDayLimt and formatFenToYuan on fenToYuan, and FormatDate
 * on StrToDate then DateToStr. The only value written across calls is the "SEQUENCEID" counter in
 * default shared preferences, which getTimeStamp advances for every getJsonHttpParams call.
 */
package com.df.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.df.sc.ui.activity.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类，放置工具类需要使用到的方法,所有用到的方法都是static修饰，可以直接用，不用实例化对象。
 */
public class Utils {
    public static String CONSTSTRING = "CONST_STRING_PLACEHOLDER";
    /**
     * Thirteen markers scanned by isContainSpechars and checkJsonValue. The last entry is the
     * full-width bar, so either it or the ASCII '|' counts as a match.
     */
    private static String[] characterMarker = { "&", "%", "/", "+", "[", "]",
            "{", "}", "<", ">", "\\", "|", "｜" };// 字符数组
    /**
     * Holds the same ASCII characters as characterMarker written as one string, without the
     * full-width bar.
     */
    public static String spechars = "&%/+[]{}<>\\|";
    /**
     * Sent unchanged as the "V" request parameter by getJsonHttpParams.
     */
    private static String VERSION = "000001";

    /**
     * 手机号码分段，方案是3-4-4，即’前三位 中四位 后四位‘的格式。
     *
     * @param phoneNumber
     * @return
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // The second insert is at 8 rather than 7 because the first space has already shifted the
        // text: "13812345678" becomes "138 12345678", then "138 1234 5678". Input failing
        // isValidPhoneNumber, null included, comes back unchanged.
        if (isValidPhoneNumber(phoneNumber)) {
            return new StringBuilder(phoneNumber).insert(3, " ").insert(8, " ").toString();
        }
        return phoneNumber;
    }

    /**
     * 将指定的字符串进行脱敏操作。
     *
     * @param source
     *            原数据源。{@code null},{@code ""}等均会返回{@code ""}。
     * @param start
     *            指定脱敏的开始下标。不得小于{@code 0}。
     * @param end
     *            指定脱敏的结束下标。其值不得大于{@code source.length()}。
     * @return {@code start}到{@code end-1}之间字符串脱敏后的字符串，即包括{@code
     * start},不包括{@code end}。
     */
    public static String getStarString(String source, int start, int end) {
        // Null or empty source gives "". Otherwise only a range with end - start >= 1 and end <=
        // length is masked, and any other range returns source as is. A negative start also passes
        // this test, and replace then throws, so start must not be negative.
        if (TextUtils.isEmpty(source)) {
            source = "";
        } else {
            int length = end - start;
            if (length >= 1 && end <= source.length()) {
                // One star per masked character, so the length is kept: "13812345678" with start 3
                // and end 7 gives "138****5678".
                char[] stars = new char[length];
                for (int i = 0; i < stars.length; i++) {
                    stars[i] = '*';
                }
                StringBuilder sb = new StringBuilder(source);
                sb.replace(start, end, new String(stars));
                source = sb.toString();
            }
        }
        return source;
    }

    /**
     * 读取assets目录下的key-value，如果不存在则返回null
     *
     * @param context
     * @param filePath
     * @param key
     * @return
     */
    public static String getPropertiesValue(Context context, String filePath, String key) {
        // A missing asset, an unreadable file or a missing key all end as null. Exceptions are
        // printed, not rethrown.
        String v = null;
        InputStream is = null;
        Properties pro = new Properties();
        try {
            is = context.getAssets().open(filePath);
            pro.load(is);
            v = pro.getProperty(key);
        } catch (Exception e) {
            v = null;
            e.printStackTrace();
        }
        return v;
    }

    /**
     * 是否包含特殊字符
     *
     * @param strValue
     * @return
     */
    public static boolean isContainSpechars(String strValue) {
        // Returns true at the first marker found. A null strValue throws inside the try and is
        // reported as false.
        String marker;
        try {
            for (int i = 0; i < characterMarker.length; i++) {
                marker = characterMarker[i];
                if (strValue.contains(marker)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 用正则表达的形式验证email的格式
     *
     * @param emailAddress
     * @return 返回true是验证通过，否则不通过
     */
    public static boolean isEmailAddressCorrect(String emailAddress) {
        Pattern pattern = Pattern
                .compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher mc = pattern.matcher(emailAddress);
        return mc.matches();
    }

    /**
     * 用正则表达的形式验证身份证的格式
     *
     * @param IDCardNo
     * @return 返回true是验证通过，否则不通过
     */
    public static boolean isIDCardNoValid(String IDCardNo) {
        // Checks only the 18-character layout: six digits not starting with 0, a four-digit year
        // not starting with 0, a month of 0x or 10-12, a day of 0x-2x or 30-31, three digits, then
        // a digit or x/X. Whether the date exists and the check character are not verified here;
        // isValidId covers the check character.
        Pattern pattern = Pattern
                .compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}(\\d|x|X)$");
        // 由于身份证号有最后一位有可能为x或者X，所以用(\\d|x|X)来校验
        Matcher mc = pattern.matcher(IDCardNo);
        return mc.matches();
    }

    /**
     * 验证输入内容是否为数字
     *
     * @param str
     * @return 返回true是验证通过，否则不通过
     */
    public static boolean isNumeric(String str) {
        // With matches() and '*', the empty string also counts as numeric. Signs, decimal points
        // and spaces fail, and null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 获取from字段
     *
     * @param areaCode
     * @param ip
     * @param context
     * @return
     */
    public static String getAppFrom(String areaCode, String ip, Context context) {
        String versionName = Utils.getAppVersionName(context);
        int versionCode = Utils.getAppVersionCode(context);
        StringBuilder appFrom = new StringBuilder();
        appFrom.append(areaCode).append("-").append("BestPayEE_V" + versionName).append("-")
                .append(versionCode).append("-").append(ip);
        return appFrom.toString();
    }

    /**
     * 关闭可关闭的{@code closeable}。如果关闭过程中发生异常，则捕获异常，不进行抛出，也不进行任何额外处理。
     *
     * @param closeable
     */
    public static void close(Closeable closeable) {
        // Null is ignored, and an IOException is printed and swallowed. Runtime exceptions from
        // close still propagate.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证手机号码是否有效。改方法不对区号的有效性进行验证。
     *
     * @param phoneNumber
     *            需要验证的手机号码。
     * @return 如果{@code phoneNumber}符合中国大陆11位的手机号码规范，则有效。否则，无效。
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Only the length of 11 and the leading pair (13, 15, 17 or 18) are checked. The other
        // nine characters are not tested to be digits.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11
                || !(phoneNumber.startsWith("13")
                || phoneNumber.startsWith("18") || phoneNumber.startsWith("15")|| phoneNumber.startsWith("17"))) {
            return false;
        }
        return true;
    }

    /**
     * 验证网络是否能够正常连接。
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkavailable(Context context) {
        // No active network gives a null NetworkInfo and therefore false, as does a network that
        // exists but is not yet connected.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 解析接口返回日期
     */
    public static String resolveDate(String strdate) {
        // Expects at least 14 characters laid out as yyyyMMddHHmmss and rewrites them as
        // yyyy-MM-dd HH:mm:ss, ignoring any further characters. Null or shorter input throws
        // inside the try and yields "未知".
        StringBuilder date = new StringBuilder();
        try {
            date.append(strdate.substring(0, 4)).append("-")
                    .append(strdate.substring(4, 6)).append("-")
                    .append(strdate.substring(6, 8)).append(" ")
                    .append(strdate.substring(8, 10)).append(":")
                    .append(strdate.substring(10, 12)).append(":")
                    .append(strdate.substring(12, 14));
        } catch (Exception e) {
            Logger.e("解析接口返回日期出错", e);
            date = new StringBuilder("未知");
        }
        return date.toString();
    }

    /**
     * Null or empty changeStr returns an empty span before colorStr is parsed. Otherwise
     * Color.parseColor needs a form such as "#RRGGBB" and throws IllegalArgumentException for
     * other text. fromIndex is passed to setSpan unchecked.
     */
    public static Spannable changeColor(String changeStr, String colorStr, int fromIndex, int endIndex) {
        Spannable ss;
        if (changeStr == null || "".equals(changeStr)) {
            ss = new SpannableString("");
        } else {
            ss = new SpannableString(changeStr);
            int len = changeStr.length();
            int i = endIndex;
            if (endIndex >= len) {
                i = len - 1;
            }
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), fromIndex, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Colors the whole string. changeStr must be non-null, and colorStr must be a form
     * Color.parseColor accepts.
     */
    public static Spannable changeColor(String changeStr, String colorStr) {
        Spannable ss = new SpannableString(changeStr);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), 0, changeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    public static Spannable changeColor(String str,int textColorInt){
        // An empty or null string short-circuits to an empty span. Otherwise it delegates to the
        // four-argument int overload over the full range 0..length.
        return (TextUtils.isEmpty(str))?new SpannableString(""):changeColor(str,textColorInt,0,str.length());
    }

    /**
     * 该方法用于改变指定部分字符串的颜色
     * @param str
     * @param textColorInt
     * @param start
     * @param end
     * @return
     */
    public static Spannable changeColor(String str,int textColorInt,int start,int end){
        // start and end go straight to setSpan, which needs 0 <= start <= end <= str.length() and
        // throws otherwise.
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        Spannable span=new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(textColorInt),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  span;
    }

    /**
     * 获取单笔限额
     */
    public static String getDayLimt(String dayLimit) {
        // fenToYuan strips trailing zeros by exact division, so the decimals are padded back to
        // two here. "150" becomes "1.5" and then "1.50元", "12345" gives "123.45元", and "20000"
        // gives "200" and then "200.00元". A value of "0", or null or empty input (both become
        // "0"), is shown as unlimited.
        dayLimit = Utils.fenToYuan(dayLimit);
        if ("0".equals(dayLimit)) {
            dayLimit = "无限额";
        } else {
            if (dayLimit.indexOf(".") > 0) {
                if (dayLimit.substring(dayLimit.indexOf(".") + 1).length() == 1) {
                    dayLimit = dayLimit + "0元";
                } else {
                    dayLimit = dayLimit + "元";
                }
            } else {
                dayLimit = dayLimit + ".00元";
            }
        }
        return dayLimit;
    }

    /**
     * 注意：只用于将商户合理的招数据转换为分。
     * 如果传入的是是{@code ".11"},则程序会自行处理成{@code "0.11"}。
     *
     * @param yuan
     * @return
     */
    public static long convertYuanToFen(String yuan) {
        // A leading "." gets a "0" prefix because BigDecimal would otherwise be given ".11" with
        // no integer part. longValue truncates anything finer than one fen, so "12.345" gives 1234
        // and "1.5" gives 150. Null throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        String str = yuan.startsWith(".") ? "0" + yuan : yuan;

        BigDecimal bd = new BigDecimal(str);
        BigDecimal bdCent = new BigDecimal(100);
        return bd.multiply(bdCent).longValue();
    }

    /**
     * 注意：只用于将商户合理的招数据转换为分。
     * 如果传入的是是{@code ".11"},则程序会自行处理成{@code "0.11"}。
     *
     * @param yuan
     * @return
     */
    public static String yuanToFen(String yuan) {
        String str = yuan.startsWith(".") ? "0" + yuan : yuan;

        BigDecimal bd = new BigDecimal(str);
        BigDecimal bdCent = new BigDecimal("100");
        // The product keeps the input's scale, so "0.5" gives "50.0" and "12.345" gives
        // "1234.500". The cut at '.' below turns these into "50" and "1234".
        String currency = bd.multiply(bdCent).toString();
        if (currency.indexOf(".") > 0)
            currency = currency.substring(0, currency.indexOf("."));
        return currency;
    }

    /**
     * 判断重复次数
     *
     * @return
     */
    public static int countRepeats(String text, String regularExpression) {
        // Returns the number of characters removed by replaceAll, not the number of matches. For a
        // one-character pattern such as "\\." the two agree, but countRepeats("abab", "ab") is 4.
        if (text == null) {
            throw new IllegalArgumentException(
                    "The argument text can not be null!");
        }
        if (regularExpression == null) {
            throw new IllegalArgumentException(
                    "The argument regularExpression can not be null!");
        }
        int oldLength = text.length();
        int newLength = text.replaceAll(regularExpression, "").length();
        return oldLength - newLength;
    }

    /**
     * 分转换元,并且带单位
     */
    public static String formatFenToYuan(String fen) {
        // fenToYuan first divides by 100, then the Chinese-locale format adds grouping and two
        // decimals. "123456" gives "1,234.56元" and "5" gives "0.05元".
        String s = fenToYuan(fen);
        NumberFormat f = NumberFormat.getInstance(Locale.CHINESE);
        if (f instanceof DecimalFormat) {
            ((DecimalFormat) f).setDecimalSeparatorAlwaysShown(true);
        }
        f.setMinimumFractionDigits(2);
        f.setMaximumFractionDigits(2);// 设置转换后始终可以有2位小数
        f.setMinimumIntegerDigits(1);// 设置整数部分至少有1位
        String fString = f.format(new BigDecimal(s));// 小数格式化
        return fString + "元";
    }

    /**
     * 格式化字符串
     *
     * @param digit
     * @return
     */
    public static String formatDigitText(String digit) {
        // Takes a value already in yuan and appends no unit: "1234.5" gives "1,234.50". Values
        // with more than two decimals are rounded with DecimalFormat's default HALF_EVEN mode, so
        // "0.125" becomes "0.12".
        NumberFormat f = NumberFormat.getInstance(Locale.CHINESE);
        if (f instanceof DecimalFormat) {
            ((DecimalFormat) f).setDecimalSeparatorAlwaysShown(true);
        }
        f.setMinimumFractionDigits(2);
        f.setMaximumFractionDigits(2);// 设置转换后始终可以有2位小数
        f.setMinimumIntegerDigits(1);// 设置整数部分至少有1位
        return f.format(new BigDecimal(digit));// 小数格式化
    }

    /**
     * 分转换元
     */
    public static String fenToYuan(String fen) {
        // Dividing by 100 is always exact for a finite decimal, so divide(BigDecimal) does not
        // throw here. The result uses the smallest scale needed: "150" gives "1.5", "100" gives
        // "1" and "7" gives "0.07". toPlainString avoids exponent notation. Non-numeric text
        // throws NumberFormatException.
        String yuan;
        if (TextUtils.isEmpty(fen)) {
            yuan = "0";
        } else {
            BigDecimal bd = new BigDecimal(fen);
            BigDecimal bdCent = new BigDecimal("100");
            yuan = bd.divide(bdCent).toPlainString();
        }
        return yuan;
    }

    /**
     * 获取版本号(内部识别号)
     **/
    public static int getAppVersionCode(Context context) {
        // 0 for a null context or when the own-package lookup fails.
        int versionCode = 0;
        if (context == null) {
            return versionCode;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
            Logger.e("getAppVersionCode", e);
        }
        return versionCode;
    }

    /**
     * 获取版本号（版本名信息）
     **/
    public static String getAppVersionName(Context context) {
        // "" for a null context or when the own-package lookup fails.
        String versionName = "";
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // 给包管理器执行查询信息
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            Logger.e("getAppVersionName", e);
        }
        return versionName;
    }

    /**
     * 获取当前手机的SDK版本
     *
     * @return
     */
    public static int getSDKVersionNumber() {
        // Parses the string form Build.VERSION.SDK, and text that is not an integer gives 0.
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * 订单号，格式为yyyyMMddHHmmssSSS
     **/
    public static String getOrderNumber() {
        // A 17-digit value taken from the clock to the millisecond in the default time zone.
        return getTime();
    }

    /**
     * 订单号生成
     **/
    public static String getTime() {
        // A new SimpleDateFormat is made on each call, because SimpleDateFormat instances are not
        // thread-safe and these static helpers may be called from any thread.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS", Locale.CHINESE);
        Date currentTime = new Date();
        return format.format(currentTime);
    }

    /**
     * Same 14-digit clock value as getRequestTime; both delegate to getTime_yyyyMMddHHmmss.
     */
    public static String getTradeTime() {
        // 交易时间，格式yyyyMMddHHmmss
        return getTime_yyyyMMddHHmmss();
    }

    public static String getRequestTime() {
        // 请求时间，格式yyyyMMddHHmmss
        return getTime_yyyyMMddHHmmss();
    }

    /**
     * yyyyMMdd
     *
     * @return
     */
    public static String getDate_yyyyMMdd() {
        Date currentDate = new Date();// 取时间
        DateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
        return formater.format(currentDate);
    }

    /**
     * HHmmss
     *
     * @return
     */
    public static String getTime_HHmmss() {
        Date currentDate = new Date();// 取时间
        DateFormat formater = new SimpleDateFormat("HHmmss", Locale.CHINESE);
        return formater.format(currentDate);
    }

    /**
     * 获取商户日期：格式为{yyyyMMddHHmmss}
     *
     * @return
     */
    public static String getTime_yyyyMMddHHmmss() {
        Date currentDate = new Date();// 取时间
        DateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINESE);
        return formater.format(currentDate);
    }

    /**
     * 预下单使用商户编号+时间+4位随机数
     *
     * @param tmnNum
     * @return
     */
    public static String getKeep(String tmnNum) {
        // tmnNum, then 14 clock digits, then 4 random digits. A null tmnNum gives a "null" prefix
        // through string concatenation.
        return tmnNum + getTime_yyyyMMddHHmmss() + get4RandomNumber();
    }

    /**
     * 预下单使用
     *
     * @return
     */
    public static String get4RandomNumber() {
        // The seed is the current millisecond, so calls within the same millisecond produce the
        // same number.
        Random ran = new Random(System.currentTimeMillis());// 将当前系统时间定义为随机数种子
        // nextInt(9000) gives 0..8999, so adding 1000 keeps the result in 1000..9999 and always
        // four digits.
        int number = ran.nextInt(9000)+1000;
        return number + "";
    }

    /**
     * 获取当前时间，默认格式为"yyyy-MM-dd"。
     *
     * @param format 日期格式。如果为空，则默认为"yyyy-MM-dd"
     * @return 获取当前时间
     */
    public static String getCurrentDate(String format) {
        // A pattern SimpleDateFormat cannot read throws IllegalArgumentException.
        String fmt = TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format;
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.CHINESE);
        Date currentdate = new Date();// 取时间

        return sdf.format(currentdate);
    }

    /**
     * 去掉所有空格
     *
     * @param source
     * @return
     */
    public static String removeAllSpaces(String source) {
        // Only the ASCII space is removed; tabs and full-width spaces stay. Null or empty input
        // gives "".
        String sourceNew = "";
        if (!TextUtils.isEmpty(source)) {
            sourceNew = source.replaceAll(" ", "");
        }
        return sourceNew;
    }

    /**
     * 添加手机号中的空格
     *
     * @param phone
     * @return
     */
    public static String addPhoneSpaces(String phone) {
        // Unlike formatPhoneNumber, any 11-character string is split 3-4-4 without a prefix check.
        // Other lengths come back unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + " "
                    + phone.substring(3, 7) + " " + phone.substring(7);
        }
        return phone;
    }

    /**
     * 获取设备IMEI号。如果不存在，则返回"null"字符串。
     *
     * @param context
     * @return
     */
    public static String getDeviceImei(Context context) {
        // getDeviceId needs the READ_PHONE_STATE permission. Without it the platform throws
        // SecurityException, which is not caught here. A null or empty id becomes the literal text
        // "null".
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tManager.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = "null";
        }
        return imei;
    }

    /**
     * 获取设备IMSI号。如果不存在，则返回"null"字符串。
     *
     * @param context
     * @return
     */
    public static String getDeviceImsi(Context context) {
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Same permission rule as getDeviceImei. An absent subscriber id, for example with no SIM,
        // becomes "null".
        String imsi = tManager.getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            imsi = "null";
        }
        return imsi;
    }

    /**
     * 获取设备Wifi的Mac地址。如果不存在，则返回"null"字符串。
     *
     * @param context
     * @return
     */
    public static String getDeviceWifiMac(Context context) {
        // "null" is returned both when there is no connection info and when the reported MAC is
        // empty.
        String wifiMac = "null";
        WifiManager wManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wManager.getConnectionInfo();
        if (info != null) {
            wifiMac = info.getMacAddress();
            if (TextUtils.isEmpty(wifiMac)) {
                wifiMac = "null";
            }
        }
        return wifiMac;
    }

    /**
     * 短信验证码校验
     *
     * @param source
     * @return
     */
    public static boolean isSmsCode(String source) {
        // One or more digits or uppercase ASCII letters. Lowercase letters and the empty string
        // fail, and null throws.
        Pattern p = Pattern.compile("^[0-9A-Z]+$");
        Matcher m = p.matcher(source);
        return m.matches();
    }

    /**
     * 短信验证码校验为6为数字
     *
     * @param source
     * @return
     */
    public static boolean isNewSmsCode(String source) {
        // The possessive "{6}+" matches the same strings as "{6}" here: exactly six digits.
        Pattern p = Pattern.compile("^\\d{6}+$");
        Matcher m = p.matcher(source);
        return m.matches();
    }

    /**
     * 解析用户的权限信息
     *
     * @param privUri
     * @return 用户权限HashSet
     */
    public static HashSet<String> getUserAuths(String privUri) {
        // Null or empty input throws. Spaces are removed before splitting on ',', and the HashSet
        // drops duplicates. "a, b,,a" gives {"a", "b", ""}, because split keeps inner empty
        // strings.
        if (TextUtils.isEmpty(privUri)) {
            throw new IllegalArgumentException("The arg0 can not be null!");
        }
        privUri = Utils.removeAllSpaces(privUri);
        String[] authArray = privUri.split(",");
        int length = authArray.length;
        HashSet<String> auths = new HashSet<String>(length);
        for (int i = 0; i < length; i++) {
            auths.add(authArray[i]);
        }
        return auths;
    }

    /**
     * Same marker scan as isContainSpechars, so the two return the same answer for every input.
     */
    public static boolean checkJsonValue(String strValue) {
        String marker;
        try {
            for (int i = 0; i < characterMarker.length; i++) {
                marker = characterMarker[i];
                if (strValue.contains(marker)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static InputStream String2InputStream(String strInput) {
        InputStream inputStream = null;
        try {
            // A null strInput throws NullPointerException here, which the catch does not handle.
            inputStream = new ByteArrayInputStream(strInput.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * An empty phone number skips both phone checks. Otherwise the length is tested first so an
     * 11-digit prompt is shown before the prefix message. The password is checked only when
     * isNeedPassWord is true. The first failure shows a long toast and returns false.
     */
    public static boolean checkCustomPhone(Context ctx, String custPhoneNo,
                                           String custPass, boolean isNeedPassWord) {
        // 验证顾客的手机号是否11位
        if (!TextUtils.isEmpty(custPhoneNo)) {
            if (custPhoneNo.length() != 11) {
                Toast.makeText(ctx, "请输入11位的顾客手机号码", Toast.LENGTH_LONG).show();
                return false;
            }
            if (!isValidPhoneNumber(custPhoneNo)) {
                Toast.makeText(ctx, "您输入的手机号号码段不正确", Toast.LENGTH_LONG)
                        .show();
                return false;
            }
        }
        // 支付密码校验
        if (isNeedPassWord && ValueUtil.isNotEmpty(checkPsw(custPass))) { // 如果需要验证支付密码
            // checkPsw is called again to get the toast text. It reads no state, so both calls
            // return the same message.
            Toast.makeText(ctx, checkPsw(custPass),
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public static List<NameValuePair> getJsonHttpParams(Context ctx, String method, String encrypt,
                                                        String sessionkey, String sig) {
        // The parameter order is method, ENCRYPT, TIMESTAMP, SESSIONKEY, V, SIG. Each call
        // consumes one sequence number through getTimeStamp.
        final List<NameValuePair> json_params = new ArrayList<NameValuePair>();
        json_params.add(new BasicNameValuePair("method", method));
        json_params.add(new BasicNameValuePair("ENCRYPT", encrypt));
        json_params.add(new BasicNameValuePair("TIMESTAMP", getTimeStamp(ctx)));
        json_params.add(new BasicNameValuePair("SESSIONKEY", sessionkey));
        json_params.add(new BasicNameValuePair("V", VERSION));
        json_params.add(new BasicNameValuePair("SIG", sig));
        return json_params;
    }

    /**
     * Not a clock time but a persisted counter. It reads "SEQUENCEID" (0 when absent), adds 1,
     * writes it back and pads to six digits, so a stored 41 gives "000042". commit writes
     * synchronously, so the new value is saved before the method returns. Past 999999 the result
     * grows to seven digits.
     */
    public static String getTimeStamp(Context ctx) {
        long result;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        long keep = pref.getLong("SEQUENCEID", 0);
        result = keep + 1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("SEQUENCEID", result);
        editor.commit();
        return String.format("%06d", result);
    }

    // 金额校验方法
    public static String checkMoney(String price, String type, Long minMoney, Long maxMoney) {

        // Returns "" when the amount is acceptable, otherwise the first error message. The checks
        // run in the order below.
        if (TextUtils.isEmpty(price)) {
            return "请输入您的" + type + "金额！";
        }

        // Only the text after the first '.' is examined. "5." and "." are rejected as malformed,
        // and "1.2.3" has a tail "2.3" of length 3, so it gets the two-decimals message.
        int n = countRepeats(price, "\\.");
        if (n > 0) {
            if (price.length() == 1
                    || price.substring(price.indexOf(".") + 1).length() == 0) {
                return "您输入的" + type + "金额有误！";
            }
            if (price.substring(price.indexOf(".") + 1).length() > 2) {
                return "最多只能输入2位小数！";
            }
        }

        // Non-numeric text such as "abc" makes convertYuanToFen throw NumberFormatException, which
        // is not caught here.
        long tempMoney = Utils.convertYuanToFen(price);
        if (tempMoney <= 0) {
            return "您输入的" + type + "金额太小";
        }

        // minMoney and maxMoney are yuan, so they are scaled to fen for the comparison. With
        // minMoney 1, "0.5" is 50 < 100 and is rejected. Null bounds throw on unboxing.
        if (tempMoney < minMoney * 100) {
            return type + "金额不能小于" + minMoney + "元";
        }
        if (tempMoney > maxMoney * 100) {
            return type + "金额不能超过" + maxMoney + "元";
        }

        return "";
    }

    // 支付密码校验
    public static String checkPsw(String psw) {
        // Only a minimum of six characters is tested.
        if (TextUtils.isEmpty(psw)) {
            return "请输入您的支付密码！";
        }
        if (psw.length() < 6) {
            return "请输入6~12位支付密码！";
        }
        return "";
    }

    /**
     * equals is called on the literals, so a null orderStat is safe and, like any unlisted code,
     * gives "未知".
     */
    public static String getOrderStatMeaning(String orderStat) {
        String payMeaning;
        if ("S0A".equals(orderStat)) {
            payMeaning = "生成";
        } else if ("S0B".equals(orderStat)) {
            payMeaning = "申请成功";
        } else if ("S0C".equals(orderStat)) {
            payMeaning = "成功";
        } else if ("S0D".equals(orderStat)) {
            payMeaning = "处理中";
        } else if ("S0E".equals(orderStat)) {
            payMeaning = "超时";
        } else if ("S0F".equals(orderStat)) {
            payMeaning = "失败";
        } else if ("S0M".equals(orderStat)) {
            payMeaning = "已调账";
        } else if ("S0P".equals(orderStat)) {
            payMeaning = "已锁定";
        } else if ("S0R".equals(orderStat)) {
            payMeaning = "已退款";
        } else if ("S0U".equals(orderStat)) {
            payMeaning = "已撤销";
        } else if ("S0V".equals(orderStat)) {
            payMeaning = "对账异常";
        } else if ("S0W".equals(orderStat)) {
            payMeaning = "已冲正撤销";
        } else if ("S0X".equals(orderStat)) {
            payMeaning = "取消";
        } else {
            payMeaning = "未知";
        }
        return payMeaning;
    }

    public static JSONObject buildExpressInfo(String name, String phone, String addr,
                                              String call) {
        // Null name, phone or address become "". CardNo is always "".
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Name", name == null ? "" : name);
            jsonObject.put("Phone", phone == null ? "" : phone);
            jsonObject.put("Address", addr == null ? "" : addr);
            jsonObject.put("CardNo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String[] buildExpressInfoArray(String name, String phone, String addr,
                                                 String call) {
        // Only element 0 is filled with the JSON text, and elements 1 to 3 stay null. If put
        // fails, the whole array stays null-filled.
        String[] strArry = new String[4];
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Name", name == null ? "" : name);
            jsonObject.put("Phone", phone == null ? "" : phone);
            jsonObject.put("Address", addr == null ? "" : addr);
            jsonObject.put("CardNo", "");
            strArry[0] = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strArry;
    }

    public static boolean isMobileNO(String mobiles) {
        try {
            // Accepts 11 digits starting 13x, 15x except 154, or 180, 181 and 185-189. Null is
            // caught and gives false.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(18[1,0-1]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUserName(String s) {
        // A letter followed by 3 to 19 letters, digits or underscores, so 4 to 20 characters in
        // total. Null throws.
        String regex = "^[a-zA-Z][a-zA-Z0-9_]{3,19}$";
        return s.matches(regex);
    }

    public static boolean isAmount(String amount) {
        // A leading '0' is allowed only alone or before '.', so "05" fails while "0" and "0.5"
        // pass. The regex then accepts whole numbers or up to two decimals: "12." passes, ".5"
        // fails, and "" fails.
        if (amount.length() > 0 && (amount.substring(0, 1).equals("0"))
                && (amount.length() > 1)
                && (!(amount.substring(1, 2).equals(".")))) {
            return false;
        }
        Pattern p = Pattern.compile("^(([0-9]+)|([0-9]+\\.[0-9]{0,2}))$");
        Matcher m = p.matcher(amount);
        return m.matches();

    }

    /**
     * newArray = new String[array.length + 1];
     *
     * @param index
     * @param array
     * @param value
     * @return
     */
    public static String[] addValueToArray(int index, String[] array,
                                           String value) {
        // 新增一个数据空间
        String[] newArray = new String[array.length + 1];
        // index must lie in 0..array.length. The result is one longer than array.
        addValueToArray(index, value, array, newArray);
        return newArray;
    }


    /**
     * 通过泛型对数组进行下标插值操作。
     *
     * @param index    插值下小标
     * @param value    插入的key值
     * @param oldArray 原有的数组
     * @param newArray 新的数组。其长度为{@code oldArray.length+1}
     * @param <T>      泛型
     */
    public static <T> void addValueToArray(int index, T value, T[] oldArray, T[] newArray) {
        // newArray must be exactly one longer than oldArray. Elements before index are copied,
        // value is placed at index, and the rest shift right by one: [a,b,c] with index 1 and
        // value x gives [a,x,b,c].
        int len = newArray.length;
        // 赋值
        for (int i = 0; i < index; i++) {
            newArray[i] = oldArray[i];
        }
        // 增加下标
        newArray[index] = value;
        // 其后的元素后移一位
        for (int i = index + 1; i < len; i++) {
            newArray[i] = oldArray[i - 1];
        }
    }


    /**
     * 删除数组指定的下标。
     *
     * @param index
     * @param array
     * @return
     */
    public static String[] removeValueFromArray(int index, String[] array) {
        // An empty array makes new String[-1] throw NegativeArraySizeException. index must lie in
        // 0..array.length - 1.
        String[] newArray = new String[array.length - 1];
        removeValueFromArray(index, array, newArray);
        return newArray;
    }

    /**
     * 通过泛型删除数组中的数据
     *
     * @param index
     * @param oldArray
     * @param newArray
     * @param <T>
     */
    public static <T> void removeValueFromArray(int index, T[] oldArray, T[] newArray) {
        // newArray must be one shorter than oldArray. Elements after index shift left by one:
        // [a,b,c] with index 1 gives [a,c].
        int len = newArray.length;
        for (int i = 0; i < index; i++) {
            newArray[i] = oldArray[i];
        }
        for (int i = index; i < len; i++) {
            newArray[i] = oldArray[i + 1];
        }
    }

    /**
     * Same insert as the generic version, written for int: [1,2,3] with index 3 and value 9 gives
     * [1,2,3,9].
     */
    public static int[] addValueToArray(int index, int[] array, int value) {
        // 新增一个数据空间
        int[] newArray = new int[array.length + 1];
        int len = newArray.length;
        // 赋值
        for (int i = 0; i < index; i++) {
            newArray[i] = array[i];
        }
        // 增加下标
        newArray[index] = value;
        // 其后的元素后移一位
        for (int i = index + 1; i < len; i++) {
            newArray[i] = array[i - 1];
        }

        return newArray;
    }

    /**
     * 删除数组指定的下标。
     */
    public static int[] removeValueFromArray(int index, int[] array) {
        // Same removal as the generic version: [1,2,3] with index 0 gives [2,3]. An empty array
        // throws NegativeArraySizeException.
        int[] newArray = new int[array.length - 1];
        int len = newArray.length;

        for (int i = 0; i < index; i++) {
            newArray[i] = array[i];
        }
        for (int i = index; i < len; i++) {
            newArray[i] = array[i + 1];
        }

        return newArray;
    }

    /**
     * 判断身份证是否有效
     */
    public static boolean isValidId(String id) {
        // Null or blank gives false. The text is uppercased so a trailing 'x' matches 'X' in the
        // check table.
        if (id == null || "".equals(id.trim())) {
            return false;
        }
        char[] ids = id.toUpperCase().toCharArray();
        int length = ids.length;
        if (length != 18) {
            return false;
        }
        char[] vertifyCodeArray = new char[] { '1', '0', 'X', '9', '8', '7',
                '6', '5', '4', '3', '2' };
        int number = 0;
        for (int i = 0; i < length - 1; i++) {
            // Characters are converted by subtracting '0', with no digit check on the first 17.
            int power = ids[i] - '0';
            int index = length - i - 1;
            // Position i gets weight 2^(17-i). Position 0 weighs 131072, which is 7 mod 11, so the
            // sum mod 11 matches using the weights 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8,
            // 4, 2. The largest possible sum stays well inside int.
            number += power * (1 << index);
        }
        // The remainder 0..10 indexes the check table: remainder 2 requires a final 'X'.
        int selectIndex = number % 11;
        return ids[length - 1] == vertifyCodeArray[selectIndex];

    }

    /**
     * 检查WiFi是否连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reports only the Wi-Fi network's state, regardless of which network is active.
        return wifiNetworkInfo.isConnected();
    }

    /**
     * 方法名：getWidth 参数：@param activity 参数：@return
     * 功能描述：获得屏幕的宽度 返回值：int
     *
     * @param activity
     * @return
     */
    public static int getWindowsWidth(Activity activity) {
        //获得屏幕像素的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size in pixels, and only the width is
        // returned.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 方法名：getHeight 参数：@param activity 参数：@return
     * 功能描述：获得屏幕的高度 返回值：int
     *
     * @param activity
     * @return
     */
    public static int getWindowsHeight(Activity activity) {
        //获得屏幕像素的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Same query as getWindowsWidth, returning the height in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 将实体类或者json类转换成map数组
     *
     * @param obj
     * @return
     */
    public static Map ConvertObjToMap(Object obj) {
        // Flattens obj into one map keyed by field name, reading every declared field, private and
        // static ones too, through reflection. A null obj returns null rather than an empty map.
        Map<String, Object> reMap = new HashMap<String, Object>();
        if (obj == null) {
            return null;
        }
        Field[] fields = obj.getClass().getDeclaredFields();
        try {
            for (int i = 0; i < fields.length; i++) {
                try {
                    Field f = obj.getClass().getDeclaredField(fields[i].getName());
                    f.setAccessible(true);
                    // Values of primitive, java.*, and int, Integer or String-named types are
                    // stored as read. Any other field is flattened recursively into the same map,
                    // so a nested field can overwrite an outer one with the same name.
                    Object o = f.get(obj);
                    // Primitives and JDK types (e.g. long, Long, Date) are values too; only the app's own
                    // classes are opened up below.
                    if (fields[i].getType().isPrimitive() || fields[i].getType().getName().startsWith("java.")
                            || fields[i].getType().toString().contains("int") || fields[i].getType().toString().contains("Integer")) {
                        reMap.put(fields[i].getName(), o);
                    } else if (fields[i].getType().toString().contains("String")) {
                        reMap.put(fields[i].getName(), o);
                    } else {
                        Map fieldMap = ConvertObjToMap(o);
                        // A null value of an object field gives null here and adds nothing.
                        if (fieldMap != null) {
                            reMap.putAll(fieldMap);
                        }
                    }
                    // Fields declared in the superclasses, read from obj itself.
                    for (Class superClass = obj.getClass().getSuperclass(); superClass != null
                            && superClass != Object.class; superClass = superClass.getSuperclass()) {
                        // This loop runs once for each declared field of obj, putting every
                        // superclass field again each time. Superclass values are stored as read,
                        // without recursion.
                        for (Field sf : superClass.getDeclaredFields()) {
                            sf.setAccessible(true);
                            reMap.put(sf.getName(), sf.get(obj));
                        }
                    }
                } catch (NoSuchFieldException e) {
                    // A failure on one field is printed and the loop continues with the next
                    // field.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException e1) {
            e1.printStackTrace();
        }
        return reMap;
    }


    /**
     * An instance method, so it needs a Utils object. It copies in 5 KB chunks, and
     * FileOutputStream creates or truncates targetFile. IOExceptions reach the caller after the
     * finally block closes the streams.
     */
    public void copyFile(File sourceFile, File targetFile)
            throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null) {
                inBuff.close();
            }
            if (outBuff != null) {
                outBuff.close();
            }
        }
    }

    /**
     * Date转化为String  yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String DateToStr(java.util.Date date) {
        // This uses the default locale and time zone. A null date (e.g. text that StrToDate could
        // not parse) gives "".
        if (date == null)
            return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * String转化为Date
     *
     * @param str
     * @return
     */
    public static java.util.Date StrToDate(String str) {
        // Lenient parsing reads from the start and ignores trailing text. Unparseable input is
        // printed and gives null, while a null str throws.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Turns "yyyyMMddHHmmss" into "yyyy-MM-dd HH:mm:ss". Text StrToDate cannot parse ends as ""
     * through DateToStr. Lenient parsing rolls out-of-range fields over, so month 13 becomes
     * January of the next year.
     */
    public static String FormatDate(String str) {
        if (str == null || str.equals(""))
            return "";
        return DateToStr(StrToDate(str));
    }


    /**
     * Returns 0 for null or empty names or when no keyword is contained in bankName. The map is
     * rebuilt on each call.
     */
    public static Integer getBankIcon(String bankName) {
        if (bankName == null || bankName.equals("") || bankName.length() == 0)
            return 0;
        Map<String, Integer> map = new HashMap();
        map.put("工商", R.drawable.bk_icbc);
        map.put("光大", R.drawable.bk_ceb);
        map.put("广发", R.drawable.bk_cgb);
        map.put("建设", R.drawable.bk_ccb);
        map.put("交通", R.drawable.bk_bcm);
        map.put("农业", R.drawable.bk_abc);
        map.put("兴业", R.drawable.bk_cib);
        map.put("邮政", R.drawable.bk_psbc);
        int bankIcon = 0;
        // HashMap iteration order is not fixed, so if a name contains two keywords, which icon
        // wins is not defined.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (bankName.indexOf(key) >= 0) {
                bankIcon = map.get(key);
                break;
            }

        }
        return bankIcon;
    }

    public static void getBankIcon(ImageView img, String bankName) {
        // Looks the icon up twice and leaves the image unchanged when nothing matches. A null img
        // with a match throws.
        if (getBankIcon(bankName) != 0)
            img.setImageResource(getBankIcon(bankName));
    }
}
