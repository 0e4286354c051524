package com.jallelix.games.opengl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.audio.AudioManager;
import com.jallelix.games.core.Globals;
import com.jallelix.games.input.Controller;
import com.jallelix.games.input.EventHandler;
import com.jallelix.games.input.MultiTouchHandler;
import com.jallelix.games.input.TouchHandler;
import com.jallelix.games.motion.ItemList;
import com.jallelix.games.scene.Scene;
import com.jallelix.games.scene.Timer;
import com.jallelix.games.texture.TextureCache;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base game activity. It sets up the OpenGL view, the game thread and the in-game menu, and
 * hands system input off to the game.
 */
public abstract class GameActivity extends Activity implements SensorEventListener {
  private SensorManager sensorManager;
  private EventHandler touchHandler;
  private GLSurfaceView glView;
  private long lastTouchTime;
  
  //need to be set before onCreate
  protected int exitTextRes;
  final int helpTextRes = R.string.helpText;
  protected int continueTextRes;
  /**
   * Design size in game units, portrait; updateScreenSize may widen designWidth.
   */
  protected int designWidth = 320;
  protected int designHeight = 480;
  /**
   * Passed to the Camera.
   */
  private int cacheSize = 250;

  //visibles
  private View menuLayout;
  protected ViewGroup freeUseLayout;
  /**
   * Set and cleared on the UI thread by the loading runnables; back presses are ignored while it
   * is set.
   */
  final AtomicBoolean loading = new AtomicBoolean(false);
  private boolean menuShowing = false;

  /**
   * Create an in-game menu button listener that will exit out gracefully.
   */
  private View.OnClickListener exitListener = new ExitClickListener(this);
  /**
   * Create an in-game menu button listener that will resume a game.
   */
  private View.OnClickListener continueListener =   new ResumeClickListener(this);
  private View.OnClickListener helpListener = new HelpClickListener(this);

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // First, lets make this app full screen.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The window feature request above must come before setContentView, or Android throws.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Activate the surface view.
    setContentView(R.layout.main);

    // Reset the frame statistics.
    FrameStats.instance.reset();

    // Initialize the OpenGL context.
    glView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
    menuLayout = findViewById(R.id.igm_layout);
    freeUseLayout = (ViewGroup) findViewById(R.id.igm_free_use_layout);
    // Must come before setRenderer, which throws once the render thread exists.
    glView.setDefaultConfigChooser(false);

