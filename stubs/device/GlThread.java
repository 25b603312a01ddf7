/*
 * Stand-in for the device's GL thread (no surface ever arrives under Robolectric, so nothing calls
 * create()/render()): it hands the renderer the GL stand-in, then runs onSurfaceCreated,
 * onSurfaceChanged(1920, 1200) and onDrawFrame per frame, and turns taps into MotionEvents on the view.
 * It also gives the media player (a device part) a length for every music file.
 */
package device;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public final class GlThread {
    public static final int WIDTH = 1920, HEIGHT = 1200;
    private static final Object GL = GlStandIn.create();
    private static final Field LAST_FRAME_TIME;

    static {
        try {
            LAST_FRAME_TIME = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            LAST_FRAME_TIME.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private GlThread() { }

    /** What the GL thread does once the surface is there: create() and the first resize(). */
    public static void start() {
        // The device's media player: every music file plays as a one-hour clip (a looped short clip
        // makes ShadowMediaPlayer post ever more completion events, slowing each frame down).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        new MediaPlayer().release();
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20((GL20) GL);
        graphics.onSurfaceCreated((GL10) GL, null);
        graphics.onSurfaceChanged((GL10) GL, WIDTH, HEIGHT);
    }

    /** Runs n frames of 1/60 s of game time each, with the main looper's queue run in between. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(16);
            frame();
        }
    }

    private static void frame() {
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        try {
            LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - 1_000_000_000L / 60);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        graphics.onDrawFrame((GL10) GL);
    }

    /** Runs frames for about the given seconds of game time. */
    public static void seconds(float s) {
        frames(Math.round(s * 60));
    }

    /** A tap at screen pixel (x, y), y down; it reaches scene2d on the next frames. */
    public static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    private static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Around pause or finish the backend waits for a frame: keep frames coming on another thread. */
    public static void whileWaiting(Runnable lifecycleStep) {
        final AtomicBoolean done = new AtomicBoolean();
        Thread frames = new Thread(() -> {
            while (!done.get()) {
                frame();
                try { Thread.sleep(5); } catch (InterruptedException e) { return; }
            }
        });
        frames.start();
        try {
            lifecycleStep.run();
        } finally {
            done.set(true);
            try { frames.join(); } catch (InterruptedException ignored) { }
        }
    }
}
