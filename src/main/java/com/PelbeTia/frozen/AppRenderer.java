/*
 * Marker interface: an app renderer is a GLRenderer with no added methods.
 */
package com.PelbeTia.frozen;

public interface AppRenderer extends GLRenderer {
}
