/*
 * Maps one series to a Room table row and also carries it between Android components as a
 * Parcelable. Each row belongs to a connection through connection_id, and the foreign key makes
 * the database delete a connection's series rows when that connection row is deleted. Room moves
 * values between columns and fields by the column names given here, through the getters and
 * setters. The Parcel constructor and writeToParcel share one fixed field order that both must
 * keep.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * One series row of a connection. backdrop_path is stored in column backdrop_image.
 */
@Entity(tableName = "SeriesModel",
        foreignKeys = @ForeignKey(
                entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5 // CASCADE
        ))
public class SeriesModel extends BaseModel {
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

    @ColumnInfo(name = "series_id")
    private String series_id;

    @ColumnInfo(name = "stream_icon")
    private String stream_icon;

    @ColumnInfo(name = "plot")
    private String plot;

    @ColumnInfo(name = "cast")
    private String cast;

    @ColumnInfo(name = "director")
    private String director;

    @ColumnInfo(name = "genre")
    private String genre;

    @ColumnInfo(name = "releaseDate")
    private String releaseDate;

    @ColumnInfo(name = "last_modified")
    private String last_modified;

    /**
     * Stored as an int, so the column keeps no decimals; a fractional rating has to become a whole
     * number before it reaches setRating.
     */
    @ColumnInfo(name = "rating")
    private int rating;

    @ColumnInfo(name = "rating_5based")
    private int rating_5based;

    @ColumnInfo(name = "backdrop_image")
    private String backdrop_path;

    @ColumnInfo(name = "youtube_trailer")
    private String youtube_trailer;

    @ColumnInfo(name = "episode_run_time")
    private String episode_run_time;

    /**
     * Room stores this and the other boolean columns as SQLite integers 0 or 1.
     */
    @ColumnInfo(name = "parental_control")
    private boolean parental_control;

    @ColumnInfo(name = "favourite")
    private boolean favourite;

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
    public SeriesModel() {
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

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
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

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public void setBackdrop_path(String backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

    public String getEpisode_run_time() {
        return episode_run_time;
    }

    public void setEpisode_run_time(String episode_run_time) {
        this.episode_run_time = episode_run_time;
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
     * Reads the 26 fields in writeToParcel's order: three longs, four ints, three booleans as
     * bytes and sixteen strings. Each read's type must also match its write; reading rating with
     * readLong would consume both rating and rating_5based and shift every later field.
     */
    public SeriesModel(Parcel parcel) {
        this.uid = parcel.readLong();
        this.connection_id = parcel.readLong();
        this.category_id = parcel.readString();
        this.category_name = parcel.readString();
        this.num = parcel.readLong();
        this.name = parcel.readString();
        this.series_id = parcel.readString();
        this.stream_icon = parcel.readString();
        this.plot = parcel.readString();
        this.cast = parcel.readString();
        this.director = parcel.readString();
        this.genre = parcel.readString();
        this.releaseDate = parcel.readString();
        this.last_modified = parcel.readString();
        this.rating = parcel.readInt();
        this.rating_5based = parcel.readInt();
        this.backdrop_path = parcel.readString();
        this.youtube_trailer = parcel.readString();
        this.episode_run_time = parcel.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0, so true goes out as 1
        // and comes back as true.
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
        // uid travels with the object, so a rebuilt row keeps the database id it had before
        // parcelling.
        parcel.writeLong(this.uid);
        parcel.writeLong(this.connection_id);
        parcel.writeString(this.category_id);
        parcel.writeString(this.category_name);
        parcel.writeLong(this.num);
        parcel.writeString(this.name);
        parcel.writeString(this.series_id);
        parcel.writeString(this.stream_icon);
        parcel.writeString(this.plot);
        parcel.writeString(this.cast);
        parcel.writeString(this.director);
        parcel.writeString(this.genre);
        parcel.writeString(this.releaseDate);
        parcel.writeString(this.last_modified);
        parcel.writeInt(this.rating);
        parcel.writeInt(this.rating_5based);
        parcel.writeString(this.backdrop_path);
        parcel.writeString(this.youtube_trailer);
        parcel.writeString(this.episode_run_time);
        parcel.writeByte(this.parental_control ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.favourite ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.channel_count_per_group);
        parcel.writeString(this.epg_channel_id);
        parcel.writeString(this.user_agent);
        parcel.writeInt(this.default_category_index);
        parcel.writeByte(this.archive ? (byte) 1 : (byte) 0);
    }

    /**
     * Zero, because the parcel holds only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild a SeriesModel from a parcel through the Parcel constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SeriesModel> CREATOR = new Parcelable.Creator<SeriesModel>() {
        @Override
        public SeriesModel createFromParcel(Parcel parcel) {
            return new SeriesModel(parcel);
        }

        @Override
        public SeriesModel[] newArray(int size) {
            return new SeriesModel[size];
        }
    };
}
