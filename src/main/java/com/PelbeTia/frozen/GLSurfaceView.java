/*
 * Adapts Android's GLSurfaceView to the GLRenderer interface: the view registers itself as the
 * platform renderer and forwards each GL-thread callback, dropping the GL10 and EGLConfig
 * arguments.
 */
package com.PelbeTia.frozen;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL view that hands the GL thread's calls on to a GLRenderer.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView implements android.opengl.GLSurfaceView.Renderer {
    private GLRenderer renderer;

    public GLSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(GLRenderer renderer) {
        // The field is set before super.setRenderer, which starts the GL thread, so the first
        // callback already finds a renderer.
        this.renderer = renderer;
        super.setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderer.onDrawFrame();
    }
}
