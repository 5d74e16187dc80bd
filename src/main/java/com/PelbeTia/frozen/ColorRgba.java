package com.PelbeTia.frozen;

/**
 * A colour kept as x, y, z, w for red, green, blue and alpha.
 */
public class ColorRgba extends Vector3 {
    public ColorRgba() {
    }

    public ColorRgba(float r, float g, float b, float a) {
        x = r;
        y = g;
        z = b;
        w = a;
    }

    /** Alpha is kept. */
    public final void setRgb(float r, float g, float b) {
        x = r;
        y = g;
        z = b;
    }
}
