/*
 * Holds one video-on-demand entry that Jackson parses from a JSON object, with one field per JSON
 * key and a plain getter and setter for each, none of which check their input. Every field is
 * typed Object, so whatever JSON type arrives for a key (string, number, boolean, null or nested
 * object) is kept exactly as Jackson produced it, and callers must check and cast. Keys not listed
 * here are skipped instead of failing the parse.
 */
package brinenia.tv.videoplayer.ui.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Without ignoreUnknown, a response carrying any key not mapped below would make deserialization
 * throw instead of returning an object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodModelDummy {

    @JsonProperty("added")
    private Object added;
    @JsonProperty("category_id")
    private Object category_id;
    @JsonProperty("category_name")
    private Object category_name;
    @JsonProperty("channel_count_per_group")
    private Object channel_count_per_group;
    @JsonProperty("connection_id")
    private Object connection_id;
    @JsonProperty("container_extension")
    private Object container_extension;
    @JsonProperty("custom_sid")
    private Object custom_sid;
    @JsonProperty("default_category_index")
    private Object default_category_index;
    @JsonProperty("direct_source")
    private Object direct_source;
    @JsonProperty("epg_channel_id")
    private Object epg_channel_id;
    @JsonProperty("name")
    private Object name;
    /**
     * Jackson stores a JSON 5 as an Integer but "5" as a String, so equals between the two is
     * false although both read as 5; the same holds for the id fields when comparing entries from
     * different responses.
     */
    @JsonProperty("num")
    private Object num;
    @JsonProperty("rating")
    private Object rating;
    @JsonProperty("rating_5based")
    private Object rating_5based;
    @JsonProperty("stream_icon")
    private Object stream_icon;
    @JsonProperty("stream_id")
    private Object stream_id;
    @JsonProperty("stream_type")
    private Object stream_type;
    @JsonProperty("uid")
    private Object uid;
    @JsonProperty("user_agent")
    private Object user_agent;
    /**
     * The three flags start as Boolean.FALSE, so an object built from JSON that omits these keys
     * still reads false, while a key present with null replaces the default with null.
     */
    @JsonProperty("parental_control")
    private Object parental_control = false;
    @JsonProperty("favourite")
    private Object favourite = false;
    @JsonProperty("archive")
    private Object archive = false;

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

    public Object getContainer_extension() {
        return container_extension;
    }

    public Object getCustom_sid() {
        return custom_sid;
    }

    public Object getDefault_category_index() { return default_category_index;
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

    public Object getRating() {
        return rating;
    }

    public Object getRating_5based() {
        return rating_5based;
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

    public Object getUid() {
        return uid;
    }

    public Object getUser_agent() {
        return user_agent;
    }

    /**
     * Returns Object rather than boolean, so the value may be the Boolean default, a Boolean from
     * the setter, or whatever type the JSON held; callers need an instanceof check before
     * unboxing.
     */
    public Object isArchive() {
        return archive;
    }

    public Object isFavourite() {
        return favourite;
    }

    public Object isParental_control() {
        return parental_control;
    }

    public void setAdded(Object added) {
        this.added = added;
    }

    /**
     * Unlike the other setters, the three flag setters take a primitive boolean, boxed to Boolean
     * on assignment, so code going through them can never store null or a non-Boolean value.
     */
    public void setArchive(boolean archive) {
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

    public void setConnection_id(Object connection_id) {
        this.connection_id = connection_id;
    }

    public void setContainer_extension(Object container_extension) {
        this.container_extension = container_extension;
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

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setNum(Object num) {
        this.num = num;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public void setRating(Object rating) {
        this.rating = rating;
    }

    public void setRating_5based(Object rating_5based) {
        this.rating_5based = rating_5based;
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

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public void setUser_agent(Object user_agent) {
        this.user_agent = user_agent;
    }
}
