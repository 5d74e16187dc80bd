/*
 * Deferred onResume: replays the resume on the engine once the view exists.
 */
package com.PelbeTia.frozen;

final class ResumeTask implements Runnable {
	final GLWallpaperEngine engine;

	ResumeTask(GLWallpaperEngine glwallpaperengine) {
		engine = glwallpaperengine;
	}

	@Override
	public final void run() {
		engine.onResume();
	}
}
