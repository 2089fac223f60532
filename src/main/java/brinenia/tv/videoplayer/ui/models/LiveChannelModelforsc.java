/*
 * Room entity whose rows join a channel's own fields with a programme title, description and a
 * start/end pair. Each row is keyed by a database-assigned ids value, separate from the channel's
 * uid. Room builds each row through the public no-arg constructor and then the setters, and reads
 * it back through the getters. String fields map to nullable TEXT columns; long, int and boolean
 * fields map to NOT NULL INTEGER columns that start at 0 or false.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A programme reminder: the channel row copied with the programme it reminds of. ids is the key; uid is the channel uid.
 */
@Entity(tableName = "LiveChannelModelforsc")
public class LiveChannelModelforsc {
    /**
     * On insert Room treats ids == 0 as unset and lets SQLite pick the next row id, so new objects
     * should be inserted with ids left at 0; any other value is used as the key itself.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ids")
    private long ids;

    /**
     * A plain column with no index or uniqueness declared, so two rows with uid 7 and different
     * start_time are both accepted.
     */
    @ColumnInfo(name = "uid")
    private long uid;

    /**
     * No foreign key is declared, unlike RecordingScheduleModel, so the database neither checks
     * this value against a connection row nor deletes these rows along with one.
     */
    @ColumnInfo(name = "connection_id")
    private long connection_id;

    /**
     * Stored as TEXT, so ordering by category_id compares strings: "10" sorts before "9". The
     * INTEGER num column orders 9 before 10.
     */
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

    /**
     * Text equality in queries is exact, so stream_id "042" does not match "42".
     */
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

    /**
     * tv_archive and tv_archive_duration are free text, kept apart from the boolean archive field;
     * nothing in this class keeps them in step.
     */
    @ColumnInfo(name = "tv_archive")
    private String tv_archive;

    @ColumnInfo(name = "direct_source")
    private String direct_source;

    @ColumnInfo(name = "tv_archive_duration")
    private String tv_archive_duration;

    /**
     * This boolean and the other three (favourite, set_as_default, archive) are stored as 0 or 1
     * and read back as false or true.
     */
    @ColumnInfo(name = "parental_control")
    private boolean parental_control;

    @ColumnInfo(name = "favourite")
    private boolean favourite;

    @ColumnInfo(name = "channel_count_per_group")
    private int channel_count_per_group;

    @ColumnInfo(name = "default_category_index")
    private int default_category_index;

    @ColumnInfo(name = "set_as_default")
    private boolean set_as_default;

    @ColumnInfo(name = "archive")
    private boolean archive;

    @ColumnInfo(name = "programme_title")
    private String programme_title;

    @ColumnInfo(name = "programme_desc")
    private String programme_desc;

    /**
     * start_time and end_time are plain longs with no unit fixed by this class; a pair such as 200
     * and 100 is stored as given, with no ordering check.
     */
    @ColumnInfo(name = "start_time")
    private long start_time;

    @ColumnInfo(name = "end_time")
    private long end_time;

    @ColumnInfo(name = "channelstatus")
    private String channelstatus;

    public LiveChannelModelforsc() {
    }

    /**
     * Room's insert does not write the generated key back into the object, so this stays 0 after
     * an insert until setIds is called or the row is reloaded.
     */
    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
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

    public String getTv_archive() {
        return tv_archive;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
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

    public int getDefault_category_index() {
        return default_category_index;
    }

    public void setDefault_category_index(int default_category_index) {
        this.default_category_index = default_category_index;
    }

    public boolean isSet_as_default() {
        return set_as_default;
    }

    public void setSet_as_default(boolean set_as_default) {
        this.set_as_default = set_as_default;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getChannelstatus() {
        return channelstatus;
    }

    public void setChannelstatus(String channelstatus) {
        this.channelstatus = channelstatus;
    }
}
