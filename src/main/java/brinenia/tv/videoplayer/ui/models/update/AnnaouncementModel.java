/*
 * Carries one announcement that Gson reads from JSON: a title, a description, a banner and a URL,
 * each a String that stays null when its key is absent.
 */
package brinenia.tv.videoplayer.ui.models.update;

import com.google.gson.annotations.SerializedName;

public class AnnaouncementModel {

    @SerializedName("announce_title")
    private String mAnnounce_title;

    /**
     * Gson matches keys case-sensitively, so the response must use the capital D in
     * announce_Description; a key spelled announce_description leaves this field null.
     */
    @SerializedName("announce_Description")
    private String mannounce_Description;

    @SerializedName("announce_banner")
    private String announce_banner;

    @SerializedName("announce_url")
    private String announce_url;

    public String getAnnounce_banner() {
        return announce_banner;
    }

    public String getAnnounce_url() {
        return announce_url;
    }

    public String getMannounce_Description() {
        return mannounce_Description;
    }

    public String getmAnnounce_title() {
        return mAnnounce_title;
    }

    public void setAnnounce_banner(String announce_banner) {
        this.announce_banner = announce_banner;
    }

    public void setAnnounce_url(String announce_url) {
        this.announce_url = announce_url;
    }

    public void setMannounce_Description(String mannounce_Description) {
        this.mannounce_Description = mannounce_Description;
    }

    public void setmAnnounce_title(String mAnnounce_title) {
        this.mAnnounce_title = mAnnounce_title;
    }
}
