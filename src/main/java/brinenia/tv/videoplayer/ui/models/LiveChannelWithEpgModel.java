/*
 * Room query result that pairs one channel row with its programme guide entries, and can be passed
 * in a Parcel. The channel columns come from the query row itself. Room fills the list through a
 * separate lookup keyed on epg_channel_id. Parcelling writes the channel first and the list
 * second, and the Parcel constructor reads them back in that order.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class LiveChannelWithEpgModel extends BaseModel implements Parcelable {

    /**
     * Embedded without a prefix, so the query must return LiveChannelModel's columns under their
     * plain names.
     */
    @Embedded
    public LiveChannelModel liveTVModel;

    /**
     * Loads every EPGModel whose epg_channel_id equals this channel's. A channel with no matching
     * rows, including one whose epg_channel_id is null, gets an empty list.
     */
    @Relation(parentColumn = "epg_channel_id",
            entityColumn = "epg_channel_id",
            entity = EPGModel.class)
    public List<EPGModel> epg_list;

    public LiveChannelWithEpgModel() {
    }

    public List<EPGModel> getEpg_list() {
        return epg_list;
    }

    public LiveChannelModel getLiveTVModel() {
        return liveTVModel;
    }

    public void setEpg_list(List<EPGModel> epg_list) {
        this.epg_list = epg_list;
    }

    public void setLiveTVModel(LiveChannelModel liveTVModel) {
        this.liveTVModel = liveTVModel;
    }

    @Override
    public String toString() {
        return "LiveChannelWithEpgModel{" +
                "liveTVModel=" + liveTVModel +
                ", epg_list=" + epg_list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null channel is written as a null marker and read back as null. writeTypedList
        // likewise writes -1 for a null list, which createTypedArrayList turns back into null.
        parcel.writeParcelable(this.liveTVModel, i);
        parcel.writeTypedList(this.epg_list);
    }

    public LiveChannelWithEpgModel(Parcel parcel) {
        // The LiveChannelModel class loader lets the Parcel resolve the class named in the stream
        // for the embedded channel.
        this.liveTVModel = parcel.readParcelable(LiveChannelModel.class.getClassLoader());
        this.epg_list = parcel.createTypedArrayList(EPGModel.CREATOR);
    }

    public static final Creator<LiveChannelWithEpgModel> CREATOR = new Creator<LiveChannelWithEpgModel>() {
        @Override
        public LiveChannelWithEpgModel createFromParcel(Parcel parcel) {
            return new LiveChannelWithEpgModel(parcel);
        }

        @Override
        public LiveChannelWithEpgModel[] newArray(int i) {
            return new LiveChannelWithEpgModel[i];
        }
    };
}
