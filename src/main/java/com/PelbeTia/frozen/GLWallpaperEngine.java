/*
 * Bridges the wallpaper engine's lifecycle to a GL view that cannot exist until the first surface
 * arrives. Under one lock, each lifecycle or setup call either goes straight to the view or, while
 * view is null, is queued as a task object. onSurfaceCreated builds the view, replays the queue in
 * arrival order and empties it. The replayed tasks call back into these same methods, which now
 * find a view and forward directly; because synchronized is reentrant, this works while the lock
 * is already held.
 */
package com.PelbeTia.frozen;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GLWallpaperEngine extends WallpaperService.Engine {
    final PelbeTiaWallpaperService owner;
    private int renderMode;
    GLSurfaceView view;
    /**
     * Guards view and pendingCalls; the callbacks take it so queuing and replay cannot interleave.
     */
    Object lock = new Object();
    // Calls made before the view exists; replayed once the surface is created.
    private List<Runnable> pendingCalls = new ArrayList<Runnable>();

    public GLWallpaperEngine(
            PelbeTiaWallpaperService service) {
        // WallpaperService.Engine is an inner class, so the enclosing service instance must be
        // named for the super constructor.
        service.super();
        owner = service;
    }

    public void onResume() {
        synchronized (lock) {
            if (view != null) {
                view.onResume();
            } else {
                pendingCalls.add(new ResumeTask(this));
            }
        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        synchronized (lock) {

        }
    }

    @Override
    public void onDestroy() {
        synchronized (lock) {
            if (view != null) {
                view.destroyDrawingCache();
                view.surfaceDestroyed(getSurfaceHolder());
                super.onDestroy();
            }
        }
    }

    public final void setGlVersion(int version) {
        synchronized (lock) {
            // Looked up reflectively; if the method is missing the call is ignored.
            Method method;
            try {
                method = GLSurfaceView.class.getMethod("setEGLContextClientVersion",
                        new Class[]{Integer.TYPE});
            } catch (NoSuchMethodException exception) {
                // Returns before queuing, so a missing method also drops the deferred call.
                return;
            }
            if (view != null) {
                try {
                    // Failures from the reflective call are swallowed, and the version is then
                    // simply not applied.
                    method.invoke(view, new Object[]{version});
                } catch (IllegalAccessException exception) {
                } catch (InvocationTargetException exception) {
                }
            } else {
                pendingCalls.add(new SetVersionTask(this, version));
            }
        }
    }

    public final void setRenderer(GLRenderer renderer) {
        synchronized (lock) {
            if (view != null) {
                view.setRenderer(renderer);
                // A renderer attached while the wallpaper is hidden is paused at once, so the view
                // starts out paused.
                if (!isVisible()) {
                    view.onPause();
                }
            } else {
                pendingCalls.add(new SetRendererTask(this, renderer));
            }
        }
    }

    public final void setRenderMode(int renderMode) {
        synchronized (lock) {
            if (view != null) {
                view.setRenderMode(renderMode);
            } else {
                // The mode is also kept in the field; the queued task applies it to the view on
                // replay.
                this.renderMode = renderMode;
                pendingCalls.add(new SetRenderModeTask(this, renderMode));
            }
        }
    }

    public void onPause() {
        synchronized (lock) {
            if (view != null) {
                view.onPause();
            } else {
                pendingCalls.add(new PauseTask(this));
            }
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        synchronized (lock) {
            if (view != null) {
                view.surfaceChanged(holder, format, width, height);
            } else {
                // Holder, format and size are captured here so the replay passes the same values.
                pendingCalls.add(new SurfaceChangedTask(this, holder, format, width, height));
            }
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        synchronized (lock) {
            // Only the first surface creation builds the view and replays the queue; every
            // creation hands the new surface to the view.
            if (view == null) {
                super.onSurfaceCreated(surfaceHolder);
                view = new WallpaperGLView(this, owner);
                Iterator i = pendingCalls.iterator();
                while (i.hasNext()) {
                    ((Runnable) i.next()).run();
                }
                // Cleared after replay so no task runs twice.
                pendingCalls.clear();
            }
            view.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        synchronized (lock) {
            if (view != null) {
                // Tells the view first, then the base engine, and only while a view exists.
                view.surfaceDestroyed(getSurfaceHolder());
                super.onSurfaceDestroyed(getSurfaceHolder());
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The base engine is updated outside the lock; only the view handling is guarded.
        super.onVisibilityChanged(visible);
        synchronized (lock) {
            if (view != null) {
                if (visible) {
                    view.onResume();
                } else {
                    view.onPause();
                }
            } else {
                pendingCalls.add(new VisibilityTask(this, visible));
            }
        }
    }
}
