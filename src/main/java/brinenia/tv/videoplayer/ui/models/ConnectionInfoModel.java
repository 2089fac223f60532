/*
 * Describes a saved connection both as a Room entity and as a Parcelable, so the same object can
 * be read from the ConnectionInfoModel table and passed between Android components. Room maps each
 * private field through its @ColumnInfo name and the matching getter and setter, with uid
 * generated as the key. The Parcel constructor and writeToParcel move the eighteen fields in one
 * fixed order, and CREATOR relies on that order when it rebuilds an instance.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved portal login. friendly_name and domain_url together name a connection; the last_*_updated_time columns hold when each list was last downloaded (-1 when reset).
 */
@Entity(tableName = "ConnectionInfoModel")
public class ConnectionInfoModel implements Parcelable {
    /**
     * With autoGenerate, a uid of 0 is treated as unset on insert and SQLite assigns the key, so a
     * new object should leave it at 0 until it has been stored.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long uid;

    @ColumnInfo(name = "friendly_name")
    private String friendly_name;

    @ColumnInfo(name = "type")
    private String type;

    /**
     * Written to a Parcel as a single byte, since it is the only boolean field here.
     */
    @ColumnInfo(name = "online")
    private boolean online;

    @ColumnInfo(name = "domain_url")
    private String domain_url;

    @ColumnInfo(name = "epg_url")
    private String epg_url;

    @ColumnInfo(name = "vod_url")
    private String vod_url;

    @ColumnInfo(name = "username")
    private String username;

    @ColumnInfo(name = "password")
    private String password;

    @ColumnInfo(name = "epg_mode")
    private String epg_mode;

    @ColumnInfo(name = "expire_date")
    private long expire_date;

    @ColumnInfo(name = "epg_offset")
    private String epg_offset;

    @ColumnInfo(name = "group_channel_numbering")
    private String group_channel_numbering;

    @ColumnInfo(name = "last_live_updated_time")
    private long last_live_updated_time;

    @ColumnInfo(name = "last_vod_updated_time")
    private long last_vod_updated_time;

    @ColumnInfo(name = "last_series_updated_time")
    private long last_series_updated_time;

    @ColumnInfo(name = "last_login")
    private long last_login;

    @ColumnInfo(name = "user_agent")
    private String user_agent;

    /**
     * Creates an empty instance; every field keeps its Java default (0, false or null) until a
     * setter or a row mapping fills it.
     */
    public ConnectionInfoModel() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getEpg_url() {
        return epg_url;
    }

    public void setEpg_url(String epg_url) {
        this.epg_url = epg_url;
    }

    public String getVod_url() {
        return vod_url;
    }

    public void setVod_url(String vod_url) {
        this.vod_url = vod_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEpg_mode() {
        return epg_mode;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public String getEpg_offset() {
        return epg_offset;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public String getGroup_channel_numbering() {
        return group_channel_numbering;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public long getLast_live_updated_time() {
        return last_live_updated_time;
    }

    public void setLast_live_updated_time(long last_live_updated_time) {
        this.last_live_updated_time = last_live_updated_time;
    }

    public long getLast_vod_updated_time() {
        return last_vod_updated_time;
    }

    public void setLast_vod_updated_time(long last_vod_updated_time) {
        this.last_vod_updated_time = last_vod_updated_time;
    }

    public long getLast_series_updated_time() {
        return last_series_updated_time;
    }

    public void setLast_series_updated_time(long last_series_updated_time) {
        this.last_series_updated_time = last_series_updated_time;
    }

    public long getLast_login() {
        return last_login;
    }

    public void setLast_login(long last_login) {
        this.last_login = last_login;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so swapping two String reads would silently swap, for example, username and password.
     * Reading a long where a String was written would misalign every field after it.
     */
    public ConnectionInfoModel(Parcel parcel) {
        this.uid = parcel.readLong();
        this.friendly_name = parcel.readString();
        this.type = parcel.readString();
        // online was written as byte 1 or 0; any non-zero byte reads back as true.
        this.online = parcel.readByte() != 0;
        this.domain_url = parcel.readString();
        this.epg_url = parcel.readString();
        this.vod_url = parcel.readString();
        this.username = parcel.readString();
        this.password = parcel.readString();
        this.epg_mode = parcel.readString();
        this.expire_date = parcel.readLong();
        this.epg_offset = parcel.readString();
        this.group_channel_numbering = parcel.readString();
        this.last_live_updated_time = parcel.readLong();
        this.last_vod_updated_time = parcel.readLong();
        this.last_series_updated_time = parcel.readLong();
        this.last_login = parcel.readLong();
        this.user_agent = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.uid);
        parcel.writeString(this.friendly_name);
        parcel.writeString(this.type);
        // Boolean encoded as one byte, 1 for true and 0 for false, matching the != 0 test on the
        // read side.
        parcel.writeByte(this.online ? (byte) 1 : (byte) 0);
        parcel.writeString(this.domain_url);
        parcel.writeString(this.epg_url);
        parcel.writeString(this.vod_url);
        parcel.writeString(this.username);
        parcel.writeString(this.password);
        parcel.writeString(this.epg_mode);
        parcel.writeLong(this.expire_date);
        parcel.writeString(this.epg_offset);
        parcel.writeString(this.group_channel_numbering);
        parcel.writeLong(this.last_live_updated_time);
        parcel.writeLong(this.last_vod_updated_time);
        parcel.writeLong(this.last_series_updated_time);
        parcel.writeLong(this.last_login);
        parcel.writeString(this.user_agent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of the requested size
     * filled with nulls.
     */
    public static final Parcelable.Creator<ConnectionInfoModel> CREATOR = new Parcelable.Creator<ConnectionInfoModel>() {
        @Override
        public ConnectionInfoModel createFromParcel(Parcel parcel) {
            return new ConnectionInfoModel(parcel);
        }

        @Override
        public ConnectionInfoModel[] newArray(int size) {
            return new ConnectionInfoModel[size];
        }
    };
}
