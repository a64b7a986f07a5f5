/*
 * An immutable message that carries a deleted video's id, key and list position. All three are set
 * in the constructor and are only read through getters afterwards.
 */
package com.pelbelia.video.event;

/**
 * 删除视频事件
 */

public class VideoDeleteEvent {
    private String mVideoId;
    private String mVideoKey;
    private int mPosition;

    public VideoDeleteEvent(String videoId, String videoKey, int position) {
        mVideoId = videoId;
        mVideoKey = videoKey;
        mPosition = position;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoKey() {
        return mVideoKey;
    }

    public int getPosition() {
        return mPosition;
    }
}
