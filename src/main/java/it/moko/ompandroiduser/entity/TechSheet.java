/*
 * Room entity for the "docs" table, storing a technical sheet's PDF URL and hash per serial number
 * and user.
 */
package it.moko.ompandroiduser.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Composite key, so the same seriale may exist once for each user but never twice for one user.
 */
@Entity(tableName = "docs", primaryKeys = { "user_id", "seriale" } )
public class TechSheet {

    @NonNull
    @ColumnInfo(name = "user_id")
    public int user_id;
    @NonNull
    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(@NonNull int user_id) {
        this.user_id = user_id;
    }

    @NonNull
    @ColumnInfo(name = "seriale")
    public String seriale;
    @NonNull
    public String getSeriale() {
        return seriale;
    }
    public void setSeriale(@NonNull String seriale) { this.seriale = seriale; }

    // Like every column here it is marked non-null, so a sheet needs a URL before it is saved.
    @NonNull
    @ColumnInfo(name = "pdf_url")
    public String pdf_url;
    @NonNull
    public String getPdf_url() {
        return pdf_url;
    }
    public void setPdf_url(@NonNull String pdf_url) {this.pdf_url = pdf_url; }

    @NonNull
    @ColumnInfo(name = "hash")
    public String hash;
    @NonNull
    public String getHash() {
        return hash;
    }
    public void setHash(@NonNull String hash) {this.hash = hash; }
}
