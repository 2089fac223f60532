/*
 * Room entity for one live channel row that can also be passed between Android components in a
 * Parcel. Each row belongs to a parent ConnectionInfoModel through connection_id. Most members
 * just store values through getters and setters. The only ordering rule is between writeToParcel
 * and the Parcel constructor, which must visit the fields in the same fixed sequence. CREATOR
 * hands incoming parcels to that constructor.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * connection_id refers to ConnectionInfoModel.uid. The value 5 is Room's ForeignKey.CASCADE, so
 * deleting a connection row also deletes every channel row that points at it.
 */
@Entity(
        tableName = "LiveChannelModel",
        foreignKeys = @ForeignKey(
                entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5))
public class LiveChannelModel extends BaseModel implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    private long uid;

    /**
     * Must hold the uid of an existing ConnectionInfoModel row for the foreign key above to be
     * satisfied.
     */
    @ColumnInfo(name = "connection_id")
    private long connection_id;

    @ColumnInfo(name = "category_id")
    private String category_id;

    @ColumnInfo(name = "category_name")
    private String category_name;

    @ColumnInfo(name = "num")
    private long num;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "stream_type")
    private String stream_type;

    @ColumnInfo(name = "stream_id")
    private String stream_id;

    @ColumnInfo(name = "stream_icon")
    private String stream_icon;

    @ColumnInfo(name = "epg_channel_id")
    private String epg_channel_id;

    @ColumnInfo(name = "user_agent")
    private String user_agent;

    @ColumnInfo(name = "added")
    private String added;

    @ColumnInfo(name = "custom_sid")
    private String custom_sid;

    @ColumnInfo(name = "tv_archive")
    private String tv_archive;

    @ColumnInfo(name = "direct_source")
    private String direct_source;

    @ColumnInfo(name = "tv_archive_duration")
    private String tv_archive_duration;

    /**
     * The false initialisers here and on favourite, archive and channelarchive only matter for
     * objects built with the no-arg constructor. The Parcel constructor overwrites all of them.
     */
    @ColumnInfo(name = "parental_control")
    private boolean parental_control = false;

    @ColumnInfo(name = "favourite")
    private boolean favourite = false;

    @ColumnInfo(name = "channel_count_per_group")
    private int channel_count_per_group;

    @ColumnInfo(name = "default_category_index")
    private int default_category_index;

    /**
     * Unlike the four flags above, this has no initialiser, but as a primitive it still starts as
     * false.
     */
    @ColumnInfo(name = "set_as_default")
    private boolean set_as_default;

    @ColumnInfo(name = "archive")
    private boolean archive = false;

    @ColumnInfo(name = "channelarchive")
    private boolean channelarchive = false;

    /**
     * Leaves numbers at 0, strings at null and every flag at false until setters fill them in.
     */
    public LiveChannelModel() {
    }

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getChannel_count_per_group() {
        return channel_count_per_group;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public int getDefault_category_index() {
        return default_category_index;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getName() {
        return name;
    }

    public long getNum() {
        return num;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public long getUid() {
        return uid;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public boolean isArchive() {
        return archive;
    }

    public boolean isChannelarchive() {
        return channelarchive;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public boolean isSet_as_default() {
        return set_as_default;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setChannel_count_per_group(int channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    public void setChannelarchive(boolean channelarchive) {
        this.channelarchive = channelarchive;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setDefault_category_index(int default_category_index) {
        this.default_category_index = default_category_index;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public void setSet_as_default(boolean set_as_default) {
        this.set_as_default = set_as_default;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    /**
     * Lists all columns in declaration order and wraps each string in single quotes. A null string
     * therefore prints as 'null' rather than throwing, for example name='null'.
     */
    @Override
    public String toString() {
        return "LiveChannelModel{" +
                "uid=" + uid +
                ", connection_id=" + connection_id +
                ", category_id='" + category_id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", num=" + num +
                ", name='" + name + '\'' +
                ", stream_type='" + stream_type + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", stream_icon='" + stream_icon + '\'' +
                ", epg_channel_id='" + epg_channel_id + '\'' +
                ", user_agent='" + user_agent + '\'' +
                ", added='" + added + '\'' +
                ", custom_sid='" + custom_sid + '\'' +
                ", tv_archive='" + tv_archive + '\'' +
                ", direct_source='" + direct_source + '\'' +
                ", tv_archive_duration='" + tv_archive_duration + '\'' +
                ", parental_control=" + parental_control +
                ", favourite=" + favourite +
                ", channel_count_per_group=" + channel_count_per_group +
                ", default_category_index=" + default_category_index +
                ", set_as_default=" + set_as_default +
                ", archive=" + archive +
                ", channelarchive=" + channelarchive +
                '}';
    }

    /**
     * The write order below is not the declaration order. The booleans go out as parental_control,
     * archive, channelarchive, favourite, then come the two ints, then set_as_default. Adding,
     * removing or moving a field here without the same change at the same position in the Parcel
     * constructor shifts every later read onto the wrong bytes. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // uid travels with the other fields, so an unparcelled copy still identifies the same
        // database row.
        parcel.writeLong(this.uid);
        parcel.writeLong(this.connection_id);
        // writeString accepts null and the matching readString returns null, so unset strings
        // survive the round trip.
        parcel.writeString(this.category_id);
        parcel.writeString(this.category_name);
        parcel.writeLong(this.num);
        parcel.writeString(this.name);
        parcel.writeString(this.stream_type);
        parcel.writeString(this.stream_id);
        parcel.writeString(this.stream_icon);
        parcel.writeString(this.epg_channel_id);
        parcel.writeString(this.user_agent);
        parcel.writeString(this.added);
        parcel.writeString(this.custom_sid);
        parcel.writeString(this.tv_archive);
        parcel.writeString(this.direct_source);
        parcel.writeString(this.tv_archive_duration);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader counts any non-zero
        // byte as true.
        parcel.writeByte((byte) (this.parental_control ? 1 : 0));
        parcel.writeByte((byte) (this.archive ? 1 : 0));
        parcel.writeByte((byte) (this.channelarchive ? 1 : 0));
        parcel.writeByte((byte) (this.favourite ? 1 : 0));
        parcel.writeInt(this.channel_count_per_group);
        parcel.writeInt(this.default_category_index);
        parcel.writeByte((byte) (this.set_as_default ? 1 : 0));

    }

    /**
     * Reads in exactly the order writeToParcel writes. If, say, num were read before
     * connection_id, the two longs would swap silently, with no error.
     */
    public LiveChannelModel(Parcel parcel) {
        this.uid = parcel.readLong();
        this.connection_id = parcel.readLong();
        this.category_id = parcel.readString();
        this.category_name = parcel.readString();
        this.num = parcel.readLong();
        this.name = parcel.readString();
        this.stream_type = parcel.readString();
        this.stream_id = parcel.readString();
        this.stream_icon = parcel.readString();
        this.epg_channel_id = parcel.readString();
        this.user_agent = parcel.readString();
        this.added = parcel.readString();
        this.custom_sid = parcel.readString();
        this.tv_archive = parcel.readString();
        this.direct_source = parcel.readString();
        this.tv_archive_duration = parcel.readString();
        // Decodes the bytes written as 1 or 0 back into booleans, in the same parental_control,
        // archive, channelarchive, favourite order used when writing.
        this.parental_control = parcel.readByte() != 0;
        this.archive = parcel.readByte() != 0;
        this.channelarchive = parcel.readByte() != 0;
        this.favourite = parcel.readByte() != 0;
        // The two ints sit between favourite and set_as_default, matching their position in
        // writeToParcel.
        this.channel_count_per_group = parcel.readInt();
        this.default_category_index = parcel.readInt();
        this.set_as_default = parcel.readByte() != 0;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of the requested size filled with
     * nulls.
     */
    public static final Parcelable.Creator<LiveChannelModel> CREATOR = new Parcelable.Creator<LiveChannelModel>() {
        @Override
        public LiveChannelModel createFromParcel(Parcel parcel) {
            return new LiveChannelModel(parcel);
        }

        @Override
        public LiveChannelModel[] newArray(int i) {
            return new LiveChannelModel[i];
        }
    };
}
