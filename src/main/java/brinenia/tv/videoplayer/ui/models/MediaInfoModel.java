/*
 * Parcelable holder for one title's descriptive data: names, people, dates, images, external ids,
 * length and rating, plus an optional nested SeriesInfoModel. Fields are public and also reachable
 * through plain accessors. Only getName changes what it returns, giving an empty string for null.
 * writeToParcel and the Parcel constructor share one field order, with rating sent behind a
 * presence byte and the series part appended last as a nested Parcelable.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfoModel extends BaseModel implements Parcelable
{
    /**
     * Returns "" when name is null, so callers can call string methods on the result. The public
     * field itself can still be null.
     */
    public String getName()
    {
        return name==null?"":name;
    }

    public String getMedia_type()
    {
        return media_type;
    }

    public void setMedia_type(String media_type)
    {
        this.media_type=media_type;
    }

    public void setName(String name)
    {
        this.name=name;
    }

    public String getBack_image()
    {
        return back_image;
    }

    public void setBack_image(String back_image)
    {
        this.back_image=back_image;
    }

    public String getCasts()
    {
        return casts;
    }

    public void setCasts(String casts)
    {
        this.casts=casts;
    }

    public String getDirector()
    {
        return director;
    }

    public void setDirector(String director)
    {
        this.director=director;
    }

    public long getDuration_sec()
    {
        return duration_sec;
    }

    public void setDuration_sec(long duration_sec)
    {
        this.duration_sec=duration_sec;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration=duration;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre=genre;
    }

    public String getPlot()
    {
        return plot;
    }

    public void setPlot(String plot)
    {
        this.plot=plot;
    }

    public String getPoster_image()
    {
        return poster_image;
    }

    public void setPoster_image(String poster_image)
    {
        this.poster_image=poster_image;
    }

    public String getRelease_date()
    {
        return release_date;
    }

    public void setRelease_date(String release_date)
    {
        this.release_date=release_date;
    }

    /**
     * May return null when no rating was set; unboxing to double without a check throws.
     */
    public Double getRating()
    {
        return rating;
    }

    public void setRating(Double rating)
    {
        this.rating=rating;
    }

    public String getYoutube_id()
    {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id)
    {
        this.youtube_id=youtube_id;
    }

    public String getTmdb_id()
    {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id)
    {
        this.tmdb_id=tmdb_id;
    }

    /**
     * These fields are public, so code can assign them directly without going through the setters
     * above.
     */
    public String media_type;

    public String name;

    public String genre;

    public String casts;

    public String release_date;

    public String plot;

    public String back_image;

    public String poster_image;

    public String youtube_id;

    public String tmdb_id;

    public String director;

    /**
     * Kept separately from the duration string, and setting one does not update the other.
     */
    public long duration_sec;

    public String duration;

    /**
     * Boxed so null can stand for no rating. writeToParcel encodes that case explicitly.
     */
    public Double rating;

    //Series
    public SeriesInfoModel seriesInfoModel;

    public MediaInfoModel()
    {
    }

    /**
     * Covers every scalar field but leaves out seriesInfoModel.
     */
    @Override
    public String toString()
    {
        return "MediaInfoModel{"+
                "media_type='"+media_type+'\''+
                ", name='"+name+'\''+
                ", genre='"+genre+'\''+
                ", casts='"+casts+'\''+
                ", release_date='"+release_date+'\''+
                ", plot='"+plot+'\''+
                ", back_image='"+back_image+'\''+
                ", poster_image='"+poster_image+'\''+
                ", youtube_id='"+youtube_id+'\''+
                ", tmdb_id='"+tmdb_id+'\''+
                ", director='"+director+'\''+
                ", duration_sec="+duration_sec+
                ", duration='"+duration+'\''+
                ", rating="+rating+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here is the order the Parcel constructor reads: eleven strings,
     * duration_sec, duration, the rating block, then seriesInfoModel. Any change must be mirrored
     * there at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(this.media_type);
        parcel.writeString(this.name);
        parcel.writeString(this.genre);
        parcel.writeString(this.casts);
        parcel.writeString(this.release_date);
        parcel.writeString(this.plot);
        parcel.writeString(this.back_image);
        parcel.writeString(this.poster_image);
        parcel.writeString(this.youtube_id);
        parcel.writeString(this.tmdb_id);
        parcel.writeString(this.director);
        parcel.writeLong(this.duration_sec);
        parcel.writeString(this.duration);
        // writeDouble takes a primitive, so a null rating would throw on unboxing. A flag byte
        // goes first instead: 0 means null and nothing follows, 1 means a double follows. For
        // example, rating 7.5 writes 1 then 7.5, while null writes only 0.
        if (this.rating == null){
            parcel.writeByte((byte) 0);
        }else{
            parcel.writeByte((byte) 1);
            parcel.writeDouble(this.rating);
        }

        // A null seriesInfoModel is written as a null marker, and the flags are passed on to the
        // nested write.
        parcel.writeParcelable(seriesInfoModel, i);

    }

    public MediaInfoModel(Parcel parcel) {
        this.media_type = parcel.readString();
        this.name = parcel.readString();
        this.genre = parcel.readString();
        this.casts = parcel.readString();
        this.release_date = parcel.readString();
        this.plot = parcel.readString();
        this.back_image = parcel.readString();
        this.poster_image = parcel.readString();
        this.youtube_id = parcel.readString();
        this.tmdb_id = parcel.readString();
        this.director = parcel.readString();

        this.duration_sec = parcel.readLong();
        this.duration = parcel.readString();

        // Mirrors the presence byte. A 0 skips reading any double, which keeps the following
        // seriesInfoModel read aligned.
        if (parcel.readByte() == 0) {
            this.rating = null;
        } else {
            this.rating = parcel.readDouble();
        }
        // The SeriesInfoModel class loader lets the Parcel resolve the class named in the stream.
        // A null written earlier comes back as null.
        this.seriesInfoModel =  parcel.readParcelable(SeriesInfoModel.class.getClassLoader());

    }

    /**
     * Android reads this static field by name to rebuild instances. createFromParcel calls the
     * Parcel constructor, and newArray allocates a null-filled array of the given size.
     */
    public static final Parcelable.Creator<MediaInfoModel> CREATOR = new Parcelable.Creator<MediaInfoModel>() {
        @Override
        public MediaInfoModel createFromParcel(Parcel parcel) {
            return new MediaInfoModel(parcel);
        }

        @Override
        public MediaInfoModel[] newArray(int i) {
            return new MediaInfoModel[i];
        }
    };

    public SeriesInfoModel getSeriesInfoModel()
    {
        return seriesInfoModel;
    }

    public void setSeriesInfoModel(SeriesInfoModel seriesInfoModel)
    {
        this.seriesInfoModel=seriesInfoModel;
    }
}
