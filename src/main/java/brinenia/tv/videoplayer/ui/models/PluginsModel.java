/*
 * Room entity for one plug-in row, created through the no-arg constructor and setters and read
 * back through getters. Its ids key is assigned by the database on insert.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An installable plug-in app. version may be null.
 */
@Entity(tableName = "PluginsModel")
public class PluginsModel {
    /**
     * An ids of 0 tells Room to let SQLite choose the key; the chosen value is not written back
     * into this object.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ids")
    private long ids;

    @ColumnInfo(name = "name")
    private String name;

    /**
     * The boxed Long maps to a nullable column, unlike the primitive ids; unboxing a null result
     * into a long throws NullPointerException.
     */
    @ColumnInfo(name = "version")
    private Long version;

    @ColumnInfo(name = "playstore_url")
    private String playstore_url;

    @ColumnInfo(name = "apk_url")
    private String apk_url;

    /**
     * Stored as 0 or 1; a fresh object reads false.
     */
    @ColumnInfo(name = "status")
    private boolean status;

    @ColumnInfo(name = "pkg_name")
    private String pkg_name;

    public PluginsModel() {
    }

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getPlaystore_url() {
        return playstore_url;
    }

    public void setPlaystore_url(String playstore_url) {
        this.playstore_url = playstore_url;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }
}
