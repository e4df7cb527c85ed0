/*
 * Represents one news entry parsed from JSON by Gson, with each field bound by @SerializedName to
 * a snake_case key such as news_state_id. Besides title, media and body content, it records a
 * location as country, state and city names with separate state and city ids, plus a status. Every
 * value is a string except the image list. Gson fills an instance made by the empty constructor;
 * code can instead use the fourteen-argument constructor or the setters, and toString prints all
 * fourteen fields.
 */
package com.solralia.mttv.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class NewsByCategoryM {

    /**
     * Starts as null and stays null when the JSON has no news_images key, so callers need a null
     * check before iterating.
     */
    @SerializedName("news_images")
    @Expose
    private List<String> newsImages = null;
    @SerializedName("news_id")
    @Expose
    private String newsId;
    @SerializedName("news_title")
    @Expose
    private String newsTitle;
    @SerializedName("news_country")
    @Expose
    private String newsCountry;
    @SerializedName("news_city")
    @Expose
    private String newsCity;
    @SerializedName("news_state")
    @Expose
    private String newsState;
    /**
     * Ids are held as strings; if the JSON sends a number such as 12, Gson stores it as the text
     * "12".
     */
    @SerializedName("news_state_id")
    @Expose
    private String newsStateId;
    @SerializedName("news_city_id")
    @Expose
    private String newsCityId;
    @SerializedName("news_video_url")
    @Expose
    private String newsVideoUrl;
    @SerializedName("news_related_to")
    @Expose
    private String newsRelatedTo;
    @SerializedName("news_modified_at")
    @Expose
    private String newsModifiedAt;
    @SerializedName("news_main_image")
    @Expose
    private String newsMainImage;
    @SerializedName("news_content")
    @Expose
    private String newsContent;
    /**
     * Free text here; nothing in this class checks or limits which status values are accepted.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Gson calls this and then sets the fields reflectively from the matching JSON keys.
     */
    public NewsByCategoryM() {
    }

    /**
     * Parameter order differs from field order: newsImages comes ninth, after newsVideoUrl.
     * Because most parameters are Strings, swapping two of them still compiles, so positional
     * calls must follow this signature exactly.
     */
    public NewsByCategoryM(String newsId, String newsTitle, String newsCountry, String newsCity, String newsState, String newsStateId, String newsCityId, String newsVideoUrl, List<String> newsImages, String newsRelatedTo, String newsModifiedAt, String newsMainImage, String newsContent, String status) {
        super();
        this.newsId = newsId;
        this.newsTitle = newsTitle;
        this.newsCountry = newsCountry;
        this.newsCity = newsCity;
        this.newsState = newsState;
        this.newsStateId = newsStateId;
        this.newsCityId = newsCityId;
        this.newsVideoUrl = newsVideoUrl;
        this.newsImages = newsImages;
        this.newsRelatedTo = newsRelatedTo;
        this.newsModifiedAt = newsModifiedAt;
        this.newsMainImage = newsMainImage;
        this.newsContent = newsContent;
        this.status = status;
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

    public String getNewsCountry() {
        return newsCountry;
    }

    public void setNewsCountry(String newsCountry) {
        this.newsCountry = newsCountry;
    }

    public String getNewsCity() {
        return newsCity;
    }

    public void setNewsCity(String newsCity) {
        this.newsCity = newsCity;
    }

    public String getNewsState() {
        return newsState;
    }

    public void setNewsState(String newsState) {
        this.newsState = newsState;
    }

    public String getNewsStateId() {
        return newsStateId;
    }

    public void setNewsStateId(String newsStateId) {
        this.newsStateId = newsStateId;
    }

    public String getNewsCityId() {
        return newsCityId;
    }

    public void setNewsCityId(String newsCityId) {
        this.newsCityId = newsCityId;
    }

    public String getNewsVideoUrl() {
        return newsVideoUrl;
    }

    public void setNewsVideoUrl(String newsVideoUrl) {
        this.newsVideoUrl = newsVideoUrl;
    }

    /**
     * Hands back the stored list, not a copy; it is null when the JSON omitted the key.
     */
    public List<String> getNewsImages() {
        return newsImages;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show up here.
     */
    public void setNewsImages(List<String> newsImages) {
        this.newsImages = newsImages;
    }

    public String getNewsRelatedTo() {
        return newsRelatedTo;
    }

    public void setNewsRelatedTo(String newsRelatedTo) {
        this.newsRelatedTo = newsRelatedTo;
    }

    public String getNewsModifiedAt() {
        return newsModifiedAt;
    }

    public void setNewsModifiedAt(String newsModifiedAt) {
        this.newsModifiedAt = newsModifiedAt;
    }

    public String getNewsMainImage() {
        return newsMainImage;
    }

    public void setNewsMainImage(String newsMainImage) {
        this.newsMainImage = newsMainImage;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public String toString() {
        // Appends the fields in constructor order; unset values print as <null> in the default
        // ToStringBuilder style.
        return new ToStringBuilder(this).append("newsId", newsId).append("newsTitle", newsTitle).append("newsCountry", newsCountry).append("newsCity", newsCity).append("newsState", newsState).append("newsStateId", newsStateId).append("newsCityId", newsCityId).append("newsVideoUrl", newsVideoUrl).append("newsImages", newsImages).append("newsRelatedTo", newsRelatedTo).append("newsModifiedAt", newsModifiedAt).append("newsMainImage", newsMainImage).append("newsContent", newsContent).append("status", status).toString();
    }
}
