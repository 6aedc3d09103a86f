/*
 * Shared user-facing text constants: a camera-permission prompt, an error-log parse failure
 * message, a draft-saving notice and three GPS signal-quality labels.
 */
package com.ralrarix.motorfans.util;

public class ConstString {
    public static final String CAMERA_NO_USE = "您好，相机权限已被您关闭，请重新打开";
    public static final String ERROR_CAN_NOT_ANA = "无法解析错误日志";
    public static final String SAVING = "正在存储草稿...";

    public static final String GPS_ACCURACY_UNKNOWN = "暂无GPS信号";
    public static final String GPS_ACCURACY_BAD = "GPS信号微弱";
    public static final String GPS_ACCURACY_GOOD = "GPS信号良好";
}
