/*
 * Stores a player name and a package name for each row of the Room table ExternalPlayerModel. Room
 * generates uid on insert when it is 0. The fields are public and also have getters and setters,
 * so both paths change the same value.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ExternalPlayerModel")
public class ExternalPlayerModel {
    @PrimaryKey(autoGenerate = true)
    public long uid;

    @ColumnInfo(name = "player_name")
    public String player_name;

    @ColumnInfo(name = "player_package_name")
    public String player_package_name;


    public String getPlayer_name() {
        return player_name;
    }

    public String getPlayer_package_name() {
        return player_package_name;
    }

    public long getUid() {
        return uid;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public void setPlayer_package_name(String player_package_name) {
        this.player_package_name = player_package_name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
