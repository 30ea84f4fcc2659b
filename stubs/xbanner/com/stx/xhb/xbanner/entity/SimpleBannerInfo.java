// Stand-in for XBanner's com.stx.xhb.xbanner.entity.SimpleBannerInfo: a banner model that names its image.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    /** The image of this page (a URL string, a resource id...); subclasses may narrow the type. */
    public abstract Object getXBannerUrl();
}
