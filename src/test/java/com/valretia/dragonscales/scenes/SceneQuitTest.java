package com.valretia.dragonscales.scenes;

import com.valretia.osiki.app.scenes.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneQuitTest {
    void go() throws Exception {
        long t0 = System.currentTimeMillis();
        try {
            GameDriver.launchToMainMenu();
        } catch (AssertionError e) {
            java.lang.reflect.Field f = com.valretia.osiki.app.a.DefaultAssetService.class.getDeclaredField("assetManager");
            f.setAccessible(true);
            com.badlogic.gdx.assets.AssetManager am = (com.badlogic.gdx.assets.AssetManager) f.get(GameDriver.hub().assets);
            System.out.println("STUCK after " + (System.currentTimeMillis() - t0) + "ms queued " + am.getQueuedAssets() + " progress " + am.getProgress() + "\n" + am.getDiagnostics());
            for (String fn : new String[] {"loadQueue", "tasks"}) { java.lang.reflect.Field g = com.badlogic.gdx.assets.AssetManager.class.getDeclaredField(fn); g.setAccessible(true); System.out.println("FIELD " + fn + " " + g.get(am)); }
            java.lang.reflect.Field g = com.badlogic.gdx.assets.AssetManager.class.getDeclaredField("tasks"); g.setAccessible(true);
            for (Object task : (com.badlogic.gdx.utils.Array<?>) g.get(am)) { for (String fn : new String[] {"assetDesc", "asyncDone", "dependenciesLoaded", "depsFuture", "loadFuture", "cancel", "asset", "ignore"}) { try { java.lang.reflect.Field h = task.getClass().getDeclaredField(fn); h.setAccessible(true); Object v = h.get(task); System.out.println("TASK " + fn + " = " + v + (v instanceof java.util.concurrent.Future ? " done " + ((java.util.concurrent.Future<?>) v).isDone() : "")); } catch (NoSuchFieldException x) { System.out.println("no " + fn); } } }
            for (Thread t : Thread.getAllStackTraces().keySet()) if (false) { System.out.println("THREAD " + t + " " + t.getState()); for (StackTraceElement s : t.getStackTrace()) System.out.println("   " + s); }
            throw e;
        }
        System.out.println("OK after " + (System.currentTimeMillis() - t0));
    }
    @Test public void a() throws Exception { go(); }
    @Test public void b() throws Exception { go(); }
    @Test public void c() throws Exception { go(); }
    @Test public void d() throws Exception { go(); }
    @Test public void e() throws Exception { go(); }
}
