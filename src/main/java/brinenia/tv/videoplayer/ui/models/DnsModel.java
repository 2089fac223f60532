/*
 * Holds a title plus a set of host strings. Gson can fill it from a JSON object using the
 * @SerializedName keys below, or code can fill it field by field through the nested Builder. The
 * model has only getters, so it is read-only once built. Builder collects values in its own
 * fields, and build() copies all eight into a new instance.
 */
package brinenia.tv.videoplayer.ui.models;

import com.google.gson.annotations.SerializedName;

public class DnsModel {
    @SerializedName("catchup_dns")
    private String mCatchupDns;
    @SerializedName("dns_title")
    private String mDnsTitle;
    @SerializedName("live_dns")
    private String mLiveDns;
    @SerializedName("movie_dns")
    private String mMovieDns;
    private String mMainDns;
    @SerializedName("series_dns")
    private String mSeriesDns;
    @SerializedName("auth_dns")
    private String mAuthDns;
    @SerializedName("epg_dns")
    private String mEpgDns;

    public String getAuthDns() {
        return mAuthDns;
    }

    public String getCatchupDns() {
        return mCatchupDns;
    }

    public String getDnsTitle() {
        return mDnsTitle;
    }

    public String getLiveDns() {
        return mLiveDns;
    }

    public String getMovieDns() {
        return mMovieDns;
    }

    public String getSeriesDns() {
        return mSeriesDns;
    }

    public String getEpgDns() {
        return mEpgDns;
    }

    public String getMainDns() {
        return mMainDns;
    }

    /**
     * Each with* method stores one value and returns the same Builder, so calls can be chained.
     * Any field never set stays null in the built model.
     */
    public static class Builder {
        private String mCatchupDns;
        private String mDnsTitle;
        private String mLiveDns;
        private String mMovieDns;
        private String mSeriesDns;
        private String mAuthDns;
        private String mEpgDns;
        private String mMainDns;

        public Builder withCatchupDns(String catchupDns) {
            mCatchupDns = catchupDns;
            return this;
        }

        public Builder withDnsTitle(String dnsTitle) {
            mDnsTitle = dnsTitle;
            return this;
        }

        public Builder withLiveDns(String liveDns) {
            mLiveDns = liveDns;
            return this;
        }

        public Builder withMovieDns(String movieDns) {
            mMovieDns = movieDns;
            return this;
        }

        public Builder withSeriesDns(String seriesDns) {
            mSeriesDns = seriesDns;
            return this;
        }

        public Builder withAuthDns(String authDns) {
            mAuthDns = authDns;
            return this;
        }

        public Builder withEpgDns(String epgDns) {
            mEpgDns = epgDns;
            return this;
        }
        public Builder withMainDns(String s) {
            mMainDns = s;
            return this;
        }

        /**
         * Each call creates a new DnsModel, so one Builder can produce several models. Later with*
         * calls do not change models already built.
         */
        public DnsModel build() {
            DnsModel model = new DnsModel();
            model.mAuthDns = mAuthDns;
            model.mCatchupDns = mCatchupDns;
            model.mDnsTitle = mDnsTitle;
            model.mEpgDns = mEpgDns;
            model.mLiveDns = mLiveDns;
            model.mMainDns = mMainDns;
            model.mMovieDns = mMovieDns;
            model.mSeriesDns = mSeriesDns;
            return model;
        }

    }
}
