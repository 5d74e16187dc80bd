/*
 * Runnable that the service handler runs; it calls the engine's scheduleFrame, which posts this
 * same task again, and that repeated post is the frame loop.
 */
package com.PelbeTia.frozen;

final class EngineFrameTask implements Runnable {
    final PelbeTiaEngine engine;

    EngineFrameTask(PelbeTiaEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        engine.scheduleFrame();
    }
}
