/*
 * Room entity for the "images" table linking a user to one image URI; user_id is the primary key,
 * so each user has at most one image row.
 */
package it.moko.ompandroiduser.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "images")
public class UserImage {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_id")
    public int user_id;
    @ColumnInfo(name = "uri")
    @NonNull
    public String uri;

    public int getUserId() {
        return user_id;
    }
    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    @NonNull
    public String getUri() {
        return uri;
    }
    public void setUri(@NonNull String uri) { this.uri = uri; }

}
