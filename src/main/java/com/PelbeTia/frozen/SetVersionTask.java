/*
 * Deferred GL client version: holds the version until replay, then reruns the engine's reflective
 * setGlVersion call.
 */
package com.PelbeTia.frozen;

final class SetVersionTask implements Runnable {
    final GLWallpaperEngine engine;
    private final int version;

    SetVersionTask(GLWallpaperEngine glwallpaperengine, int version) {
        engine = glwallpaperengine;

        this.version = version;
    }

    @Override
    public final void run() {
        engine.setGlVersion(version);
    }
}
