package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the platform class, whose getEGL() needs the device's native EGL: it hands out
 * the GPU stand-in instead. Test class path only.
 */
public abstract class EGLContext {
  public static EGL getEGL() {
    return StandInGpu.egl();
  }

  public abstract GL getGL();
}
