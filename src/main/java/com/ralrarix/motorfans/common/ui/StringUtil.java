/*
 * Static helpers for phone-number checks, hashing, text cleanup, time, network state and month
 * names. getMD5 hashes through one MessageDigest created in the static initializer and shared by
 * all callers. It passes the bytes to bufferToHex, which writes each byte as two lowercase hex
 * digits through appendHexPair. Error turns a network exception into a string resource and shows
 * it through OrangeToast.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.umeng.socialize.net.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public class StringUtil {
    /**
     * 验证手机号
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles) {
        boolean flag;
        if (mobiles == null || mobiles.length() == 0) {
            flag = false;
        } else {
            // Accepts exactly 11 digits starting with 1, so "12345678901" matches, while a leading
            // "+" or a 10-digit number fails.
            Pattern p = Pattern.compile("^[1][0-9]{10}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        }
        return flag;
    }

    public static String null2Empty(String s) {
        return (s == null ? "" : s);
    }

    /**
     * Shared by every getMD5 call. Its digest() call also resets it, so each hash starts from a
     * clean state.
     */
    protected static MessageDigest messagedigest = null;
    static {
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        }
    }

    /**
     * 对字符串生成MD5签名
     * @param val
     * @return
     */
    public static String getMD5(String val){
        byte[] m;
        // The lock keeps one thread's update and digest from interleaving with another's, because
        // the digest object holds state between the two calls.
        synchronized (StringUtil.class) {
            messagedigest.update(val.getBytes());
            m = messagedigest.digest();//加密
        }
        return bufferToHex(m);
    }
    public static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }
    /**
     * Converts n bytes starting at offset m, with the buffer sized for two characters per byte: a
     * 16-byte MD5 gives 32 characters.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Writes the upper nibble, then the lower one, so 0x3C becomes "3c" and -1 becomes "ff".
        // The masks keep the sign-extended bits of a negative byte out of the index.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    /**
     * 去除字符串中的回车符和换行符
     * @param str
     * @return
     */
    public static String replaceChangeLine(String str) {
        if (str != null) {
            // Removes each CR and LF on its own, so "a\r\nb" becomes "ab". A null input gives an
            // empty string.
            Pattern CRLF = Pattern.compile("\r|\n");
            Matcher m = CRLF.matcher(str);
            return m.replaceAll("");
        } else
            return "";
    }

    /**
     * 错误处理
     *
     * @param mContext 上下文
     * @param ex
     */
    public static void Error(Context mContext, Exception ex) {
        String msg = "";
        // Timeouts are checked before SocketException so they get the timeout message. Any other
        // exception type gets the server error message.
        if (ex instanceof SocketTimeoutException
                || ex instanceof ConnectTimeoutException) {
            // 连接超时
            Debug.i("JDD@Error", " 连接超时 ");
            msg = MyApplication.getInstance().getResources().getString(R.string.error_net_timeout);
        }else if (ex instanceof SocketException) {
            //无网络
            Debug.i("JDD@Error", " 无网络 ");
            msg = MyApplication.getInstance().getResources().getString(R.string.error_no_net);
        } else {
            Debug.i("JDD@Error", " 异常错误 ");
            msg = MyApplication.getInstance().getResources().getString(R.string.error_server);
        }
        Debug.i("JDD@Error", " ==== " + ex.toString());

        OrangeToast.showToast(msg);
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long cc = System.currentTimeMillis();
        Date curDate = new Date(cc);
        String curTime = formatter.format(curDate);
        return curTime;
    }

    /**
     * 判断是否是WiFi
     *
     * @param mContext
     * @return
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no network is active, this counts as not Wi-Fi. Only the active network's type is
        // checked.
        NetworkInfo activeNetInfo = connectivityManager
                .getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 获取月份中文
     *
     * @return
     */
    public static String getChinaYue(int mouth) {
        String yue = "";
        // The index is zero-based: 0 gives 一月 and 11 gives 十二月. Any other value returns an empty
        // string.
        switch (mouth) {
            case 0: {
                yue = "一月";
                break;
            }
            case 1: {
                yue = "二月";
                break;
            }
            case 2: {
                yue = "三月";
                break;
            }
            case 3: {
                yue = "四月";
                break;
            }
            case 4: {
                yue = "五月";
                break;
            }
            case 5: {
                yue = "六月";
                break;
            }
            case 6: {
                yue = "七月";
                break;
            }
            case 7: {
                yue = "八月";
                break;
            }
            case 8: {
                yue = "九月";
                break;
            }
            case 9: {
                yue = "十月";
                break;
            }
            case 10: {
                yue = "十一月";
                break;
            }
            case 11: {
                yue = "十二月";
                break;
            }
        }
        return yue;
    }

    private static String sha512Hex(String withSalt) throws NoSuchAlgorithmException {
        // Hashes the Base64 text of the input's bytes rather than the raw bytes, so the result
        // differs from a plain SHA-512 of the string.
        byte[] b = MessageDigest.getInstance("SHA-512")
                .digest(
                        Base64.encodeBase64String(withSalt.getBytes())
                                .getBytes()
                );
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so byte
            // 0x05 gives "05" rather than "5".
            buf.append(Integer.toString((b[i] & 0xff) +
                    0x100, 16).substring(1));
        }
        return buf.toString();
    }

    private static String buildParam(String name, String value, boolean urlEncoding) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("=");
        if (urlEncoding) {
            try {
                // Only the value is URL-encoded, so "a b&c" becomes "a+b%26c"; the name is
                // appended as given. If UTF-8 is rejected, the raw value is used.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {

        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Stops at the first char outside the accepted ranges. A char holds one UTF-16 unit,
            // so an emoji is caught through its surrogate halves.
            if (!isSafeChar(codePoint)) {
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    /**
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isSafeChar(char codePoint) {
        // Accepts NUL, tab, LF, CR and the BMP ranges outside the surrogate block. 0xFFFE and
        // 0xFFFF are rejected.
        return (codePoint == 0x0) || (codePoint == 0x9)
                || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 用最后三个点的方式显示固定个数的文字（包括省略号）
     * @param length
     * @param charSequence
     * @return
     */
    public static String ellipsizeStr(int length, String charSequence){

        // Keeps the first length chars and then adds "...", so the result can be up to length + 3
        // chars: ellipsizeStr(3, "abcdef") gives "abc...".
        if (charSequence.length()>length){
            return charSequence.substring(0,length)+"...";
        }else {
            return charSequence;
        }
    }
}
