package com.PelbeTia.frozen;

import android.content.Context;
import android.view.SurfaceHolder;

final class WallpaperGLView extends GLSurfaceView {
    final GLWallpaperEngine engine;

    WallpaperGLView(GLWallpaperEngine glwallpaperengine, Context context) {
        super(context);
        engine = glwallpaperengine;
    }

    /**
     * Makes the GL view draw into the wallpaper engine's surface instead of a holder of its own.
     * The super constructor asks before engine is set, and gets the view's own holder.
     */
    @Override
    public final SurfaceHolder getHolder() {
        return engine == null ? super.getHolder() : engine.getSurfaceHolder();
    }
}
