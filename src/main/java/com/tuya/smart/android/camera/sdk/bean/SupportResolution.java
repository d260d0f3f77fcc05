/*
 * Carries a message string and a list of video resolution entries, each entry holding three
 * strings under the names restype, oldres and newres.
 */
package com.tuya.smart.android.camera.sdk.bean;

import java.util.List;

public class SupportResolution {

    private String message;
    /**
     * Stays null until setVideo is called; the getter returns the stored list itself, not a copy.
     */
    private List<VideoResolution> video;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<VideoResolution> getVideo() {
        return video;
    }

    public void setVideo(List<VideoResolution> video) {
        this.video = video;
    }

    /**
     * One entry of the video list; its three strings are stored and returned exactly as given,
     * with no checks or conversion.
     */
    public static class VideoResolution {

        private String restype;
        private String oldres;
        private String newres;

        public String getRestype() {
            return restype;
        }

        public void setRestype(String restype) {
            this.restype = restype;
        }

        public String getOldres() {
            return oldres;
        }

        public void setOldres(String oldres) {
            this.oldres = oldres;
        }

        public String getNewres() {
            return newres;
        }

        public void setNewres(String newres) {
            this.newres = newres;
        }
    }
}
