/*
 * Wraps a single image url for XBanner; a null url becomes an empty string, so getXBannerUrl never
 * returns null.
 */
package com.dortanex.yzkj.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * One picture of an XBanner: the url (http(s) or file://) to load.
 */
public class CustomViewsInfo extends SimpleBannerInfo {
    private final String url;

    public CustomViewsInfo(String url) {
        this.url = url == null ? "" : url;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
