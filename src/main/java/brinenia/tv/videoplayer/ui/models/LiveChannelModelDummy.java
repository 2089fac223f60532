/*
 * Jackson binding target that mirrors LiveChannelModel's column names but declares every property
 * as Object. A JSON payload therefore binds whatever type each value arrives as. Absent keys leave
 * fields at their initial values, and callers get the raw bound objects back. Those objects must
 * be type-checked before being treated as strings, numbers or flags.
 */
package brinenia.tv.videoplayer.ui.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets a payload carry extra keys without Jackson failing with an
 * unrecognized-property error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveChannelModelDummy {

    /**
     * With Object as the declared type, Jackson's untyped binding keeps the JSON type. A string
     * becomes String and a whole number becomes Integer, Long or BigInteger by size. A decimal
     * becomes Double, true or false becomes Boolean, an object becomes a LinkedHashMap and an
     * array becomes an ArrayList. For example, "num": 12 gives Integer 12, while "num": "12" gives
     * String "12".
     */
    @JsonProperty("uid")
    private Object uid;

    @JsonProperty("connection_id")
    private Object connection_id;

    @JsonProperty("category_id")
    private Object category_id;

    @JsonProperty("category_name")
    private Object category_name;

    @JsonProperty("num")
    private Object num;

    @JsonProperty("name")
    private Object name;

    @JsonProperty("stream_type")
    private Object stream_type;

    @JsonProperty("stream_id")
    private Object stream_id;

    @JsonProperty("stream_icon")
    private Object stream_icon;

    @JsonProperty("epg_channel_id")
    private Object epg_channel_id;

    @JsonProperty("user_agent")
    private Object user_agent;

    @JsonProperty("added")
    private Object added;

    @JsonProperty("custom_sid")
    private Object custom_sid;

    @JsonProperty("tv_archive")
    private Object tv_archive;

    @JsonProperty("direct_source")
    private Object direct_source;

    @JsonProperty("tv_archive_duration")
    private Object tv_archive_duration;

    /**
     * Boolean false survives only when the key is absent. An explicit JSON null replaces it with
     * null, and a value such as "0" or 1 is kept as that String or Integer, not converted.
     */
    @JsonProperty("parental_control")
    private Object parental_control=false;

    @JsonProperty("favourite")
    private Object favourite=false;

    @JsonProperty("channel_count_per_group")
    private Object channel_count_per_group;

    @JsonProperty("default_category_index")
    private Object default_category_index;

    /**
     * Has no initialiser, so unlike the four other flags an absent key leaves it null.
     */
    @JsonProperty("set_as_default")
    private Object set_as_default;

    @JsonProperty("archive")
    private Object archive=false;

    @JsonProperty("channelarchive")
    private Object channelarchive=false;

    /**
     * Jackson creates instances through this no-arg constructor and then fills the annotated
     * properties.
     */
    public LiveChannelModelDummy() { }

    public Object getAdded() {
        return added;
    }

    public Object getCategory_id() {
        return category_id;
    }

    public Object getCategory_name() {
        return category_name;
    }

    public Object getChannel_count_per_group() {
        return channel_count_per_group;
    }

    public Object getConnection_id() {
        return connection_id;
    }

    public Object getCustom_sid() {
        return custom_sid;
    }

    public Object getDefault_category_index() {
        return default_category_index;
    }

    public Object getDirect_source() {
        return direct_source;
    }

    public Object getEpg_channel_id() {
        return epg_channel_id;
    }

    public Object getName() {
        return name;
    }

    public Object getNum() {
        return num;
    }

    public Object getStream_icon() {
        return stream_icon;
    }

    public Object getStream_id() {
        return stream_id;
    }

    public Object getStream_type() {
        return stream_type;
    }

    public Object getTv_archive() {
        return tv_archive;
    }

    public Object getTv_archive_duration() {
        return tv_archive_duration;
    }

    public Object getUid() {
        return uid;
    }

    public Object getUser_agent() {
        return user_agent;
    }

    /**
     * Returns Object, so the value may be null or a non-Boolean such as a String. Unboxing it
     * straight to boolean can throw.
     */
    public Object isArchive() {
        return archive;
    }

    public Object isChannelarchive() {
        return channelarchive;
    }

    public Object isFavourite() {
        return favourite;
    }

    public Object isParental_control() {
        return parental_control;
    }

    public Object isSet_as_default() {
        return set_as_default;
    }

    /**
     * Setters store any object unchecked, so code can place a value of any type in any property.
     */
    public void setAdded(Object added) {
        this.added = added;
    }

    public void setArchive(Object archive) {
        this.archive = archive;
    }

    public void setCategory_id(Object category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(Object category_name) {
        this.category_name = category_name;
    }

    public void setChannel_count_per_group(Object channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    public void setChannelarchive(Object channelarchive) {
        this.channelarchive = channelarchive;
    }

    public void setConnection_id(Object connection_id) {
        this.connection_id = connection_id;
    }

    public void setCustom_sid(Object custom_sid) {
        this.custom_sid = custom_sid;
    }

    public void setDefault_category_index(Object default_category_index) {
        this.default_category_index = default_category_index;
    }

    public void setDirect_source(Object direct_source) {
        this.direct_source = direct_source;
    }

    public void setEpg_channel_id(Object epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public void setFavourite(Object favourite) {
        this.favourite = favourite;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    public void setParental_control(Object parental_control) {
        this.parental_control = parental_control;
    }

    public void setSet_as_default(Object set_as_default) {
        this.set_as_default = set_as_default;
    }

    public void setStream_icon(Object stream_icon) {
        this.stream_icon = stream_icon;
    }

    public void setStream_id(Object stream_id) {
        this.stream_id = stream_id;
    }

    public void setStream_type(Object stream_type) {
        this.stream_type = stream_type;
    }

    public void setTv_archive(Object tv_archive) {
        this.tv_archive = tv_archive;
    }

    public void setTv_archive_duration(Object tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public void setUser_agent(Object user_agent) {
        this.user_agent = user_agent;
    }
}
