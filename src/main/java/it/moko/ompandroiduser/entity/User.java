/*
 * Room entity for the "users" table holding the profile fields and access token of a signed-in
 * user. The JsonObject constructor builds it from an API response with "user" and "token" objects,
 * turning JSON nulls into Java nulls. The empty constructor and setters serve Room. isTokenExpired
 * compares the stored expires_in value with the current clock.
 */
package it.moko.ompandroiduser.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.JsonObject;

import java.util.Calendar;

@Entity(tableName = "users")
public class User {

    /**
     * Taken from the server's user id, not generated locally, so saving a user with an existing id
     * targets that same row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "surname")
    public String surname;
    @ColumnInfo(name = "user_type")
    public String user_type;
    @ColumnInfo(name = "ragione_sociale")
    public String ragione_sociale;
    @ColumnInfo(name = "birthday_date")
    public String birthday_date;
    @ColumnInfo(name = "state")
    public String state;
    @ColumnInfo(name = "competition_type")
    public String competition_type;
    @NonNull
    @ColumnInfo(name = "email")
    public String email;
    @ColumnInfo(name = "language")
    public String language;
    @ColumnInfo(name = "api_token")
    public String api_token;
    @ColumnInfo(name = "email_verified_at")
    public String email_verified_at;
    /**
     * Stored as text, as the server sends it, not as a boolean.
     */
    @NonNull
    @ColumnInfo(name = "active")
    public String active;
    @ColumnInfo(name = "created_at")
    public String created_at;
    @ColumnInfo(name = "updated_at")
    public String updated_at;
    @ColumnInfo(name = "access_token")
    public String access_token;
    @ColumnInfo(name = "token_type")
    public String token_type;
    /**
     * Read by isTokenExpired as epoch milliseconds; boxed, so it can be null for a User built
     * without it.
     */
    @ColumnInfo(name = "expires_in")
    public Long expires_in;

    /**
     * Needed by Room, which creates the object empty and then fills its columns.
     */
    public User() {}

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) { this.name = name; }

    public String getSurname() {
        return surname;
    }
    public void setSurname(String surname) { this.surname = surname; }

    public String getUser_type() {
        return user_type;
    }
    public void setUser_type(String user_type) { this.user_type = user_type; }

    public String getRagione_sociale() {
        return ragione_sociale;
    }
    public void setRagione_sociale(String ragione_sociale) { this.ragione_sociale = ragione_sociale; }

    public String getBirthday_date() {
        return birthday_date;
    }
    public void setBirthday_date(String birthday_date) { this.birthday_date = birthday_date; }

    public String getState() {
        return state;
    }
    public void setState(String state) { this.state = state; }

    public String getCompetition_type() {
        return competition_type;
    }
    public void setCompetition_type(String competition_type) { this.competition_type = competition_type; }

    @NonNull
    public String getEmail() {
        return email;
    }
    public void setEmail(@NonNull String email) { this.email = email; }

    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) { this.language = language; }

    public String getApi_token() {
        return api_token;
    }
    public void setApi_token(String api_token) { this.api_token = api_token; }

    public String getEmail_verified_at() {
        return email_verified_at;
    }
    public void setEmail_verified_at(String email_verified_at) { this.email_verified_at = email_verified_at; }

    @NonNull
    public String getActive() {
        return active;
    }
    public void setActive(@NonNull String active) { this.active = active; }

    public String getCreated_at() {
        return created_at;
    }
    public void setCreated_at(String created_at) { this.created_at = created_at; }

    public String getUpdated_at() {
        return updated_at;
    }
    public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }

    public String getAccess_token() {
        return access_token;
    }
    public void setAccess_token(String access_token) { this.access_token = access_token; }

    public String getToken_type() {
        return token_type;
    }
    public void setToken_type(String token_type) { this.token_type = token_type; }

    public Long getExpires_in() {
        return expires_in;
    }
    public void setExpires_in(Long expires_in) { this.expires_in = expires_in; }

    /**
     * Expects apiObject to contain both "user" and "token" objects and every key read below. A
     * missing key makes get return null, and the isJsonNull call then throws a
     * NullPointerException. A key present with a JSON null value becomes a null field.
     */
    public User(JsonObject apiObject) {

        JsonObject userJ = apiObject.getAsJsonObject("user");
        JsonObject tokenJ = apiObject.getAsJsonObject("token");

        // id and expires_in are read without the null check, so these two must hold actual
        // numbers.
        this.id = userJ.get("id").getAsInt();

        // Each string field follows the same pattern: a JSON null gives null, and any other value
        // goes through getAsString, so a number arrives as its text.
        this.name = userJ.get("name").isJsonNull() ? null: userJ.get("name").getAsString();
        this.surname = userJ.get("surname").isJsonNull() ? null: userJ.get("surname").getAsString();


        this.user_type = userJ.get("user_type").isJsonNull() ? null: userJ.get("user_type").getAsString();
        this.ragione_sociale = userJ.get("ragione_sociale").isJsonNull() ? null: userJ.get("ragione_sociale").getAsString();
        this.birthday_date = userJ.get("birthday_date").isJsonNull() ? null: userJ.get("birthday_date").getAsString();
        this.state = userJ.get("state").isJsonNull() ? null: userJ.get("state").getAsString();
        this.competition_type = userJ.get("competition_type").isJsonNull() ? null: userJ.get("competition_type").getAsString();
        this.email = userJ.get("email").isJsonNull() ? null: userJ.get("email").getAsString();
        this.language = userJ.get("language").isJsonNull() ? null: userJ.get("language").getAsString();
        this.api_token = userJ.get("api_token").isJsonNull() ? null: userJ.get("api_token").getAsString();
        this.email_verified_at = userJ.get("email_verified_at").isJsonNull() ? null: userJ.get("email_verified_at").getAsString();
        this.active = userJ.get("active").isJsonNull() ? null: userJ.get("active").getAsString();
        this.created_at = userJ.get("created_at").isJsonNull() ? null: userJ.get("created_at").getAsString();
        this.updated_at = userJ.get("updated_at").isJsonNull() ? null: userJ.get("updated_at").getAsString();

        this.access_token = tokenJ.get("access_token").isJsonNull() ? null: tokenJ.get("access_token").getAsString();
        this.token_type = tokenJ.get("token_type").isJsonNull() ? null: tokenJ.get("token_type").getAsString();
        // Stored as sent; isTokenExpired treats it as an absolute time in epoch milliseconds.
        this.expires_in = tokenJ.get("expires_in").getAsLong();
    }

    /**
     * True once the current time in milliseconds since the epoch reaches expires_in, e.g. with
     * expires_in 1000 the token counts as expired at clock value 1000 and later. A null expires_in
     * throws on unboxing.
     */
    public boolean isTokenExpired() {
        return (Calendar.getInstance().getTime().getTime() >= this.expires_in);
    }

}
