package com.ralrarix.motorfans.modules.log.entity;

/**
 * Upload response. code "0" means the server accepted the logs.
 */
public class LogResult {
    public String code;
    public String msg;
    public boolean data;
    public String stamp;
}
