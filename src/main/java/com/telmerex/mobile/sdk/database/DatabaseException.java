package com.telmerex.mobile.sdk.database;

public class DatabaseException extends Exception {

    public DatabaseException(String message) {
        super(message);
    }
}
