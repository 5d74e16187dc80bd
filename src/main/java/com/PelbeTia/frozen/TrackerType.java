/*
 * Three tracker kinds: app, global and ecommerce.
 */
package com.PelbeTia.frozen;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER
}
