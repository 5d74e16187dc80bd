/*
 * Deferred onPause: replays the pause on the engine once the view exists.
 */
package com.PelbeTia.frozen;

final class PauseTask implements Runnable {
	final GLWallpaperEngine engine;

	PauseTask(GLWallpaperEngine glwallpaperengine) {
		engine = glwallpaperengine;
	}

	@Override
	public final void run() {
		engine.onPause();
	}
}
