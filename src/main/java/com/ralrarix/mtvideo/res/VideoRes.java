package com.ralrarix.mtvideo.res;

import com.tencent.rtmp.TXVodPlayer;

/**
 * A video that a controller can start on the player.
 */
public interface VideoRes {

    /**
     * @return 0 when playing starts, as TXVodPlayer.startPlay
     */
    int startPlay(TXVodPlayer player);
}
