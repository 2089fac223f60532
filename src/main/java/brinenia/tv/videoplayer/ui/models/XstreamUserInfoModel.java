/*
 * Stores one Room row of account details per connection: the owning connection's uid plus text
 * fields for status, trial flag, timezone, dates and connection limits. Every value except the two
 * ids is a String, so numbers and dates are kept as text and must be parsed by whoever compares or
 * counts them. Room reads and writes the private ids through their getters and setters, and the
 * other columns directly.
 */
package brinenia.tv.videoplayer.ui.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * Table holding the Xtream Codes user info of a connection.
 * {@link XstreamUserInfoModel#connection_id} refers to the uid of a {@link ConnectionInfoModel};
 * when that connection row is deleted, this row is deleted too.
 */
@Entity(tableName = "XstreamUserInfoModel",
        foreignKeys = @ForeignKey(entity = ConnectionInfoModel.class,
                parentColumns = "uid",
                childColumns = "connection_id",
                onDelete = 5))
public class XstreamUserInfoModel {
    /**
     * With autoGenerate, a uid of 0 on insert lets SQLite assign the next id, so new rows should
     * leave it at its default of 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int uid;


    /**
     * Must equal the uid of an existing ConnectionInfoModel row at insert time, otherwise the
     * foreign key constraint rejects the row.
     */
    @ColumnInfo(name = "connection_id")
    private long connection_id;
    @ColumnInfo(name = "user_name")
    public String user_name;


    @ColumnInfo(name = "active_connection")
    public String active_connection;
    @ColumnInfo(name = "account_status")
    public String account_status;

    @ColumnInfo(name = "is_trial")
    public String is_trial;

    @ColumnInfo(name = "timezone")
    public String timezone;

    @ColumnInfo(name = "created_at")
    public String created_at;

    /**
     * Kept as text, so an expiry check must parse it first; comparing the raw strings only follows
     * date order if every value uses the same fixed-width format.
     */
    @ColumnInfo(name = "expiry_date")
    public String expiry_date;
    @ColumnInfo(name = "max_connection")
    public String max_connection;

    public String getAccount_status() {
        return account_status;
    }

    public String getActive_connection() {
        return active_connection;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getIs_trial() {
        return is_trial;
    }

    public String getMax_connection() {
        return max_connection;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public void setActive_connection(String active_connection) {
        this.active_connection = active_connection;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setIs_trial(String is_trial) {
        this.is_trial = is_trial;
    }

    public void setMax_connection(String max_connection) {
        this.max_connection = max_connection;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
