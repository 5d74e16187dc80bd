/*
 * Deferred visibility change: on replay it resumes the view when visible and pauses it otherwise.
 */
package com.PelbeTia.frozen;

final class VisibilityTask implements Runnable {
    final GLWallpaperEngine engine;
    private final boolean visible;

    VisibilityTask(GLWallpaperEngine glwallpaperengine, boolean visible) {
        engine = glwallpaperengine;

        this.visible = visible;
    }

    @Override
    public final void run() {
        // Uses engine.view directly, so it relies on running during replay, after the view is set.
        if (visible) {
            engine.view.onResume();
        } else {
            engine.view.onPause();
        }
    }
}
