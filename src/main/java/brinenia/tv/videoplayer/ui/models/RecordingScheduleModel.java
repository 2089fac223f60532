/*
 * Room entity for one scheduled recording tied to a connection row through connection_id. That
 * value must match a uid in the ConnectionInfoModel table. With onDelete set to Room's cascade
 * action 5, deleting that connection deletes its schedules in the same statement. Room fills rows
 * through the no-arg constructor and setters.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * A scheduled recording of a programme on a channel.
 */
@Entity(tableName = "RecordingScheduleModel",
        foreignKeys = @ForeignKey(
                entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5 // CASCADE
        ))
public class RecordingScheduleModel {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long uid;

    /**
     * Inserting with a connection_id that matches no connection uid fails the foreign key check,
     * so the connection must be stored first.
     */
    @ColumnInfo(name = "connection_id")
    private long connection_id;

    @ColumnInfo(name = "showName")
    private String showName;

    @ColumnInfo(name = "channelName")
    private String channelName;

    /**
     * startTime and endTime are plain longs with no unit fixed here; nothing orders them, so
     * endTime 100 with startTime 200 is stored as given.
     */
    @ColumnInfo(name = "startTime")
    private long startTime;

    @ColumnInfo(name = "endTime")
    private long endTime;

    /**
     * Free text, so any state check compares strings exactly: "a" and "A" differ.
     */
    @ColumnInfo(name = "status")
    private String status;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "pkgname")
    private String pkgname;

    @ColumnInfo(name = "recordpath")
    private String recordpath;

    public RecordingScheduleModel() {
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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getRecordpath() {
        return recordpath;
    }

    public void setRecordpath(String recordpath) {
        this.recordpath = recordpath;
    }
}
