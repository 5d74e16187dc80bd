/*
 * Deferred setRenderer: holds the renderer until replay, then hands it to the engine, which
 * attaches it and pauses it if hidden.
 */
package com.PelbeTia.frozen;

final class SetRendererTask implements Runnable {
	final GLWallpaperEngine engine;
	private final GLRenderer renderer;

	SetRendererTask(GLWallpaperEngine glwallpaperengine,
			GLRenderer renderer) {
		engine = glwallpaperengine;

		this.renderer = renderer;
	}

	@Override
	public final void run() {
		engine.setRenderer(renderer);
	}
}
