/*
 * Represents one poll as Gson reads it from JSON, binding poll_id, poll_status, news_title, the
 * two vote totals and created_at to fields. Gson uses the empty constructor and then assigns
 * values reflectively, while the six-argument constructor and the setters build or update a poll
 * in code. toString prints all six values for logging.
 */
package com.solralia.mttv.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class PollM {

    @SerializedName("poll_id")
    @Expose
    private String pollId;
    /**
     * The only numeric field: Gson reads poll_status into an int, and if the key is absent the
     * field keeps Java's default of 0.
     */
    @SerializedName("poll_status")
    @Expose
    private int pollStatus;
    @SerializedName("news_title")
    @Expose
    private String newsTitle;
    /**
     * Vote totals are strings, so adding an upvote total of "7" to a downvote total of "3" needs
     * parsing first; concatenating them gives "73".
     */
    @SerializedName("total_upvote")
    @Expose
    private String totalUpvote;
    @SerializedName("total_downvote")
    @Expose
    private String totalDownvote;
    /**
     * Kept as the raw string from the JSON; this class does no date parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public PollM() {
    }

    /**
     * pollStatus is the second argument and the only int, so passing it in another position fails
     * to compile, whereas the String arguments can be swapped without any error.
     */
    public PollM(String pollId, int pollStatus, String newsTitle, String totalUpvote, String totalDownvote, String createdAt) {
        super();
        this.pollId = pollId;
        this.pollStatus = pollStatus;
        this.newsTitle = newsTitle;
        this.totalUpvote = totalUpvote;
        this.totalDownvote = totalDownvote;
        this.createdAt = createdAt;
    }

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public int getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(int pollStatus) {
        this.pollStatus = pollStatus;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getTotalUpvote() {
        return totalUpvote;
    }

    public void setTotalUpvote(String totalUpvote) {
        this.totalUpvote = totalUpvote;
    }

    public String getTotalDownvote() {
        return totalDownvote;
    }

    public void setTotalDownvote(String totalDownvote) {
        this.totalDownvote = totalDownvote;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        // pollStatus prints as a number and the other values as text, or as <null> when never set.
        return new ToStringBuilder(this).append("pollId", pollId).append("pollStatus", pollStatus).append("newsTitle", newsTitle).append("totalUpvote", totalUpvote).append("totalDownvote", totalDownvote).append("createdAt", createdAt).toString();
    }
}
