/*
 * Implements only GL, unlike the platform's GLImpl, which also implements GL10 and GL11.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the platform's native GL binding, which EGL10's constants create: a plain GL with
 * no native code. Test class path only.
 */
public class GLImpl implements GL {
  public GLImpl() {
  }
}