    Globals.timer = new Timer();

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);

  	int screenWidth = this.designWidth;
  	int screenHeight = this.designHeight;
  	int scrWidth = this.designWidth;
  	int scrHeight = this.designHeight;
    // Keep the design width and fit the height to the display's aspect ratio.
    if(dm.heightPixels != scrHeight) {
  		// Example: a 480x800 display gives ra = 1.667 and scrHeight = (int)(1.667 * 320) = 533.
  		float ra = (float)dm.heightPixels / (float)dm.widthPixels;
  		scrHeight = (int) (ra * scrWidth);
  	}
  	
  	Globals.displayWidth = dm.widthPixels;
		Globals.displayHeight = dm.heightPixels;
		Globals.screenWidth = scrWidth;
		Globals.screenHeight = scrHeight;
		// Maps display pixels to game units; at 480x800 scaleX = 320 / 480 = 0.667 and scaleY =
		// 533 / 800 = 0.666.
		Globals.scaleX = (float)scrWidth / dm.widthPixels;	
		Globals.scaleY = (float)scrHeight / dm.heightPixels;
    // These read back scrWidth and scrHeight, so the game gets 320 by 533 in the example.
    int gameWidth = Globals.screenWidth;
    int gameHeight = Globals.screenHeight;
    
    // Store ourselves globally.
    Globals.activity = this;

    // Instantiate the image resource cache.
    Globals.textures = new TextureCache();

    Globals.items = new ItemList();

    Globals.camera = new Camera(cacheSize);
    // Instantiate the input controller.
    Globals.controller = new Controller();

    // Find out if the platform supports multi touch.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
      // Before Eclair (API 5) the platform reports no multi-touch, so the single-touch handler is
      // used.
      touchHandler = new TouchHandler();
    } else {
      touchHandler = new MultiTouchHandler();
    }

    // Create the game, its renderer and the thread that updates it.
    Scene game = createGame(gameWidth, gameHeight);
    // The game, renderer and game thread all get the same fitted size.
    GameRenderer renderer = new GameRenderer(this, game, gameWidth, gameHeight);
    GameThread thread = new GameThread(renderer);
    thread.setScene(game);

    // Start the thread
    Thread gameThread = new Thread(thread, "GameThread");
    // Globals.gameThread is set only after the thread starts, and input before that is ignored by
    // isGameRunning.
    gameThread.start();
    Globals.gameThread = thread;

    // Set the renderer
    glView.setRenderer(renderer);

    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
  }

  /**
   * Widen the design width so that the design height fits the display's aspect ratio.
   */
  public final void updateScreenSize() {
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);

    float ratio = (float)dm.heightPixels / dm.widthPixels;
    // Only displays wider than 2:3 change it. At 480x640 the ratio is 1.333, so designWidth
    // becomes (int)(480 / 1.333 + 0.5) = 360. It never shrinks.
    if (ratio < ((float)designHeight) / designWidth) {

      //update designWidth
      designWidth = (int)(designHeight / ratio + 0.5f);
    }
  }

  /**
   * Hide the in-game menu.
   */
  final void hideInGameMenu() {
    if (menuLayout != null) {
      menuLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Pause the game.
   */
  protected void pauseGame() {
    // Audio is paused even when there is no game thread yet.
    AudioManager.pauseAll();
    if (Globals.gameThread != null) {
      Globals.gameThread.pause();
    }
  }

  protected final void addFreeUseView(View view){
    // Without the free use layout the view is dropped.
    if(freeUseLayout != null){
      freeUseLayout.addView(view);
      freeUseLayout.setVisibility(View.VISIBLE);
    }
  }
  /**
   * Does nothing without a menu layout. With helpText null, the help button is left as the layout
   * has it.
   */
  protected void showInGameMenu(String continueText, String helpText, String exitText) {
    if (menuLayout == null) {
      return;
    }

    // Make the menu view visible first.
    menuLayout.setVisibility(View.VISIBLE);

    // Find the buttons we set listeners for.
    Button button = (Button) menuLayout.findViewById(R.id.igm_continue);
    button.setText(continueText);
    button.setOnClickListener(continueListener);

    // Looked up on the whole activity, not just the menu layout.
    Button exitButton = (Button) findViewById(R.id.igm_exit);
    exitButton.setText(exitText);
    exitButton.setOnClickListener(exitListener);

    Button helpButton = null;
    if(helpText != null){
      helpButton = (Button) findViewById(R.id.igm_help);
      helpButton.setVisibility(Button.VISIBLE);
      helpButton.setText(helpText);
      helpButton.setOnClickListener(helpListener);

      // INVISIBLE keeps the spacer's room in the layout while hiding it.
      findViewById(R.id.igm_help_space).setVisibility(View.INVISIBLE);
    }
    // Apply the right animations to each button.
    Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
    Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
    // The continue and exit buttons share one Animation instance.
    button.startAnimation(leftAnimation);
    if(helpButton != null)
    	helpButton.startAnimation(rightAnimation);
    exitButton.startAnimation(leftAnimation);
  }

  protected abstract Scene createGame(int width, int height);

  protected abstract void onGameReady();

  /**
   * Restart the paused game (if any).
   */
  protected void releaseGame(boolean resumeMusic) {
    // Restart the game
    if (Globals.gameThread != null) {
      if (Globals.gameThread.isPaused()) {
        Globals.gameThread.resume();
      }
    }
    if(resumeMusic){
      AudioManager.resumeMusic();
    }
  }
  
  /**
   * Called when the activity is about to be destroyed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    releaseGameResources();
  }

  /**
   * Only the activity stored in Globals.activity releases, so a destroyed older instance leaves a
   * newer one's game running. A second call finds gameThread null and only stops audio again.
   */
  public final void releaseGameResources() {
    if(Globals.activity == this) {
      AudioManager.stopAll();
      if (Globals.gameThread != null) {
        Globals.gameThread.release();
        Globals.gameThread = null;
        
        //wait for the game thread to act on the release
        try {
          // A 1 ms pause gives the game thread a chance to act on the release; interruption is
          // ignored.
          Thread.sleep(1);
        }
        catch (InterruptedException ex) {
          // This really should not happen.
        }
      }
    }
  }

  /**
   * Pause the game and show the in-game menu, unless it is already paused or loading.
   */
  @Override
  public void onBackPressed() {
    if (Globals.gameThread != null && !Globals.gameThread.isPaused() && !loading.get()) {
      pauseGame();
      // helpTextRes is always set, so the menu shown from here always has a help button.
      showInGameMenu(getString(continueTextRes), getString(helpTextRes), getString(exitTextRes));
    }
  }

  /**
   * Handle hardware key down events.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns false for volume keys and for game keys while the game is not running, so the system
    // still sees them.
    boolean handled = false;
    // Check to see if the player pressed the back button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Run default behavior.
      handled = super.onKeyDown(keyCode, event);
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      // Let the system handle the volume; the event is not reported as handled.
      super.onKeyDown(keyCode, event);
    } else {
      // Any other key goes to the game.
      handled = sendKeyDown(keyCode);
      try {
        // Every game key blocks the UI thread for 4 ms, even when the game ignores it.
        Thread.sleep(4);
      }
      catch (InterruptedException ex) {
        // This really should not happen.
      }
    }
    return handled;
  }

  /**
   * Handle hardware key up events.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean handled = false;
    // Check for the back button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Handle like normal.
      handled = super.onKeyUp(keyCode, event);
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      // Volume; the event is not reported as handled.
      super.onKeyUp(keyCode, event);
    } else {
      // Any other key goes to the game; the event is not reported as handled.
      sendKeyUp(keyCode);
      try {
        Thread.sleep(4);
      }
      catch (InterruptedException ex) {
        // This really should not happen.
      }
    }
    return handled;
  }

  /**
   * Default pause handler. Pauses the game and hides the loading screen, the in-game menu and
   * the free use layout.
   */
  @Override
  public void onPause() {
    super.onPause();
    // hideLoadingLayout below runs at once here, since runOnUiThread does so on the UI thread, so
    // the menu it may show is hidden right after.
    pauseGame();
    glView.onPause();
    if (sensorManager != null) {
      // The orientation sensor is registered only between onResume and onPause.
      sensorManager.unregisterListener(this);
    }
    hideLoadingLayout();
    
    hideInGameMenu();
    hideFreeUseLayout();
  }
  final protected void hideLoadingLayout(){
  	// Can be called from any thread; the work runs on the UI thread.
  	runOnUiThread(new HideLoadingRunnable(this));
  }
  final protected void showLoadingLayout(){
  	runOnUiThread(new ShowLoadingRunnable(this));
  }
  final protected void hideFreeUseLayout() {
    if(freeUseLayout!=null){
      freeUseLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Default resume handler.
   */
  @Override
  public void onResume() {
    super.onResume();
    glView.onResume();
    if(loading.get()){
    	showLoadingLayout();
    }
    if (sensorManager != null) {
      Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
      if (sensor != null) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME, null);
      }
    }
  }

  /**
   * Handle touch events.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touch events only reach the game while it is running.
    if (isGameRunning()) {
      // A move arriving under 32 ms after the last event blocks the UI thread 32 ms. Example: last
      // event at 1000 and a move at 1010 sleeps, then lastTouchTime = 1010, the time before the
      // sleep.
      touchHandler.onTouchEvent(event);
      // Throttle move events that arrive too quickly.
      long currentTime = System.currentTimeMillis();
      if (event.getAction() == MotionEvent.ACTION_MOVE && currentTime - lastTouchTime < 32) {
        try {
          Thread.sleep(32);
        }
        catch (InterruptedException IE) {
          /* Don't care */
        }
      }
      lastTouchTime = currentTime;
    }
    // Touches are reported handled even while the game is not running.
    return true;
  }

  /**
   * Handle trackball events. This currently just does panning and clicking.
   */
  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    // Trackball events only reach the game while it is running.
    if (isGameRunning()) {
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        Globals.controller.pan(event.getRawX(), event.getRawY());
      } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
        sendKeyDown(KeyEvent.KEYCODE_DPAD_CENTER);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        sendKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
      }
    }
    return true;
  }
  
  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;
    switch (id) {
    // Id 0 shows frame statistics; any other id returns null.
    case 0:
      {
        // Build the alert dialog.
        CharSequence information = null;
        FrameStats fs = FrameStats.instance;
        // Statistic slots: 3 frame, 0 draw, 1 page flip, 2 simulation.
        long frameTime = fs.getLast(3);
        long frameMinTime = fs.getMin(3);
        long frameMaxTime = fs.getMax(3);
        long frameDrawTime = fs.getLast(0);
        long frameDrawMinTime = fs.getMin(0);
        long frameDrawMaxTime = fs.getMax(0);
        long frameSwapTime = fs.getLast(1);
        long frameSwapMinTime = fs.getMin(1);
        long frameSwapMaxTime = fs.getMax(1);
        long tickTime = fs.getLast(2);
        long tickMinTime = fs.getMin(2);
        long tickMaxTime = fs.getMax(2);
        // A 16 ms frame gives 62.5 fps; a zero frame time shows 0 rather than dividing by zero.
        float fps = (frameTime > 0) ? 1000.0f / (float) frameTime : 0.0f;
        StringBuilder sb = new StringBuilder();
        sb.append("Frame: ");
        sb.append(frameTime);
        sb.append("ms (");
        sb.append(fps);
        sb.append(" fps)");
        sb.append("\n\t\t");
        sb.append("Min: ");
        sb.append(frameMinTime);
        sb.append("ms\t\t");
        sb.append("Max: ");
        sb.append(frameMaxTime);
        sb.append("\n");
        sb.append("Draw: ");
        sb.append(frameDrawTime);
        sb.append("ms\n\t\t");
        sb.append("Min: ");
        sb.append(frameDrawMinTime);
        sb.append("ms\t\t");
        sb.append("Max: ");
        sb.append(frameDrawMaxTime);
        sb.append("\n");
        sb.append("Page Flip: ");
        sb.append(frameSwapTime);
        sb.append("ms\n\t\t");
        sb.append("Min: ");
        sb.append(frameSwapMinTime);
        sb.append("ms\t\t");
        sb.append("Max: ");
        sb.append(frameSwapMaxTime);
        sb.append("\n");
        sb.append("Sim: ");
        sb.append(tickTime);
        sb.append("ms\n\t\t");
        sb.append("Min: ");
        sb.append(tickMinTime);
        sb.append("ms\t\t");
        sb.append("Max: ");
        sb.append(tickMaxTime);
        sb.append("\n");
        information = sb.toString();
        information = information.subSequence(0, information.length() - 1); // There's an extra newline.
        dialog = (new AlertDialog.Builder(this)).create();
        ((AlertDialog) dialog).setMessage(information);
      }
      break;
    }
    return dialog;
  }

  /**
   * Handle sensor changed events.
   */
  @Override
  public void onSensorChanged(SensorEvent event) {
    synchronized (this) {
      if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        float x = event.values[SensorManager.DATA_X];
        if (isGameRunning()) {
          // Passed in y, z, x order, which the call must keep matching.
          Globals.controller.updateAxes(y, z, x);
        }
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // No action required (yet).
  }

  /**
   * True only while the game is running; otherwise the key counts as unhandled.
   */
  private boolean sendKeyDown(int keyCode) {
    boolean handled = false;
    if (isGameRunning()) {
      Globals.controller.pressButton(keyCode);
      handled = true;
    }
    return handled;
  }

  private boolean sendKeyUp(int keyCode) {
    boolean handled = false;
    // Make sure that we have some data to send.
    if (isGameRunning()) {
      Globals.controller.releaseButton(keyCode);
      handled = true;
    }
    return handled;
  }

  /**
   * Helper method to test if the game thread is running and not paused.
   * 
   * @return True if the game is running.
   */
  private static boolean isGameRunning() {
    // False before the game thread is stored and after releaseGameResources clears it.
    return (Globals.gameThread != null && !Globals.gameThread.isPaused());
  }


}
