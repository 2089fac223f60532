/*
 * Receives one entry of the series list exactly as Jackson parses it, before any value is
 * converted to a fixed type. Each JSON key named in a @JsonProperty lands in the field of that
 * name, keys not named are skipped rather than failing the parse, and an absent key leaves its
 * field null. The getters hand the raw values out unchanged for the reader to convert.
 */
package brinenia.tv.videoplayer.ui.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One series of the portal's series list, parsed as it comes: every field is an Object, since a
 * key may be a string in one payload and a number or array in another.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeriesModelDummy {

    /**
     * Jackson fills an Object field with a String for JSON text, a number type such as Integer or
     * Double for a number, a Boolean, a List for an array, a Map for an object and null for JSON
     * null. A reader must test the type with instanceof before casting: "5" arrives as a String
     * and 5 as an Integer.
     */
    @JsonProperty("backdrop_path")
    private Object backdrop_path;
    @JsonProperty("cast")
    private Object cast;
    @JsonProperty("category_id")
    private Object category_id;
    @JsonProperty("cover")
    private Object cover;
    @JsonProperty("director")
    private Object director;
    @JsonProperty("episode_run_time")
    private Object episode_run_time;
    @JsonProperty("genre")
    private Object genre;
    @JsonProperty("last_modified")
    private Object last_modified;
    @JsonProperty("name")
    private Object name;
    @JsonProperty("num")
    private Object num;
    @JsonProperty("plot")
    private Object plot;
    @JsonProperty("rating")
    private Object rating;
    @JsonProperty("rating_5based")
    private Object rating_5based;
    @JsonProperty("releaseDate")
    private Object releaseDate;
    @JsonProperty("series_id")
    private Object series_id;
    @JsonProperty("youtube_trailer")
    private Object youtube_trailer;

    public Object getBackdrop_path() {
        return backdrop_path;
    }

    public Object getCast() {
        return cast;
    }

    public Object getCategory_id() {
        return category_id;
    }

    public Object getCover() {
        return cover;
    }

    public Object getDirector() {
        return director;
    }

    public Object getEpisode_run_time() {
        return episode_run_time;
    }

    public Object getGenre() {
        return genre;
    }

    public Object getLast_modified() {
        return last_modified;
    }

    public Object getName() {
        return name;
    }

    public Object getNum() {
        return num;
    }

    public Object getPlot() {
        return plot;
    }

    public Object getRating() {
        return rating;
    }

    public Object getRating_5based() {
        return rating_5based;
    }

    public Object getReleaseDate() {
        return releaseDate;
    }

    public Object getSeries_id() {
        return series_id;
    }

    public Object getYoutube_trailer() {
        return youtube_trailer;
    }
}
