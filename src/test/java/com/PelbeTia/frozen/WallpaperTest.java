/*
 * Runs the live wallpaper service and engine under Robolectric with a GLES20 shadow that logs draw
 * modes instead of drawing, and calls the renderer directly as its GL thread would. Each test gets
 * a fresh service. create() builds an engine and show() then gives it a 1080 x 1920 surface, so
 * tests call them in that order before any frames. Settings go into the frsettings preferences
 * either before create(), to be read at start, or after it, to reach the running renderer. Private
 * fields of the renderer, view and GL thread are read by reflection through field().
 */
package com.PelbeTia.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Registering DrawLog as the GLES20 shadow for this class sends every glDrawArrays call to its
 * log.
 */
@Config(shadows = WallpaperTest.DrawLog.class)
public class WallpaperTest extends AppTestBase {
    /** Records the mode of every glDrawArrays call: 5 background, 0 particles, 4 tree. */
    @Implements(GLES20.class)
    public static class DrawLog extends ShadowGLES20 {
        /**
         * The list is static, so it is shared by every test in the class and must be cleared
         * before each one.
         */
        static final List<Integer> modes = new ArrayList<Integer>();

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            // The first and count arguments are dropped; only how often each mode is drawn gets
            // checked.
            modes.add(mode);
        }
    }

    /**
     * Both are rebuilt for each test: the service in startService, the engine only once create()
     * runs.
     */
    PelbeTiaWallpaperService service;
    PelbeTiaEngine engine;

    @Before
    public void startService() {
        // Cleared before the service is built, so no draw from an earlier test is counted.
        DrawLog.modes.clear();
        service = Robolectric.setupService(PelbeTiaWallpaperService.class);
    }

    private void create() {
        engine = (PelbeTiaEngine) service.onCreateEngine();
        // After onCreate the renderer holds the saved settings but the engine has no view yet; the
        // view appears once a surface exists.
        engine.onCreate(engine.getSurfaceHolder());
    }

    /** Surface and frame calls as the host and the GL thread make them. */
    private void show() {
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // The renderer needs its surface created before its size, and the size sets the camera
        // frustum.
        engine.renderer.onSurfaceCreated();
        engine.renderer.onSurfaceChanged(1080, 1920);
    }

    private int draws(int mode) {
        int count = 0;
        for (int drawn : DrawLog.modes) {
            // Counts the log entries equal to mode; DrawLog's comment gives the mode each part of
            // the scene uses.
            count += drawn == mode ? 1 : 0;
        }
        return count;
    }

    /**
     * type names the class that declares the field, because getDeclaredField searches only that
     * class. This lets a test reach fields a superclass declares, and SettingsScreenTest uses it
     * too.
     */
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void save(String key, String value) {
        // commit() writes synchronously, so the value is in place before the next engine call.
        service.getSharedPreferences("frsettings", 0).edit().putString(key, value).commit();
    }

    @Test
    public void setAsWallpaperAppliesSettingsAndBuildsTheView() throws Exception {
        save("background_key", "2");
        save("particlespeed_key", "150");
        create();
        assertEquals(2, engine.renderer.background);
        // The saved percentage 150 arrives as a speed factor of 1.5, and a later 50 as 0.5,
        // consistent with division by 100.
        assertEquals(1.5f, engine.renderer.speedFactor, 1e-6);
        assertNull(engine.view);
        show();
        assertTrue(engine.view instanceof WallpaperGLView);
        // 0 is GLSurfaceView.RENDERMODE_WHEN_DIRTY, so the view draws only when a frame is
        // requested.
        assertEquals(0, engine.view.getRenderMode());
        // The renderer field is declared on the package's own GLSurfaceView class, while the EGL
        // version and GL thread fields belong to android.opengl.GLSurfaceView, so each read names
        // its declaring class.
        assertSame(engine.renderer, field(engine.view, GLSurfaceView.class, "renderer"));
        assertEquals(2, field(engine.view, android.opengl.GLSurfaceView.class, "mEGLContextClientVersion"));
        // The GL thread's fields show the size and pause state the view passed on: 1920 high from
        // show(), and not paused once visible.
        Object glThread = field(engine.view, android.opengl.GLSurfaceView.class, "mGLThread");
        assertEquals(1920, field(glThread, glThread.getClass(), "mHeight"));
        assertFalse((Boolean) field(glThread, glThread.getClass(), "mRequestPaused"));
        // A new surface, as after a return from the lock screen, reaches the view too.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // mHasSurface being true after the destroy and re-create shows that the new surface was
        // handed on to the view's GL thread.
        assertTrue((Boolean) field(glThread, glThread.getClass(), "mHasSurface"));
    }

    @Test
    public void framesDrawTheSceneAndParticlesFallAndRespawn() throws Exception {
        create();
        show();
        // Non-zero ids mean each texture was generated and loaded when the surface was created.
        assertNotEquals(0, engine.renderer.shaderScene.scene.textureId);
        assertNotEquals(0, engine.renderer.treeTexture.textureId);
        assertNotEquals(0, engine.renderer.glowTexture.textureId);
        // In portrait 1080 x 1920, 0.055 stays the half-width and the half-height is stretched by
        // the aspect: 0.055 x 1920 / 1080 ≈ 0.0978. Landscape swaps the two.
        assertEquals(-0.055f, engine.renderer.camera.left, 1e-6);
        assertEquals(0.0978f, engine.renderer.camera.top, 1e-4);
        SpriteQuad[] petals = (SpriteQuad[]) field(engine.renderer.petalSystem, ParticleSystem.class, "particles");
        // One frame is expected to move this particle down by 0.03 and bring an alpha of 1.2 to
        // 0.975.
        float y = petals[0].y;
        petals[1].alpha = 1.2f;
        engine.renderer.onDrawFrame();
        assertEquals(y - 0.03f, petals[0].y, 1e-5);
        assertEquals(0.975f, petals[1].alpha, 1e-5);
        // Each frame makes one background draw (mode 5) and one tree draw (mode 4). With the
        // default 6 particles it also makes 6 x 5 petal draws and 6 x 10 glow draws in mode 0, 90
        // in all.
        assertEquals(1, draws(5));
        assertEquals(1, draws(4));
        assertEquals(6 * 5 + 6 * 10, draws(0));
    }

    @Test
    public void aLandscapeSurfaceWidensTheFrustumAndModelsSplitFacesIntoTriangles() {
        create();
        // Only the renderer is given the landscape size here; orientation 0 is what it is expected
        // to hold afterwards.
        engine.renderer.onSurfaceChanged(1920, 1080);
        assertEquals(-0.0978f, engine.renderer.camera.left, 1e-4);
        assertEquals(0.055f, engine.renderer.camera.top, 1e-6);
        assertEquals(0, engine.renderer.orientation);
        ObjModel pentagon = new ObjModel(service, "leaves5.obj");
        // The pentagon face is split into three triangles, 3 x 3 = 9 vertices. Positions hold
        // three floats per vertex, so index 9 starts the second triangle.
        assertEquals(9, pentagon.vertexCount);
        // The second triangle is corners 1, 3 and 4 of the pentagon.
        assertEquals(0.823f, pentagon.positions.get(9 + 3), 1e-6);
        assertEquals(-1.133f, pentagon.positions.get(9 + 4), 1e-6);
        assertEquals(0.944f, pentagon.texCoords.get(2), 1e-6);
    }

    @Test
    public void framesAreAskedForWhileVisibleOnly() {
        create();
        show();
        // Robolectric's main looper is paused, so idleFor advances its clock and runs only the
        // tasks that fall due.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(33));
        // After 33 ms of idling, the next frame request is again 33 ms away. That is 1000 / 30
        // rounded down, at the 30 fps the settings list opens with.
        assertEquals(Duration.ofMillis(33), looper.getNextScheduledTaskTime().minusMillis(android.os.SystemClock.uptimeMillis()));
        engine.onVisibilityChanged(false);
        looper.idleFor(Duration.ofMillis(33));
        assertTrue(looper.isIdle());
        // getNextScheduledTaskTime gives Duration.ZERO when nothing is queued, so hiding the
        // wallpaper leaves no frame request behind.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        engine.onVisibilityChanged(true);
        assertNotEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
        engine.onDestroy();
        // Destroying the engine also removes the request that visibility queued.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void savedSettingsReachTheRunningRenderer() throws Exception {
        // Saved before create(), these are read at start: choosewood 3 selects the R.raw.kizil
        // tree model and background 1 the R.raw.fon2 scene.
        save("choosewood_key", "3");
        save("background_key", "1");
        create();
        show();
        assertEquals(3, field(engine.renderer, SkyRenderer.class, "treeType"));
        assertEquals(R.raw.kizil, field(engine.renderer, SkyRenderer.class, "treeModelRes"));
        assertEquals(R.raw.fon2, engine.renderer.shaderScene.selection);
        // A landscape size change must keep the chosen tree rather than fall back to another.
        engine.renderer.onSurfaceChanged(1920, 1080);
        assertEquals(3, field(engine.renderer, SkyRenderer.class, "treeType"));
        assertEquals(R.raw.kizil, field(engine.renderer, SkyRenderer.class, "treeModelRes"));
        // Saved after start with no further engine call, these changes are expected to reach the
        // renderer and service at once.
        save("background_key", "3");
        save("choosewood_key", "2");
        save("particlespeed_key", "50");
        save("petalscount_key", "10");
        save("setMaxSizeButterflies_key", "140");
        save("fps_key", "60");
        service.getSharedPreferences("frsettings", 0).edit().putBoolean("enableClouds", false)
                .putBoolean("doubleTap", false).putBoolean("Use_Gyro", false).commit();
        SkyRenderer renderer = engine.renderer;
        assertEquals(R.raw.fon5, renderer.shaderScene.selection);
        assertEquals(0.90588236f, renderer.skyColor.x, 1e-6);
        assertEquals(2, field(renderer, SkyRenderer.class, "treeType"));
        assertEquals(0.5f, renderer.speedFactor, 1e-6);
        assertEquals(140, renderer.maxButterflies);
        assertEquals(60, renderer.fps);
        // The fps setting is held by both the renderer and the service, the gyro flag by the
        // service and double-tap by the engine.
        assertEquals(60, service.fps);
        assertFalse(engine.doubleTapEnabled);
        assertFalse(service.useGyro);
        renderer.onDrawFrame();
        // After these changes no tree draw is made. With 10 particles the mode-0 draws are 10 x 5
        // + 10 x 10 = 150.
        assertEquals(0, draws(4));
        assertEquals(10 * 5 + 10 * 10, draws(0));
    }

    @Test
    public void tiltMovesTheEyeWithinItsClamp() {
        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        // The gyroscope is registered before create() so that the engine finds it when it starts
        // listening.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        create();
        show();
        assertTrue(shadowOf(sensors).hasListener(engine, gyroscope));
        engine.onSensorChanged(SensorEventBuilder.newBuilder(gyroscope, new float[]{10, -2, 0}).build());
        // Readings scale by 0.005: 10 on x raises the eye 0.05, and -2 on y moves it 0.01 across
        // with the sign turned.
        assertEquals(0.05f, engine.renderer.camera.eyePosition.y, 1e-6);
        assertEquals(0.01f, engine.renderer.camera.eyePosition.x, 1e-6);
        engine.onSensorChanged(SensorEventBuilder.newBuilder(gyroscope, new float[]{100, -100, 0}).build());
        // 100 and -100 would give 0.5, so both axes are held at the 0.3 limit.
        assertEquals(0.3f, engine.renderer.camera.eyePosition.y, 1e-6);
        assertEquals(0.3f, engine.renderer.camera.eyePosition.x, 1e-6);
    }

    @Test
    public void tiltFallsBackToTheAccelerometerAndIsOffWhenDisabled() {
        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        // Only an accelerometer exists here, so the engine listens to it instead.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        create();
        show();
        assertTrue(shadowOf(sensors).hasListener(engine, accelerometer));
        // A reading of 7 on y counts as level.
        engine.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[]{2, 7, 0}).build());
        assertEquals(0.0f, engine.renderer.camera.eyePosition.y, 1e-6);
        // 2 on x gives -0.01, the same 0.005 scale with the sign turned.
        assertEquals(-0.01f, engine.renderer.camera.eyePosition.x, 1e-6);
        engine.onVisibilityChanged(false);
        service.getSharedPreferences("frsettings", 0).edit().putBoolean("Use_Gyro", false).commit();
        engine.onVisibilityChanged(true);
        // The gyro setting is read again when the wallpaper becomes visible, and with it off no
        // sensor listener remains.
        assertFalse(shadowOf(sensors).hasListener(engine));
    }

    private void touch(int action, long time, float x) {
        // Builds a single-pointer event at (x, 100) with a down time of 0; only the time, action
        // and x vary.
        engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
    }

    @Test
    public void dragSwaysScrollShiftsAndDoubleTapOpensSettings() {
        create();
        show();
        // xOffset 0.5 puts the scroll midway, away from both ends, so drags take effect.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(0.5f, engine.renderer.xOffset, 1e-6);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 10, 0.05f);
        // A 0.05 drag gives a sway of -50, and each frame eases it back by 1.
        assertEquals(-50f, engine.renderer.spin, 1e-3);
        engine.renderer.onDrawFrame();
        assertEquals(-49f, engine.renderer.spin, 1e-3);
        touch(MotionEvent.ACTION_MOVE, 20, 1.05f);
        // A 1.0 drag still yields only -100, so the sway is held at that size.
        assertEquals(-100f, engine.renderer.spin, 1e-3);
        engine.renderer.onDrawFrame();
        assertEquals(-99f, engine.renderer.spin, 1e-3);
        // Back by half a step: the sway still ends at rest.
        touch(MotionEvent.ACTION_MOVE, 25, 1.0495f);
        for (int i = 0; i < 100; i++) {
            engine.renderer.onDrawFrame();
        }
        // The zero tolerance requires spin to be exactly 0 after the 100 frames, not just near it.
        assertEquals(0f, engine.renderer.spin, 0f);
        touch(MotionEvent.ACTION_UP, 30, 1.05f);
        // A down 70 ms after the last up counts as a double tap and opens the settings screen.
        touch(MotionEvent.ACTION_DOWN, 100, 1.05f);
        Intent intent = started();
        assertEquals(WallpaperSettings.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void doubleTapDoesNothingWhenOffAndDragsAreIgnoredAtTheScrollEnds() {
        // doubleTap is saved as off before the engine starts.
        service.getSharedPreferences("frsettings", 0).edit().putBoolean("doubleTap", false).commit();
        create();
        show();
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 10, 0.05f);
        // Unlike the drag test, no offset was reported first, and this drag leaves the sway at 0.
        assertEquals(0f, engine.renderer.spin, 1e-3);
        touch(MotionEvent.ACTION_UP, 30, 0.05f);
        touch(MotionEvent.ACTION_DOWN, 100, 0.05f);
        // The second down comes at the same timing as in the drag test, yet no activity starts.
        assertNull(started());
    }
}
