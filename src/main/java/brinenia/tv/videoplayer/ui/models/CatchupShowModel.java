/*
 * Holds one programme entry as text fields, covering its title, language, start and end,
 * description, channel, timestamps and stream id, plus two int fields and the connection id it
 * belongs to. The class is Parcelable, so instances can be passed between Android components.
 * writeToParcel and the Parcel constructor write and read the fields in one fixed order, and
 * CREATOR builds instances through that constructor. The connection id is also reachable through
 * the UserPlaylistPrimaryKey accessors.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CatchupShowModel extends BaseModel implements Parcelable {


    /**
     * Also read and written by getUserPlaylistPrimaryKey and setUserPlaylistPrimaryKey.
     */
    public long connectionId;
    public String id;
    public String epg_id;
    public String programTitle;
    public String lang;
    public String start;
    public String end;
    public String description;
    public String channel_id;
    public String channel_name;
    public String channel_icon;
    /**
     * Timestamps are kept as strings and are not parsed or checked anywhere in this class.
     */
    public String start_timestamp;
    public String stop_timestamp;
    public String stream_id;
    public int now_playing;
    public int has_archive;

    public CatchupShowModel() {
    }

    public String getChannel_icon() {
        return channel_icon;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd() {
        return end;
    }

    public String getEpg_id() {
        return epg_id;
    }

    public int getHas_archive() {
        return has_archive;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getStart() {
        return start;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public String getStream_id() {
        return stream_id;
    }

    /**
     * Returns connectionId under another name. There is no separate field behind it.
     */
    public long getUserPlaylistPrimaryKey() {
        return connectionId;
    }

    public void setChannel_icon(String channel_icon) {
        this.channel_icon = channel_icon;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEpg_id(String epg_id) {
        this.epg_id = epg_id;
    }

    public void setHas_archive(int has_archive) {
        this.has_archive = has_archive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNow_playing(int now_playing) {
        this.now_playing = now_playing;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    /**
     * Writes connectionId, so this and the connectionId field always hold the same value.
     */
    public void setUserPlaylistPrimaryKey(long userPlaylistPrimaryKey) {
        this.connectionId = userPlaylistPrimaryKey;
    }

    @Override
    public String toString() {
        // Lists every field. String fields are wrapped in quotes, so a null appears as 'null'.
        return "CatchupShowModel{" +
                "connectionId=" + connectionId +
                ", id='" + id + '\'' +
                ", epg_id='" + epg_id + '\'' +
                ", programTitle='" + programTitle + '\'' +
                ", lang='" + lang + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", description='" + description + '\'' +
                ", channel_id='" + channel_id + '\'' +
                ", channel_name='" + channel_name + '\'' +
                ", channel_icon='" + channel_icon + '\'' +
                ", start_timestamp='" + start_timestamp + '\'' +
                ", stop_timestamp='" + stop_timestamp + '\'' +
                ", stream_id='" + stream_id + '\'' +
                ", now_playing=" + now_playing +
                ", has_archive=" + has_archive +
                '}';
    }

    /**
     * Parcelable needs this static CREATOR. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<CatchupShowModel> CREATOR = new Creator<CatchupShowModel>() {
        @Override
        public CatchupShowModel createFromParcel(Parcel in) {
            return new CatchupShowModel (in);
        }

        @Override
        public CatchupShowModel[] newArray(int size) {
            return new CatchupShowModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // Adding, removing or reordering a field on only one side shifts every later read.
        parcel.writeLong ( connectionId );
        parcel.writeString ( id );
        parcel.writeString ( epg_id );
        parcel.writeString ( programTitle );
        parcel.writeString ( lang );
        parcel.writeString ( start );
        parcel.writeString ( end );
        parcel.writeString ( description );
        parcel.writeString ( channel_id );
        parcel.writeString ( channel_name );
        parcel.writeString ( channel_icon );
        parcel.writeString ( start_timestamp );
        parcel.writeString ( stop_timestamp );
        parcel.writeString ( stream_id );
        parcel.writeInt ( now_playing );
        parcel.writeInt ( has_archive );

    }

    /**
     * Rebuilds an instance by reading fields in the order writeToParcel wrote them. It is reached
     * through CREATOR.createFromParcel.
     */
    public CatchupShowModel(Parcel in){

        // connectionId is written first as a long, so it must be read first.
        connectionId = in.readLong ();
        id = in.readString ();
        epg_id = in.readString ();
        programTitle = in.readString ();
        lang = in.readString ();
        start = in.readString ();
        end = in.readString ();
        description = in.readString ();
        channel_id = in.readString ();
        channel_name = in.readString ();
        channel_icon = in.readString ();
        start_timestamp = in.readString ();
        stop_timestamp = in.readString ();
        stream_id = in.readString ();
        // The two ints are read last, matching the final two writes in writeToParcel.
        now_playing = in.readInt ();
        has_archive = in.readInt ();

    }
}
