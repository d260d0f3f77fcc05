// Stand-in for the scene SDK's guide banner list (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.ext;

import java.util.List;

public class BannerList {
    private List<Banner> banners;

    public List<Banner> getBanners() { return banners; }
    public void setBanners(List<Banner> banners) { this.banners = banners; }

    public static class Banner {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
