/*
 * Deferred render-mode change: keeps the mode given at queue time and passes it to setRenderMode
 * when the engine replays its queue.
 */
package com.PelbeTia.frozen;

final class SetRenderModeTask implements Runnable {
    final GLWallpaperEngine engine;
    private final int renderMode;

    SetRenderModeTask(GLWallpaperEngine glwallpaperengine, int renderMode) {
        engine = glwallpaperengine;

        this.renderMode = renderMode;
    }

    @Override
    public final void run() {
        engine.setRenderMode(renderMode);
    }
}
