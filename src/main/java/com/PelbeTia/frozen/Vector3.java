/*
 * Four plain floats; w gives room for the alpha ColorRgba keeps.
 */
package com.PelbeTia.frozen;

public class Vector3 {
    public float x;
    public float y;
    public float z;
    public float w;
}
