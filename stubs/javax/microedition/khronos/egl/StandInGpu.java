/*
 * Every EGL and GL call goes through two dynamic proxies sharing one display, config, context and
 * surface, so each create call returns the same object.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

/**
 * The GPU's stand-in, for Robolectric, which has none: EGL10/EGL11 and GL10/GL11 answering as a
 * driver would, with one display, one RGB565 config with a 16-bit depth buffer, contexts and
 * window surfaces, fresh ids from glGen*, no errors, and a buffer swap that waits for the next
 * 60 Hz frame. Nothing is drawn. In javax.* so that Robolectric's sandbox and the test share one
 * copy. Test class path only.
 */
public final class StandInGpu {
  private static final AtomicInteger ids = new AtomicInteger(1);
  private static final EGLDisplay display = new EGLDisplay() {};
  private static final EGLConfig config = new EGLConfig() {};
  private static final Object gl = Proxy.newProxyInstance(StandInGpu.class.getClassLoader(),
      new Class<?>[] {GL10.class, GL10Ext.class, GL11.class, GL11Ext.class, GL11ExtensionPack.class},
      StandInGpu::gl);
  private static final EGLContext context = new EGLContext() {
    @Override
    public javax.microedition.khronos.opengles.GL getGL() {
      return (javax.microedition.khronos.opengles.GL) gl;
    }
  };
  private static final EGLSurface surface = new EGLSurface() {};
  private static final EGL egl = (EGL) Proxy.newProxyInstance(StandInGpu.class.getClassLoader(),
      new Class<?>[] {EGL10.class, EGL11.class}, StandInGpu::egl);

  private StandInGpu() {
  }

  static EGL egl() {
    return egl;
  }

  private static Object egl(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "eglGetDisplay":
      case "eglGetCurrentDisplay":
        return display;
      case "eglCreateContext":
      case "eglGetCurrentContext":
        return context;
      case "eglCreateWindowSurface":
      case "eglCreatePbufferSurface":
      case "eglCreatePixmapSurface":
      case "eglGetCurrentSurface":
        return surface;
      case "eglGetError":
        return EGL10.EGL_SUCCESS;
      case "eglInitialize":
        // Reports EGL version 1.0 whatever the driver would give.
        if (args[1] != null) {
          ((int[]) args[1])[0] = 1;
          ((int[]) args[1])[1] = 0;
        }
        return true;
      // Requested attributes are ignored; one config is always reported.
      case "eglChooseConfig":
        EGLConfig[] configs = (EGLConfig[]) args[2];
        if (configs != null && configs.length > 0) {
          configs[0] = config;
        }
        ((int[]) args[4])[0] = 1;
        return true;
      case "eglGetConfigAttrib":
        ((int[]) args[3])[0] = attribute((Integer) args[2]);
        return true;
      case "eglSwapBuffers":
        try {
          Thread.sleep(16);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        return true;
      case "eglQueryString":
        return "";
      default:
        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
    }
  }

  private static int attribute(int name) {
    switch (name) {
      case EGL10.EGL_RED_SIZE:
      case EGL10.EGL_BLUE_SIZE:
        return 5;
      case EGL10.EGL_GREEN_SIZE:
        return 6;
      case EGL10.EGL_DEPTH_SIZE:
        return 16;
      default:
        return 0;
    }
  }

  private static Object gl(Object proxy, Method method, Object[] args) {
    // One counter feeds every glGen* kind, so no id repeats.
    if (method.getName().startsWith("glGen") && args != null && args.length == 3 && args[1] instanceof int[]) {
      int[] out = (int[]) args[1];
      for (int i = 0; i < (Integer) args[0]; i++) {
        out[(Integer) args[2] + i] = ids.getAndIncrement();
      }
    }
    Class<?> type = method.getReturnType();
    if (type == int.class) {
      return 0;
    } else if (type == boolean.class) {
      return Boolean.FALSE;
    } else if (type == String.class) {
      return "";
    } else if (type == float.class) {
      return 0.0f;
    }
    return null;
  }
}
