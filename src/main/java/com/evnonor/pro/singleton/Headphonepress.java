/*
 * Holds one shared, eagerly created press counter that callers read and change directly through
 * pressCount.
 */
package com.evnonor.pro.singleton;

public class Headphonepress {

    public int pressCount;

    private static final Headphonepress ourInstance = new Headphonepress();

    public static Headphonepress getInstance() {
        return ourInstance == null ? new Headphonepress() : ourInstance;
    }

    private Headphonepress() {
        pressCount = 0;
    }
}
