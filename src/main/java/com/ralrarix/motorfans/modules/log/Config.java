/*
 * Upload endpoint and app name sent with every log request.
 */
package com.ralrarix.motorfans.modules.log;

public class Config {

    public static String URL_LOG_UPDATE = "https://log-center.example/am/log/v1/json";

    //日志系统统计
    public static String LOG_APP_NAME = "moto";
}
