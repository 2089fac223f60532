/*
 * Stores one history entry per row in the Room table HistoryModel: a stream id, a stream type and
 * a timedate string, tied to a connection. Deleting the ConnectionInfoModel whose uid equals
 * connection_id also deletes that connection's history rows.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(tableName = "HistoryModel",
        foreignKeys = @ForeignKey(
                entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5 // CASCADE
        ))
public class HistoryModel {
    /**
     * Room generates this on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;

    @ColumnInfo(name = "connection_id")
    private long connection_id;

    /**
     * Stored as plain text, so Room does no date conversion. Ordering by this column compares
     * strings, which follows time order only if the text format does.
     */
    @ColumnInfo(name = "timedate")
    public String timedate;

    @ColumnInfo(name = "stream_id")
    public String stream_id;

    @ColumnInfo(name = "stream_type")
    public String stream_type;

    public HistoryModel() {
    }

    public long getConnection_id() {
        return connection_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public String getTimedate() {
        return timedate;
    }

    public long getUid() {
        return uid;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
