package it.moko.ompandroiduser.entity;

/**
 * The server's error body, {"status_code": n}.
 */
public class ErrorBodyGsonModel {
    int status_code;

    public int getStatus_code() {
        return status_code;
    }
}
