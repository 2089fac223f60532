/*
 * Maps one movie to a Room table row and also carries it between Android components as a
 * Parcelable. Each row points at its connection through connection_id, and the foreign key makes
 * the database delete a connection's movie rows when that connection row is deleted. Values enter
 * through the setters, Room's column mapping or the Parcel constructor, and leave through the
 * getters or writeToParcel. The Parcel constructor and writeToParcel share one fixed field order
 * that both must keep.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * One movie row of a connection, or one category row when read through a GROUP BY query (channel_count_per_group then holds the count).
 */
@Entity(tableName = "VodModel",
        foreignKeys = @ForeignKey(
                entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5 // CASCADE
        ))
public class VodModel extends BaseModel {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long uid;

    /**
     * Parent key; it stays 0 on a fresh object until setConnection_id runs.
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

    /**
     * Whole numbers only, like rating_5based; a fractional value has to be converted before
     * setRating.
     */
    @ColumnInfo(name = "rating")
    private int rating;

    @ColumnInfo(name = "rating_5based")
    private int rating_5based;

    @ColumnInfo(name = "added")
    private String added;

    @ColumnInfo(name = "custom_sid")
    private String custom_sid;

    @ColumnInfo(name = "container_extension")
    private String container_extension;

    @ColumnInfo(name = "direct_source")
    private String direct_source;

    @ColumnInfo(name = "parental_control")
    private boolean parental_control;

    @ColumnInfo(name = "favourite")
    private boolean favourite;

    /**
     * When a query returns no column of this name, Room leaves the field at its default of 0.
     */
    @ColumnInfo(name = "channel_count_per_group")
    private int channel_count_per_group;

    @ColumnInfo(name = "epg_channel_id")
    private String epg_channel_id;

    @ColumnInfo(name = "user_agent")
    private String user_agent;

    @ColumnInfo(name = "default_category_index")
    private int default_category_index;

    @ColumnInfo(name = "archive")
    private boolean archive;

    /**
     * Room can build rows through this constructor plus the setters; numbers start at 0, booleans
     * at false and strings at null.
     */
    public VodModel() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating_5based() {
        return rating_5based;
    }

    public void setRating_5based(int rating_5based) {
        this.rating_5based = rating_5based;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getChannel_count_per_group() {
        return channel_count_per_group;
    }

    public void setChannel_count_per_group(int channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public int getDefault_category_index() {
        return default_category_index;
    }

    public void setDefault_category_index(int default_category_index) {
        this.default_category_index = default_category_index;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    /**
     * Reads the 22 fields in writeToParcel's order: three longs, four ints, three booleans as
     * bytes and twelve strings. Swapping the stream_type and stream_id reads would exchange the
     * two String values with no exception, so order and type must match the writes exactly.
     */
    public VodModel(Parcel parcel) {
        this.uid = parcel.readLong();
        this.connection_id = parcel.readLong();
        this.category_id = parcel.readString();
        this.category_name = parcel.readString();
        this.num = parcel.readLong();
        this.name = parcel.readString();
        this.stream_type = parcel.readString();
        this.stream_id = parcel.readString();
        this.stream_icon = parcel.readString();
        this.rating = parcel.readInt();
        this.rating_5based = parcel.readInt();
        this.added = parcel.readString();
        this.custom_sid = parcel.readString();
        this.container_extension = parcel.readString();
        this.direct_source = parcel.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.parental_control = parcel.readByte() != 0;
        this.favourite = parcel.readByte() != 0;
        this.channel_count_per_group = parcel.readInt();
        this.epg_channel_id = parcel.readString();
        this.user_agent = parcel.readString();
        this.default_category_index = parcel.readInt();
        this.archive = parcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // uid and connection_id go first, so a rebuilt object keeps both its row id and its parent
        // link.
        parcel.writeLong(this.uid);
        parcel.writeLong(this.connection_id);
        parcel.writeString(this.category_id);
        parcel.writeString(this.category_name);
        parcel.writeLong(this.num);
        parcel.writeString(this.name);
        parcel.writeString(this.stream_type);
        parcel.writeString(this.stream_id);
        parcel.writeString(this.stream_icon);
        parcel.writeInt(this.rating);
        parcel.writeInt(this.rating_5based);
        parcel.writeString(this.added);
        parcel.writeString(this.custom_sid);
        parcel.writeString(this.container_extension);
        parcel.writeString(this.direct_source);
        parcel.writeByte(this.parental_control ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.favourite ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.channel_count_per_group);
        parcel.writeString(this.epg_channel_id);
        parcel.writeString(this.user_agent);
        parcel.writeInt(this.default_category_index);
        parcel.writeByte(this.archive ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only primitives and strings.
        return 0;
    }

    /**
     * Lets the platform rebuild a VodModel from a parcel through the Parcel constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<VodModel> CREATOR = new Parcelable.Creator<VodModel>() {
        @Override
        public VodModel createFromParcel(Parcel parcel) {
            return new VodModel(parcel);
        }

        @Override
        public VodModel[] newArray(int size) {
            return new VodModel[size];
        }
    };
}
