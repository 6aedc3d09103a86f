// Stand-in for the Tencent video player SDK: player settings, kept as set.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath;

    public void setCacheFolderPath(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }
}
