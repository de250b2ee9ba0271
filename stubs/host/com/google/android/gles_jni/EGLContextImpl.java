package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** EGL stand-in for the test class path: keeps the handle and makes no native GL. */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    /**
     * getGL gives null in this stub, where Android's EGLContextImpl returns its GL object.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
