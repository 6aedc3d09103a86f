/*
 * Carries a payment outcome as a plain mutable object: WXPayEntryActivity fills its public fields
 * from a WeChat response and posts it on EventBus.
 */
package com.ralrarix.motoqixing.wxapi;

public class PayEvent {

    public static final String WX_PAY = "wx";

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILD = -1;
    public static final int PAY_CANCEL = -2;
    public static final int HTTP_ERROR = -3;

    public String infoType;//支付方式，如微信wx
    public boolean isSuccess;//支付结果是否成功
    public String payInfo;//支付结果提示
    public int payResult;//支付结果值: 0-支付成功 -1 支付失败 -2 取消支付 -3 网络错误
}
