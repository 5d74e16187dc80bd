package com.PelbeTia.frozen;

/**
 * What the GL thread calls: once per new surface, on every size change and once per frame.
 */
public interface GLRenderer {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();
}
