/*
 * Holds one shared pressCount, starting at zero, in an eagerly created instance that any caller
 * can read or change directly.
 */
package com.evnonor.singleton;

// kulaklık tuşuna basma sayısı için singleton yapısı.
public class Headphonepress {

    private static final Headphonepress ourInstance = new Headphonepress();

    public int pressCount = 0;

    public static Headphonepress getInstance() {
        if (Headphonepress.ourInstance == null) {
            return new Headphonepress();
        }
        return Headphonepress.ourInstance;
    }

    private Headphonepress() {
    }
}
