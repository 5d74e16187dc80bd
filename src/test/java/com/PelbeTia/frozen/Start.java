/*
 * Prints to standard output what the launcher screen shows and the state of the wallpaper renderer
 * after three hand-driven frames. Nothing is asserted, so the run fails only if a call throws.
 */
package com.PelbeTia.frozen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Starts the app in its host here, Robolectric, as a user and the system would: the launcher
 * screen from the launcher intent, then the live wallpaper. Left out of the test suite; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so the run needs one. The component's class is loaded by name and must extend Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // printed views are the ones first shown.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + launcher.getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView());

        // Follows the host's order of calls: engine creation, surface creation, a 1080 x 1920
        // portrait size, then visibility.
        PelbeTiaWallpaperService service = Robolectric.setupService(PelbeTiaWallpaperService.class);
        PelbeTiaEngine engine = (PelbeTiaEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Robolectric's GL thread cannot start: call the renderer as that thread would.
        SkyRenderer renderer = engine.renderer;
        renderer.onSurfaceCreated();
        renderer.onSurfaceChanged(1080, 1920);
        for (int i = 0; i < 3; i++) {
            renderer.onDrawFrame();
        }
        System.out.println("== The wallpaper after 3 frames at 1080 x 1920:");
        System.out.println("background " + renderer.background + ", tree type " + field(renderer, "treeType")
                + ", particles " + field(renderer, "petalCount") + " x 5 petals and x 10 glow, fps " + renderer.fps
                + ", eye (" + renderer.camera.eyePosition.x + ", " + renderer.camera.eyePosition.y + ", "
                + renderer.camera.eyePosition.z + "), frustum " + renderer.camera.left + " / "
                + renderer.camera.right + " / " + renderer.camera.bottom + " / " + renderer.camera.top);
        // onDestroy ends the engine so that its queued frame requests do not outlive the run.
        engine.onDestroy();
    }

    /**
     * getDeclaredField looks only in the runtime class of owner, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Prints visible text depth-first in child order. An invisible or gone view hides its whole
     * subtree, buttons print in brackets, and text views with empty text print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
