/*
 * Represents one programme entry that Room stores in the EPGModel table and that Android
 * components pass to each other as a Parcelable. The stored columns are the owning connection id,
 * channel id, title, description and a start/end time range. selected is UI state: Room ignores
 * it, but it still travels in the parcel. isCurrent checks the time range against the device
 * clock.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "EPGModel")
public class EPGModel implements Parcelable {
    /**
     * Room assigns this on insert when it is left at 0, so new rows should leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;

    @ColumnInfo(name = "connection_id")
    private long connection_id;

    @ColumnInfo(name = "programme_title")
    private String programme_title;

    @ColumnInfo(name = "programme_desc")
    private String programme_desc;

    @ColumnInfo(name = "epg_channel_id")
    private String epg_channel_id;

    @ColumnInfo(name = "start_time")
    private long start_time;

    @ColumnInfo(name = "end_time")
    private long end_time;

    public EPGModel() {
    }

    @Ignore
    private boolean selected;

    public long getConnection_id() {
        return connection_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns true when the current wall-clock time lies inside start_time..end_time with both
     * ends included. With start 1000 and end 2000, a clock reading of 1000 or 2000 gives true and
     * 2001 gives false. The comparison uses System.currentTimeMillis(), so the stored times must
     * be epoch milliseconds for the result to mean anything.
     */
    public boolean isCurrent() {
        long now = System.currentTimeMillis();
        if (now >= start_time && now <= end_time) {
            return true;
        }
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Leaves out selected, so two entries that differ only in selection print the same.
        return "EPGModel{" +
                "uid=" + uid +
                ", connection_id=" + connection_id +
                ", programme_title='" + programme_title + '\'' +
                ", programme_desc='" + programme_desc + '\'' +
                ", epg_channel_id='" + epg_channel_id + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order, and the Parcel constructor reads them back in that same
     * order. Any added or moved field must change on both sides, or later values are read from the
     * wrong slots. selected is written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.uid);
        parcel.writeLong(this.connection_id);
        parcel.writeString(this.programme_title);
        parcel.writeString(this.programme_desc);
        parcel.writeString(this.epg_channel_id);
        parcel.writeLong(this.start_time);
        parcel.writeLong(this.end_time);
        parcel.writeByte((byte) (this.selected ? 1 : 0));
    }

    public static final Parcelable.Creator<EPGModel> CREATOR = new Parcelable.Creator<EPGModel>() {
        @Override
        public EPGModel createFromParcel(Parcel parcel) {
            return new EPGModel(parcel);
        }

        @Override
        public EPGModel[] newArray(int size) {
            return new EPGModel[size];
        }
    };

    public EPGModel(Parcel parcel) {
        this.uid = parcel.readLong();
        this.connection_id = parcel.readLong();
        this.programme_title = parcel.readString();
        this.programme_desc = parcel.readString();
        this.epg_channel_id = parcel.readString();
        this.start_time = parcel.readLong();
        this.end_time = parcel.readLong();
        this.selected = parcel.readByte() != 0;
    }
}
