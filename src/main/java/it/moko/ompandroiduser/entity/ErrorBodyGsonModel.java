package it.moko.ompandroiduser.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The server's error body, {"status_code": n}.
 */
public class ErrorBodyGsonModel {
    int status_code;

    public int getStatus_code() {
        return status_code;
    }

    /**
     * null where the body is empty or isn't a JSON object.
     */
    public static ErrorBodyGsonModel fromBody(String body) {
        try {
            return new Gson().fromJson(body, ErrorBodyGsonModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
