/*
 * Plays the video at a URL string by handing the string straight to the player's startPlay and
 * returning its result.
 */
package com.ralrarix.mtvideo.res;

import com.tencent.rtmp.TXVodPlayer;

/**
 * A video given by its address.
 */
public class StringUrlRes implements VideoRes {
    private final String url;

    public StringUrlRes(String url) {
        this.url = url;
    }

    @Override
    public int startPlay(TXVodPlayer player) {
        return player.startPlay(url);
    }
}
