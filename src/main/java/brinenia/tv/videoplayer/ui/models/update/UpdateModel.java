/*
 * Holds a changelog title and description that Gson maps from the keys below; a missing key leaves
 * its field null, and changelog_Description only matches with its capital D.
 */
package brinenia.tv.videoplayer.ui.models.update;

import com.google.gson.annotations.SerializedName;

public class UpdateModel {

    @SerializedName("changelog_title")
    private String mChangelog_title;

    @SerializedName("changelog_Description")
    private String mChangelog_Description;


    public String getmChangelog_Description() {
        return mChangelog_Description;
    }

    public String getmChangelog_title() {
        return mChangelog_title;
    }

    public void setmChangelog_Description(String mChangelog_Description) {
        this.mChangelog_Description = mChangelog_Description;
    }

    public void setmChangelog_title(String mChangelog_title) {
        this.mChangelog_title = mChangelog_title;
    }
}
