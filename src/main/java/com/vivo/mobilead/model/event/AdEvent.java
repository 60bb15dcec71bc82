/*
 * Event names passed to AdBase's report methods, which only log them through toString.
 */
package com.vivo.mobilead.model.event;

/** Events reported to the ad network. */
public enum AdEvent {
    SHOW, CLICK, LOADED
}
