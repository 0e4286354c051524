/*
 * Buffers characters until a newline, then logs the gathered line at verbose level under the
 * GLSurfaceView tag.
 */
package com.jallelix.games.opengl;

import android.util.Log;

import java.io.Writer;

/**
 * Logs what is written to it, a line at a time.
 */
final class GLLogWriter extends Writer {
  private final StringBuilder line = new StringBuilder();

  @Override
  public final void write(char[] buf, int offset, int count) {
    for (int i = 0; i < count; i++) {
      char c = buf[offset + i];
      // The newline ends the line and is never itself logged.
      if (c == '\n') {
        flush();
      } else {
        line.append(c);
      }
    }
  }

  @Override
  public final void flush() {
    // Empty lines are skipped, so a second newline in "\n\n" logs nothing.
    if (line.length() > 0) {
      Log.v("GLSurfaceView", line.toString());
      line.delete(0, line.length());
    }
  }

  @Override
  public final void close() {
    flush();
  }
}
