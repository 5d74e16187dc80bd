/*
 * Runs a GLES 2 live wallpaper. It builds a SkyRenderer, sets it to render only on request, and
 * runs a handler task that asks for one frame every 1000/fps ms until paused is set. Showing and
 * hiding the wallpaper route to onResume and onPause, which register or drop a tilt-sensor
 * listener according to the service's useGyro flag. Sensor readings are remapped for the display
 * rotation and passed to the renderer's setTilt. Settings come from the "frsettings" preferences,
 * which are read once in onCreate and again on each change, and they are copied into the service
 * and the renderer. Touches go to the renderer for sway and to a gesture detector for double taps.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Timer;

final class PelbeTiaEngine extends GLWallpaperEngine implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener, KeyEvent.Callback
{
    /**
     * Shared service whose handler runs the frame task; its useGyro and fps fields are written
     * here from preferences.
     */
    final PelbeTiaWallpaperService wallpaperService;
    /**
     * While true, scheduleFrame removes the pending post without posting again, so the frame loop
     * stops after at most one more tick.
     */
    private boolean paused;
    /**
     * A single instance for the engine's lifetime, so removeCallbacks can find and cancel the
     * pending post.
     */
    private final Runnable frameTask;
    /**
     * Copied from the doubleTap preference in onSharedPreferenceChanged.
     */
    boolean doubleTapEnabled;
    SkyRenderer renderer;
    private Display display;
    private GestureDetector gestureDetector;
    private SharedPreferences prefs;
    private Timer frameTimer;
    /**
     * The last tilt pair worked out in onSensorChanged. It is kept between events and passed to
     * setTilt.
     */
    private float tiltY;
    private float tiltX;
    SensorManager sensorManager;
    Sensor gyroscope;
    Sensor accelerometer;
    private WindowManager windowManager;
    
    public PelbeTiaEngine(final PelbeTiaWallpaperService wallpaperService, final Context context) {
        super(wallpaperService);
        // Must be false before the scheduleFrame call at the end of the constructor, or the first
        // frame would never be posted.
        this.paused = false;
        this.frameTask = new EngineFrameTask(this);
        this.doubleTapEnabled = true;
        this.wallpaperService = wallpaperService;
        // Requests a GLES 2 context, which the renderer's GLES20 calls need.
        this.setGlVersion(2);
        if (this.renderer == null) {
            this.renderer = new SkyRenderer(context);
        }
        this.setTouchEventsEnabled(true);
        // The renderer is created above so that it exists before it is handed to the GL view.
        this.setRenderer(this.renderer);
        // Frames render only on request, so they come solely from scheduleFrame.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Starts the frame loop. If the superclass view is still null, only the delayed post
        // happens and no render is requested.
        this.scheduleFrame();
    }
    
    /**
     * Runs from onVisibilityChanged(true). The sensor choice follows useGyro as last read from
     * preferences, so a change to Use_Gyro takes effect the next time the wallpaper is shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.paused = false;
        // Sensors are looked up and registered on every resume. The display is stored here because
        // onSensorChanged reads its rotation.
        if (this.wallpaperService.useGyro) {
            this.wallpaperService.useGyro = true;
            this.sensorManager = (SensorManager)this.wallpaperService.getSystemService("sensor");
            this.gyroscope = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Prefer the gyroscope, fall back to the accelerometer
            this.sensorManager.registerListener(this, (this.gyroscope != null) ? this.gyroscope : this.accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
            this.windowManager = (WindowManager)this.wallpaperService.getSystemService("window");
            this.display = this.windowManager.getDefaultDisplay();
        }
        else {
            // Drops any listener registered by an earlier resume when useGyro has been turned off.
            this.wallpaperService.useGyro = false;
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
            }
        }
        // Restarts the frame loop, which onPause stopped by setting paused.
        this.scheduleFrame();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters whenever onResume got a sensor manager, since useGyro may have changed
        // since then.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        // The pending post is not removed here. It runs once more, and scheduleFrame then sees
        // paused and posts nothing further.
        this.paused = true;
        if (this.renderer != null) {
            // Zeroes the renderer's drag sway so that it starts at rest on the next resume.
            this.renderer.resetSway();
        }
    }
    
    /**
     * Removing first keeps at most one post pending, even if this is called while a post is
     * queued. The delay uses integer division: fps 30 gives 1000/30 = 33 ms, and an fps of 0
     * throws ArithmeticException. The superclass view is read under its lock, and a render is
     * requested only when the view exists.
     */
    final void scheduleFrame() {
        this.wallpaperService.handler.removeCallbacks(this.frameTask);
        if (!this.paused) {
            this.wallpaperService.handler.postDelayed(this.frameTask, 1000 / this.wallpaperService.fps);
            synchronized (this.lock) {
                if (this.view != null) {
                    this.view.requestRender();
                }
            }
        }
    }
    
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
    
    @Override
    public final void onCreate(final SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // The listener is registered before the first read, so every later change is seen as well.
        this.prefs = this.wallpaperService.getSharedPreferences("frsettings", Context.MODE_PRIVATE);
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        // Applies the stored settings once at creation; the key argument is not used by that
        // method.
        this.onSharedPreferenceChanged(this.prefs, null);
        // Double taps are detected from the same touch stream that onTouchEvent passes to the
        // renderer.
        this.gestureDetector = new GestureDetector(new DoubleTapListener(this));
    }
    
    @Override
    public final void onDestroy() {
        // prefs is assigned in onCreate, so this teardown assumes onCreate has run.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (this.renderer != null) {
            this.setTouchEventsEnabled(false);
            SkyRenderer.reset();
            if (this.frameTimer != null) {
                this.frameTimer.cancel();
            }
        }
        // Removes the pending frame post so the task cannot call scheduleFrame on a destroyed
        // engine.
        this.wallpaperService.handler.removeCallbacks(this.frameTask);
        super.onDestroy();
    }
    
    /**
     * None of the key callbacks consume events; each returns false.
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return false;
    }
    
    @Override
    public final boolean onKeyLongPress(final int keyCode, final KeyEvent keyEvent) {
        return false;
    }
    
    @Override
    public final boolean onKeyMultiple(final int keyCode, final int count, final KeyEvent keyEvent) {
        return false;
    }
    
    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        return false;
    }
    
    /**
     * Only the horizontal offset is kept. The renderer's onTouch reads it to decide whether a drag
     * sways.
     */
    @Override
    public final void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
        if (this.renderer != null) {
            this.renderer.xOffset = xOffset;
        }
    }
    
    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        // With no gyroscope, accelerometer axes are remapped for each display rotation. Subtracting
        // 7 from the Y reading makes a reading of 7 on that axis count as level.
        if (this.gyroscope == null) {
            switch (this.display.getRotation()) {
                case Surface.ROTATION_0: {
                    this.tiltX = sensorEvent.values[0];
                    // Example: with the device held upright, values[1] near 9.8 gives tiltY 2.8,
                    // and setTilt raises the eye by 2.8 × 0.005 = 0.014.
                    this.tiltY = sensorEvent.values[1] - 7.0f;
                    break;
                }
                case Surface.ROTATION_90: {
                    this.tiltX = -sensorEvent.values[1];
                    this.tiltY = sensorEvent.values[0] - 7.0f;
                    break;
                }
                case Surface.ROTATION_180: {
                    this.tiltX = -sensorEvent.values[0];
                    this.tiltY = -sensorEvent.values[1] - 7.0f;
                    break;
                }
                case Surface.ROTATION_270: {
                    this.tiltX = sensorEvent.values[1];
                    this.tiltY = -sensorEvent.values[0] - 7.0f;
                    break;
                }
            }
        }
        else {
            // For the gyroscope the axes swap: at ROTATION_0, values[0] feeds tiltY and values[1]
            // feeds tiltX. The other rotations rotate the pair and flip signs.
            switch (this.display.getRotation()) {
                case Surface.ROTATION_0: {
                    this.tiltY = sensorEvent.values[0];
                    this.tiltX = sensorEvent.values[1];
                    break;
                }
                case Surface.ROTATION_90: {
                    this.tiltY = -sensorEvent.values[1];
                    this.tiltX = sensorEvent.values[0];
                    break;
                }
                case Surface.ROTATION_180: {
                    this.tiltY = -sensorEvent.values[0];
                    this.tiltX = -sensorEvent.values[1];
                    break;
                }
                case Surface.ROTATION_270: {
                    this.tiltY = sensorEvent.values[1];
                    this.tiltX = -sensorEvent.values[0];
                    break;
                }
            }
        }
        if (this.renderer != null) {
            // setTilt adds to the eye position rather than setting it, so steady readings move the
            // camera until it reaches the ±0.3 clamp.
            this.renderer.setTilt(this.tiltX, this.tiltY);
        }
    }
    
    /**
     * Reads every setting regardless of which key changed. Numeric settings are stored as strings,
     * and a non-numeric value makes parseInt throw NumberFormatException. particlecolor_key feeds
     * particleColor and particlespeed_key feeds particleSpeed.
     */
    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only stored here; sensor registration follows the new value at the next onResume.
        this.wallpaperService.useGyro = sharedPreferences.getBoolean("Use_Gyro", true);
        final boolean cloudsEnabled = sharedPreferences.getBoolean("enableClouds", true);
        final boolean rainbowEnabled = sharedPreferences.getBoolean("enableRainbow", false);
        this.doubleTapEnabled = sharedPreferences.getBoolean("doubleTap", true);
        // The new rate sets the delay from the next scheduleFrame call onward.
        this.wallpaperService.fps = Integer.parseInt(sharedPreferences.getString("fps_key", "30"));
        final String background = sharedPreferences.getString("background_key", "0");
        final String butterfly = sharedPreferences.getString("butterfly_key", "1");
        final String particleColor = sharedPreferences.getString("particlecolor_key", "0");
        final String particleSpeed = sharedPreferences.getString("particlespeed_key", "100");
        final String petalsCount = sharedPreferences.getString("petalscount_key", "6");
        final String chooseWood = sharedPreferences.getString("choosewood_key", "0");
        final String maxSizeButterflies = sharedPreferences.getString("setMaxSizeButterflies_key", "100");
        if (this.renderer != null) {
            this.renderer.fps = this.wallpaperService.fps;
            this.renderer.cloudsEnabled = cloudsEnabled;
            this.renderer.rainbowEnabled = rainbowEnabled;
            // setScene runs before setTreeType below, so its applyBackground sees the previous
            // treeType. The resource ids are picked again from the current type at the next
            // onSurfaceCreated.
            this.renderer.setScene(Integer.parseInt(background), Integer.parseInt(particleColor), Integer.parseInt(particleSpeed));
            this.renderer.setPetalCount(Integer.parseInt(petalsCount));
            this.renderer.setButterflyKind(Integer.parseInt(butterfly));
            this.renderer.setTreeType(Integer.parseInt(chooseWood));
            this.renderer.maxButterflies = Integer.parseInt(maxSizeButterflies);
        }
    }
    
    @Override
    public final void onSurfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // Stops frame posts before the superclass handles the lost surface. Nothing posts again
        // until scheduleFrame is called, for example from onResume when the wallpaper is shown.
        this.wallpaperService.handler.removeCallbacks(this.frameTask);
        super.onSurfaceDestroyed(surfaceHolder);
    }
    
    @Override
    public final void onTouchEvent(final MotionEvent motionEvent) {
        // The renderer updates sway from the event first, and then the detector checks it for a
        // double tap.
        super.onTouchEvent(motionEvent);
        this.renderer.onTouch(motionEvent);
        this.gestureDetector.onTouchEvent(motionEvent);
    }
    
    @Override
    public final void onVisibilityChanged(final boolean visible) {
        // Showing runs onResume, which registers the sensor and restarts frames; hiding runs
        // onPause, which unregisters and stops them.
        super.onVisibilityChanged(visible);
        if (visible) {
            this.onResume();
        }
        else {
            this.onPause();
        }
    }
}
