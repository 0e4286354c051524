/*
 * Static registry of shared game state: the Android context, texture cache, activity, input
 * controller, item list and mover, timer, screen and display sizes with their scale, viewport and
 * camera. Every field is public, mutable and assigned elsewhere. openRawResource goes through
 * context, so context must be set before it is called. The static block constructs an Empty when
 * the class loads.
 */
package com.jallelix.games.core;

import android.content.Context;

import com.jallelix.games.input.Controller;
import com.jallelix.games.input.Empty;
import com.jallelix.games.motion.ItemList;
import com.jallelix.games.motion.JewelMover;
import com.jallelix.games.opengl.Camera;
import com.jallelix.games.opengl.GameActivity;
import com.jallelix.games.opengl.Viewport;
import com.jallelix.games.scene.Timer;
import com.jallelix.games.texture.TextureCache;

import java.io.InputStream;

public final class Globals {
  public static Context context;
  public static TextureCache textures;
  public static GameActivity activity;
  public static Controller controller;
  public static ItemList items;
  public static JewelMover mover;

  public static Timer timer;

  public static int screenWidth;
  public static int screenHeight;
  public static int displayWidth;
  public static int displayHeight;
  public static float scaleX;
  public static float scaleY;

  public static Viewport gameThread;
  public static Camera camera;
  
  static {
    new Empty();  // static initializer
  }
  
  public static InputStream openRawResource(final int id){
    return context.getResources().openRawResource(id);
  }
}
