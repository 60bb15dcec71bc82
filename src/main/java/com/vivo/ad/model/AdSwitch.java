/*
 * Wraps a single int that getValue returns unchanged.
 */
package com.vivo.ad.model;

/** A server-side on/off setting of an ad: 1 is on. */
public class AdSwitch {
    private final int value;

    public AdSwitch(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
