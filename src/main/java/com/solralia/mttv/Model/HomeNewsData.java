/*
 * Carries one news item between JSON and Java through Gson, which binds each field to the
 * snake_case key named in its @SerializedName. Gson creates instances with the empty constructor
 * and then fills the fields from the JSON, while code can use the seven-argument constructor or
 * the setters instead. toString renders the values through commons-lang ToStringBuilder for
 * logging or debugging.
 */
package com.solralia.mttv.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class HomeNewsData {

    @SerializedName("news_id")
    @Expose
    private String newsId;
    @SerializedName("news_title")
    @Expose
    private String newsTitle;
    @SerializedName("news_video_url")
    @Expose
    private String newsVideoUrl;
    @SerializedName("news_related_to")
    @Expose
    private String newsRelatedTo;
    @SerializedName("news_main_image")
    @Expose
    private String newsMainImage;
    /**
     * Typed as ArrayList, so the constructor and setter accept only that class, while
     * getNewsImages hands it back as a plain List.
     */
    @SerializedName("news_images")
    @Expose
    private ArrayList<String> newsImages;
    @SerializedName("news_modified_at")
    @Expose
    private String newsModifiedAt;

    /**
     * Gson uses this before it fills fields; any key missing from the JSON leaves its field null.
     */
    public HomeNewsData() {

    }

    public HomeNewsData(String newsId, String newsTitle, String newsVideoUrl, String newsRelatedTo, String newsMainImage, ArrayList<String> newsImages, String newsModifiedAt) {
        super();
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsVideoUrl = newsVideoUrl;
        this.newsRelatedTo = newsRelatedTo;
        this.newsMainImage = newsMainImage;
        this.newsImages = newsImages;
        this.newsModifiedAt = newsModifiedAt;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsVideoUrl() {
        return newsVideoUrl;
    }

    public void setNewsVideoUrl(String newsVideoUrl) {
        this.newsVideoUrl = newsVideoUrl;
    }

    public String getNewsRelatedTo() {
        return newsRelatedTo;
    }

    public void setNewsRelatedTo(String newsRelatedTo) {
        this.newsRelatedTo = newsRelatedTo;
    }

    public String getNewsMainImage() {
        return newsMainImage;
    }

    public void setNewsMainImage(String newsMainImage) {
        this.newsMainImage = newsMainImage;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller adding or removing images
     * changes this object.
     */
    public List<String> getNewsImages() {
        return newsImages;
    }

    public void setNewsImages(ArrayList<String> newsImages) {
        this.newsImages = newsImages;
    }

    public String getNewsModifiedAt() {
        return newsModifiedAt;
    }

    public void setNewsModifiedAt(String newsModifiedAt) {
        this.newsModifiedAt = newsModifiedAt;
    }

    @Override
    public String toString() {
        // Output is the class name, an identity hash and name=value pairs in brackets; the image
        // list prints through its own toString.
        return new ToStringBuilder(this).append("newsId", newsId).append("newsTitle", newsTitle).append("newsVideoUrl", newsVideoUrl).append("newsRelatedTo", newsRelatedTo).append("newsMainImage", newsMainImage).append("newsImages", newsImages).toString();
    }
}
