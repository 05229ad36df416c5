/*
 * Room entity for the "notification" table, one row per certificate id holding when it was
 * recorded, whether it has been read and the owning user.
 */
package it.moko.ompandroiduser.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "notification")
public class Notification {
    /**
     * Sole primary key, so a certificate has one notification row whatever its user_id, and a
     * second row with the same id conflicts with the first.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id_certificato")
    public String id_certificato;

    @NonNull
    @ColumnInfo(name = "timestamp")
    public Long timestamp;

    @NonNull
    @ColumnInfo(name = "read")
    public boolean read;

    @NonNull
    @ColumnInfo(name = "user_id")
    public long user_id;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @NonNull
    public String getId_certificato() {
        return id_certificato;
    }

    public void setId_certificato(@NonNull String id_certificato) {
        this.id_certificato = id_certificato;
    }

    @NonNull
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(@NonNull Long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
