package com.jallelix.games.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.AppManager;
import com.jallelix.games.app.AppSettings;

/**
 * Startup screen: initializes the framework, shows the logo, then opens nextScreen, which
 * subclasses must set.
 */
public abstract class LogoScreen extends GameActivity {
	
	// ---------- FIELDS ----------
	protected Class nextScreen;
	private Handler handler;

	// ---------- CONSTRUCTOR ----------
	public LogoScreen(final Context context) {		
		super();
		
		// getConfig runs from this constructor, before subclass field initializers, so it must not
		// rely on subclass fields.
		AppManager.getInstance().initialize(this);
		AppManager.getInstance().setConfig(this.getConfig());
	}
	
	// ---------- CLASS ABSTRACT METHODS ----------
	
	// Called right after the framework has been initialized
	protected abstract AppSettings getConfig();
	
	// ----------- ACTIVITY LIFECYCLE METHODS -----------
	@Override
	public void onBackPressed() {
		// do nothing
	}
	
	/**
	 * Back is ignored; after 2300 ms the posted runnable opens nextScreen and finishes this
	 * screen.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // ---------- ACTIVITY LAYOUT ----------
        setContentView(R.layout.logo_layout);
        
        // ############################################
        // ---------- INITIALIZE FRAMEWORK ----------
        // ############################################
        if(!AppManager.getInstance().isInitialized()) {
            // Runs only if the constructor path left the framework uninitialized.
            AppManager.getInstance().initialize(this);
            AppManager.getInstance().setConfig(this.getConfig());
        }
        // ############################################
        // ---------- INITIALIZE FRAMEWORK ----------
        // ############################################
        
        handler = new Handler();
        handler.postDelayed(new LogoScreenRunnable(this), 2300); // 2.3 seconds
    }

	// Leaving the screen cancels the pending switch; coming back starts the delay again.
	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.postDelayed(new LogoScreenRunnable(this), 2300);
	}
}
