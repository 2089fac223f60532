/*
 * Records, per connection, whether an episode of a series has been watched. Each record is a Room
 * row in the EpisodeWatchModel table and can also be passed as a Parcelable. The foreign key ties
 * connection_id to ConnectionInfoModel.uid, so deleting that connection also removes its rows.
 * Inserting a row whose connection_id matches no existing uid fails the constraint check.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(tableName = "EpisodeWatchModel",
        foreignKeys = @ForeignKey(
                entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5 // CASCADE
        ))
public class EpisodeWatchModel extends BaseModel implements Parcelable {
    /**
     * Room generates this int key on insert when it is left at 0. The parcel carries it with
     * writeInt/readInt to match its type.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "connection_id")
    private long connection_id;

    @ColumnInfo(name = "seriesId")
    private String seriesId;

    @ColumnInfo(name = "episodeId")
    private String episodeId;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "isWatch")
    private boolean isWatch;

    @ColumnInfo(name = "seasonNum")
    private String seasonNum;

    public EpisodeWatchModel() {
    }

    public long getConnection_id() {
        return connection_id;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public int getId() {
        return id;
    }

    public String getSeasonNum() {
        return seasonNum;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isWatch() {
        return isWatch;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeasonNum(String seasonNum) {
        this.seasonNum = seasonNum;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatch(boolean watch) {
        isWatch = watch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, connection_id, seriesId, episodeId, title, then isWatch as one byte, then
     * seasonNum. The Parcel constructor must read them in exactly this order, because the parcel
     * holds no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.connection_id);
        dest.writeString(this.seriesId);
        dest.writeString(this.episodeId);
        dest.writeString(this.title);
        dest.writeByte(this.isWatch ? (byte) 1 : (byte) 0);
        dest.writeString(this.seasonNum);
    }

    public EpisodeWatchModel(Parcel in) {
        this.id = in.readInt();
        this.connection_id = in.readLong();
        this.seriesId = in.readString();
        this.episodeId = in.readString();
        this.title = in.readString();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        this.isWatch = in.readByte() != 0;
        this.seasonNum = in.readString();
    }

    public static final Parcelable.Creator<EpisodeWatchModel> CREATOR = new Parcelable.Creator<EpisodeWatchModel>() {
        @Override
        public EpisodeWatchModel createFromParcel(Parcel source) {
            return new EpisodeWatchModel(source);
        }

        @Override
        public EpisodeWatchModel[] newArray(int size) {
            return new EpisodeWatchModel[size];
        }
    };
}
