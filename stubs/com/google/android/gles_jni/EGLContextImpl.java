/*
 * Stand-in for the device: Android's EGL context, pure Java (the real class needs native code that
 * Robolectric lacks). It stands for the one context the stand-in EGL reports.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    final long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
