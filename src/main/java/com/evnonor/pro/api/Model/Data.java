/*
 * Holds a response decoded by Gson from JSON with code, message, errors and extras keys, and
 * exposes each through a read-only getter.
 */
package com.evnonor.pro.api.Model;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("code")
    private int code = -100;
    @SerializedName("message")
    private String message;
    @SerializedName("errors")
    private Errors errors;
    @SerializedName("extras")
    private Extras extras;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Errors getErrors() {
        return errors;
    }

    public Extras getExtras() {
        return extras;
    }
}
