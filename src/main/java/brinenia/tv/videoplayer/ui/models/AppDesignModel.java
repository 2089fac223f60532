/*
 * Room entity for the AppDesignModel table. It holds a type, a urls string, a media type and a raw
 * byte array under a generated long key. It exposes public fields alongside plain getters and
 * setters.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(
    tableName = "AppDesignModel"
)
public class AppDesignModel
{

    /**
     * With autoGenerate, a uid of 0 on insert lets Room assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    public long uid;

    public String type;

    public String urls;

    public String media_type;

    /**
     * The getter returns this same array reference and the setter stores the caller's array, so
     * changes on either side are shared.
     */
    public byte [] byteArray;

    public AppDesignModel()
    {
    }


    public byte[] getByteArray() {
        return byteArray;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUrls() {
        return urls;
    }

    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
