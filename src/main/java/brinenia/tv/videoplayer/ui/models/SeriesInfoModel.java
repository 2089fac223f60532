/*
 * Carries the seasons and episodes of one series between Android components as a Parcelable. The
 * outer object writes its episode list, then its name, then its season list, and its Parcel
 * constructor reads them back in that same order. Each list element is flattened by its own nested
 * type's writeToParcel and rebuilt through that type's CREATOR. Episodes and Seasons keep every
 * value as a String, so numbers such as season and episode numbers stay as text here. Objects are
 * filled field by field through the no-arg constructors and setters before they are parcelled.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Seasons and episodes of one series, as the portal's series info returns them.
 */
public class SeriesInfoModel implements Parcelable {
    /**
     * May be null until setEpisodesList runs; writeTypedList and createTypedArrayList carry a null
     * list through a parcel as null and an empty list as empty.
     */
    private ArrayList<Episodes> episodesList;
    private String name;
    private ArrayList<Seasons> seasonList;

    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    public void setEpisodesList(ArrayList<Episodes> episodesList) {
        this.episodesList = episodesList;
    }

    /**
     * The name travels between the two lists in the parcel, so its write and read positions sit in
     * the middle of both methods.
     */
    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Seasons> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(ArrayList<Seasons> seasonList) {
        this.seasonList = seasonList;
    }

    /**
     * One episode whose twenty String fields are written to and read from a Parcel in declaration
     * order.
     */
    public static class Episodes extends BaseModel {
        private String added;
        private String bitrate;
        private String category_id;
        private String container_extension;
        private String custom_sid;
        private String direct_source;
        private String duration;
        private String duration_secs;
        private String episode_num;
        private String id;
        /**
         * Starts as "false" only for objects built with the no-arg constructor; the Parcel
         * constructor overwrites it with whatever was written, null included.
         */
        private String isWatch = "false";
        private String movie_image;
        private String name;
        private String plot;
        private String rating;
        private String releasedate;
        private String season;
        private String series_id;
        private String series_name;
        private String title;

