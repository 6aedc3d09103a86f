/*
 * Static Android logging helper. The logcat methods forward to android.util.Log only while
 * isEnable is true, and no method here sets it, so they print nothing. f instead appends a
 * timestamped line to a file in external storage whenever DEBUG_FILE is true, whatever isEnable
 * says; fi does both. l, v, d and fi prefix the message with the caller's class, method and line,
 * read from a stack trace at a fixed depth.
 */
package com.ralrarix.motorfans.common.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Android调试辅助类
 */
@Deprecated
public class Debug {
    public static final String TAG = "[MotorFans]";
    /** 试验功能（写文件的log）总开关（发布代码前都要设置为false） */
    private static final boolean DEBUG_FILE = true;
    /** Log文件大小 */
    private static final int LOG_FILE_MAX_SIZE = 20 * 1024 * 1024;

    /** true输出log，false屏蔽log */
    private static boolean isEnable = false;

    /**
     * Trace index for callerLocation(int), which fi calls directly: index 0 is callerLocation, 1
     * is fi, 2 is fi's caller, so 3 is the frame one level above that caller.
     */
    private static final int PARENT_STACK_LEVEL = 3;
    /**
     * Trace index for callerLocation(): index 0 is callerLocation, 1 is the Debug method calling
     * it, and 2 is that method's caller.
     */
    private static final int STACK_LEVEL = 2;

    /**
     * 写文件方式log
     */
    public static void f(String tag, String msg) {
        if (!DEBUG_FILE) {
            return;
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/agglog.txt");

        // The size is checked before writing, so the file can pass 20 * 1024 * 1024 = 20,971,520
        // bytes by one line, and the next call after that starts a fresh file.
        if (file.exists() && file.length() > LOG_FILE_MAX_SIZE) {
            file.delete();
        }

        FileWriter fileWriter = null;
        try {
            // The second argument true opens the file in append mode, so earlier lines are kept.
            fileWriter = new FileWriter(file, true);

            // 写入日志
            fileWriter.write(currentTime() + "  " + tag + "  " + msg + "\n");

            fileWriter.close();
        } catch (IOException e) {
            // Ignore error in writing log
        } finally {
            // This close runs when write threw before the close inside the try block.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    // Ignore error in closing log
                }
            }
        }
    }

    /**
     * 写文件方式log 并 logcat方式log
     */
    public static void fi(String tag, String msg) {
        if (isEnable) {
            Log.i(tag, callerLocation(PARENT_STACK_LEVEL) + msg);
        }
        f(tag, msg);
    }

    /**
     * 大数据量的log，按每段1000字符分段输出
     */
    public static void l(String tag, String msg) {
        if (isEnable) {
            // For a length of 2500, i runs 0 to 2, giving the chunks 0-1000, 1000-2000 and
            // 2000-2500. For an exact multiple such as 2000, the last chunk is 2000-2000 and logs
            // an empty string.
            for (int i = 0; i <= msg.length() / 1000; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000;

                if (end > msg.length()) {
                    end = msg.length();
                }

                Log.i(tag, callerLocation() + msg.substring(start, end));
            }
        }
    }

    private static String callerLocation() {
        StackTraceElement[] trace = (new Exception()).getStackTrace();
        String result = "";

        // If the trace is too short, this returns an empty prefix rather than indexing past the
        // end.
        if (trace != null && (trace.length - 1) >= STACK_LEVEL) {
            StackTraceElement traceElement = trace[STACK_LEVEL];
            String classFullName = traceElement.getClassName();
            // lastIndexOf gives -1 when there is no dot, so substring(0) keeps the whole name;
            // "a.b.Foo" becomes "Foo".
            String className = classFullName.substring(classFullName.lastIndexOf(".") + 1);
            result = "<" + className + ":" + traceElement.getMethodName() + ":" + traceElement.getLineNumber() + "> ";
        }

        return result;
    }

    private static String callerLocation(int stack) {
        StackTraceElement[] trace = (new Exception()).getStackTrace();
        // There is no length check here, so a trace shorter than stack + 1 throws
        // ArrayIndexOutOfBoundsException.
        StackTraceElement traceElement = trace[stack];
        String classFullName = traceElement.getClassName();
        String className = classFullName.substring(classFullName.lastIndexOf(".") + 1);

        return "<" + className + ":" + traceElement.getMethodName() + ":" + traceElement.getLineNumber() + "> ";
    }

    private static String currentTime() {
        Date myDate = new Date();
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

        return dateFormat.format(myDate);
    }

    public static void v(String tag, Object msg) {
        if (isEnable) {
            // If msg is null, toString throws NullPointerException, but only while logging is
            // enabled.
            Log.v(tag, callerLocation() + msg.toString());
        }
    }

    public static void d(Object msg) {
        if (isEnable) {
            Log.d(TAG, callerLocation() + msg.toString());
        }
    }

    public static void d(String tag, Object msg) {
        if (isEnable) {
            Log.d(tag, callerLocation() + msg.toString());
        }
    }

    public static void i(Object msg) {
        if (isEnable) {
            // Unlike d and v, the i methods add no caller-location prefix.
            Log.i(TAG, msg.toString());
        }
    }

    public static void i(String tag, Object msg) {
        if (isEnable) {
            Log.i(tag, msg.toString());
        }
    }

    public static void w(String msg) {
        if (isEnable) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isEnable) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isEnable) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Like w(String), this falls back to the shared TAG when no tag is given.
     */
    public static void e(String msg) {
        if (isEnable) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnable) {
            Log.e(tag, msg);
        }
    }
}
