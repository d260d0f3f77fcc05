// Stand-in for com.shuyu:GSYVideoPlayer GSYVideoManager (not served on Maven Central): the one place that knows which player plays, and whether sound is muted.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps the player that started last (only one plays at a time: starting one stops the one before)
 * and the mute setting that every player follows.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private boolean needMute;
    private StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Mutes (true) or unmutes the sound of the playing video and of those started later. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (current != null) {
            current.applyMute();
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Stops and releases the video that is playing, if any. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) {
            player.release();
        }
    }

    /** Called by a player that starts: the one playing before it is released. */
    public void playerStarted(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer before = current;
        current = player;
        if (before != null && before != player && !player.isFullscreenOf(before) && !before.isFullscreenOf(player)) {
            before.release();
        }
    }

    /** Called by a player that is released. */
    public void playerReleased(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
