/*
 * Holds an announcement id and an integer value with no setters. Instances are filled either by
 * Gson through the @SerializedName keys or by the nested Builder, and are read through the two
 * getters.
 */
package brinenia.tv.videoplayer.ui.models;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses Android lint's ParcelCreator check, which flags a class used as a Parcelable that
 * declares no static CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class ModelAnnouncement extends BaseModel {

    /**
     * Gson maps the JSON key "a_id" here and "annauncementic" to the next field, spelled exactly
     * as given. A key spelled differently leaves the field at null or 0.
     */
    @SerializedName("a_id") private String mAId;
    @SerializedName("annauncementic") private int mAnnauncementic;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Each build call copies the current values into a new instance, so one Builder can produce
     * several instances. Values never set stay null and 0.
     */
    public static class Builder {
        private String mAId;
        private int mAnnauncementic;
        public Builder withAId(String aId) {
            this.mAId = aId;
            return this;
        }
        public Builder withAnnauncementic(int annauncementic) {
            this.mAnnauncementic = annauncementic;
            return this;
        }
        public ModelAnnouncement build() {
            ModelAnnouncement instance = new ModelAnnouncement();
            instance.mAId = mAId;
            instance.mAnnauncementic = mAnnauncementic;
            return instance;
        }
    }

    public String getAId() {
        return mAId;
    }

    public int getAnnauncementic() {
        return mAnnauncementic;
    }
}
