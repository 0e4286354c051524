/*
 * Base activity for the game screens. onCreate makes the window title-less, fullscreen and kept
 * awake, and reads an intent flag that decides how ambient music follows the lifecycle. With the
 * flag, pausing pauses or stops the music depending on the stored music preference, and resuming
 * resumes or stops it. Without the flag, pausing always stops the music and resuming leaves it
 * stopped.
 */
package com.jallelix.games.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jallelix.games.app.AppManager;
import com.jallelix.games.audio.AudioManager;

public class GameActivity extends Activity {
		/**
		 * Set only in onCreate from the USE_PAUSE_RESUME_SCREEN_MUSIC extra; it stays false when
		 * the extra is absent.
		 */
		private boolean usePauseResumeMusic = false;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        // hide window title
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

	        // set fullscreen mode (removing status bar)
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	        // keep screen on
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	        // ########## USE SPECIFIC MUSIC ARGUMENT ##########
			Intent intent = this.getIntent();
			if(intent != null) {
				this.usePauseResumeMusic = intent.getBooleanExtra("USE_PAUSE_RESUME_SCREEN_MUSIC", false);
			}
	        // #################################################
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();

	        // ---------- PAUSE/STOP MUSIC ----------
	        if(this.usePauseResumeMusic) {
	        	// isMusicEnabled is static and reads Globals.context, so AppManager.initialize
	        	// must have run before any screen pauses or resumes with the flag set.
	        	if(AppManager.getInstance().getMusic().isMusicEnabled()) {
	        		AudioManager.pauseAmbient();
	        	}
	        	else {
	        		AudioManager.stopAmbient();
	        	}
	        }
	        else {
	        	AudioManager.stopAmbient();
	        }
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();    
	        // ---------- RESUME/START MUSIC ----------
	        if(this.usePauseResumeMusic) {
	        	if(AppManager.getInstance().getMusic().isMusicEnabled()) {
	        		// Reached only when the flag is set; without it onResume does nothing, so
	        		// music stopped in onPause stays stopped.
	        		AudioManager.resumeAmbient();
	        	}
	        	else {
	        		AudioManager.stopAmbient();
	        	}
	        }
	    }
	    
	    @Override
		public void onConfigurationChanged( Configuration newConfig ) {
		}
}
