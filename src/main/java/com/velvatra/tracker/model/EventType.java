package com.velvatra.tracker.model;

/**
 * Kind of a tracker event: a page view or a click.
 */
public enum EventType {
    PV,
    CLICK
}