        public void setAdded(String added) {
            this.added = added;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getContainer_extension() {
            return container_extension;
        }

        public void setContainer_extension(String container_extension) {
            this.container_extension = container_extension;
        }

        public void setCustom_sid(String custom_sid) {
            this.custom_sid = custom_sid;
        }

        public void setDirect_source(String direct_source) {
            this.direct_source = direct_source;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setDuration_secs(String duration_secs) {
            this.duration_secs = duration_secs;
        }

        public void setEpisode_num(String episode_num) {
            this.episode_num = episode_num;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw text, not a boolean; a value other than "true" or "false" passes through
         * unchanged.
         */
        public String getIsWatch() {
            return isWatch;
        }

        public void setIsWatch(String isWatch) {
            this.isWatch = isWatch;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public void setMovie_image(String movie_image) {
            this.movie_image = movie_image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlot(String plot) {
            this.plot = plot;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setReleasedate(String releasedate) {
            this.releasedate = releasedate;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public void setSeries_name(String series_name) {
            this.series_name = series_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Episodes() {
        }

        /**
         * Rebuilds an episode written by writeToParcel. A Parcel holds no field names, so the
         * twenty reads must stay in exactly the write order: if the series_id read were dropped,
         * series_name would receive the series id and title would receive the series name, with no
         * error raised.
         */
        public Episodes(Parcel parcel) {
            this.added = parcel.readString();
            this.bitrate = parcel.readString();
            this.category_id = parcel.readString();
            this.container_extension = parcel.readString();
            this.custom_sid = parcel.readString();
            this.direct_source = parcel.readString();
            this.duration = parcel.readString();
            this.duration_secs = parcel.readString();
            this.episode_num = parcel.readString();
            this.id = parcel.readString();
            this.isWatch = parcel.readString();
            this.movie_image = parcel.readString();
            this.name = parcel.readString();
            this.plot = parcel.readString();
            this.rating = parcel.readString();
            this.releasedate = parcel.readString();
            this.season = parcel.readString();
            this.series_id = parcel.readString();
            this.series_name = parcel.readString();
            this.title = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.added);
            parcel.writeString(this.bitrate);
            parcel.writeString(this.category_id);
            parcel.writeString(this.container_extension);
            parcel.writeString(this.custom_sid);
            parcel.writeString(this.direct_source);
            parcel.writeString(this.duration);
            parcel.writeString(this.duration_secs);
            parcel.writeString(this.episode_num);
            parcel.writeString(this.id);
            parcel.writeString(this.isWatch);
            parcel.writeString(this.movie_image);
            parcel.writeString(this.name);
            parcel.writeString(this.plot);
            parcel.writeString(this.rating);
            parcel.writeString(this.releasedate);
            parcel.writeString(this.season);
            parcel.writeString(this.series_id);
            parcel.writeString(this.series_name);
            parcel.writeString(this.title);
        }

        @Override
        public int describeContents() {
            // Zero, because the parcel holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each episode;
         * newArray only allocates an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<Episodes> CREATOR = new Parcelable.Creator<Episodes>() {
            @Override
            public Episodes createFromParcel(Parcel parcel) {
                return new Episodes(parcel);
            }

            @Override
            public Episodes[] newArray(int size) {
                return new Episodes[size];
            }
        };
    }

    /**
     * One season whose eight String fields follow the same rule: read order must equal write
     * order.
     */
    public static class Seasons extends BaseModel {
        private String air_date;
        private String cover;
        private String cover_big;
        private String episode_count;
        private String id;
        private String name;
        private String overview;
        private String season_number;

        public void setAir_date(String air_date) {
            this.air_date = air_date;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCover_big(String cover_big) {
            this.cover_big = cover_big;
        }

        public void setEpisode_count(String episode_count) {
            this.episode_count = episode_count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public String getSeason_number() {
            return season_number;
        }

        public void setSeason_number(String season_number) {
            this.season_number = season_number;
        }

        public Seasons() {
        }

        /**
         * Reads the eight strings in writeToParcel's order. cover and cover_big sit side by side,
         * so swapping these two reads would silently exchange their values.
         */
        public Seasons(Parcel parcel) {
            this.air_date = parcel.readString();
            this.cover = parcel.readString();
            this.cover_big = parcel.readString();
            this.episode_count = parcel.readString();
            this.id = parcel.readString();
            this.name = parcel.readString();
            this.overview = parcel.readString();
            this.season_number = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.air_date);
            parcel.writeString(this.cover);
            parcel.writeString(this.cover_big);
            parcel.writeString(this.episode_count);
            parcel.writeString(this.id);
            parcel.writeString(this.name);
            parcel.writeString(this.overview);
            parcel.writeString(this.season_number);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the outer Parcel constructor rebuild seasonList element by element.
         */
        public static final Parcelable.Creator<Seasons> CREATOR = new Parcelable.Creator<Seasons>() {
            @Override
            public Seasons createFromParcel(Parcel parcel) {
                return new Seasons(parcel);
            }

            @Override
            public Seasons[] newArray(int size) {
                return new Seasons[size];
            }
        };
    }

    public SeriesInfoModel() {
    }

    /**
     * Reads episodes, name and seasons in the order writeToParcel writes them.
     * createTypedArrayList returns null for a list written as null and an empty list for one of
     * size zero, so both states survive; each element is built through the matching CREATOR.
     */
    public SeriesInfoModel(Parcel parcel) {
        this.episodesList = parcel.createTypedArrayList(Episodes.CREATOR);
        this.name = parcel.readString();
        this.seasonList = parcel.createTypedArrayList(Seasons.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the list length, then each episode through its own writeToParcel; these three
        // writes must keep the same order as the reads in the Parcel constructor.
        parcel.writeTypedList(this.episodesList);
        parcel.writeString(this.name);
        parcel.writeTypedList(this.seasonList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point the platform uses to rebuild a SeriesInfoModel, for example from a Bundle; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<SeriesInfoModel> CREATOR = new Parcelable.Creator<SeriesInfoModel>() {
        @Override
        public SeriesInfoModel createFromParcel(Parcel parcel) {
            return new SeriesInfoModel(parcel);
        }

        @Override
        public SeriesInfoModel[] newArray(int size) {
            return new SeriesInfoModel[size];
        }
    };
}
