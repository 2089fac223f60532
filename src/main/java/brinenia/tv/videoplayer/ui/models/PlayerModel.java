/*
 * Carries playback details between Android components as a Parcelable. writeToParcel flattens the
 * five fields, and CREATOR rebuilds an object through the Parcel constructor. That constructor
 * must read the fields back in exactly the order they were written.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a player screen plays: the stream URL, its title and the user agent to send.
 */
public class PlayerModel implements Parcelable {
    private String media_name;
    private String media_url;
    private boolean series;
    private String streamId;
    private String user_agent;

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public boolean isSeries() {
        return series;
    }

    public void setSeries(boolean series) {
        this.series = series;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public PlayerModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; adding a field means adding it
     * at the same position in both methods, or every later read is shifted.
     */
    public PlayerModel(Parcel parcel) {
        this.media_name = parcel.readString();
        this.media_url = parcel.readString();
        // The flag travels as one byte and any non-zero byte reads as true: series = true writes
        // 1, and 1 != 0 gives true.
        this.series = parcel.readByte() != 0;
        this.streamId = parcel.readString();
        this.user_agent = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.media_name);
        parcel.writeString(this.media_url);
        parcel.writeByte(this.series ? (byte) 1 : (byte) 0);
        parcel.writeString(this.streamId);
        parcel.writeString(this.user_agent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class; newArray returns an array
     * of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<PlayerModel> CREATOR = new Parcelable.Creator<PlayerModel>() {
        @Override
        public PlayerModel createFromParcel(Parcel parcel) {
            return new PlayerModel(parcel);
        }

        @Override
        public PlayerModel[] newArray(int size) {
            return new PlayerModel[size];
        }
    };
}
