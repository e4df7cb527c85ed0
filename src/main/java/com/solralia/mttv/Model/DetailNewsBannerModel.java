/*
 * Pairs an id with a banner image string, both set by the constructor; only code in the same
 * package can reassign them afterwards.
 */
package com.solralia.mttv.Model;

public class DetailNewsBannerModel {

    String id;
    String bannerImage;

    public DetailNewsBannerModel(String id, String bannerImage) {
        this.id = id;
        this.bannerImage = bannerImage;
    }

    public String getId() {
        return id;
    }

    public String getBannerImage() {
        return bannerImage;
    }
}
