package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in, for the tests, of the device's native GL binding, which the test class path lacks.
 * It renders nothing.
 */
public class GLImpl implements GL {
}
