/*
 * Process-wide singleton, reached through getInstance and created by AppManagerHolder, that holds
 * shared app state. initialize must run first: it marks the manager initialized, stores the
 * context in Globals.context for MusicSettings to read preferences, and creates the MusicSettings
 * that getMusic returns. getConfig returns null until setConfig is called.
 */
package com.jallelix.games.app;

import android.content.Context;

import com.jallelix.games.core.Globals;

public final class AppManager {

	private AppManager() {}

	// Used by AppManagerHolder to create the single instance
	AppManager(byte unused) {
		this();
	}

	public static AppManager getInstance() {
		return AppManagerHolder.INSTANCE;
	}

	/**
	 * @param context: activity or application context
	 */
	public final void initialize(Context context) {
		this.initialized = true;

		Globals.context = context;

		// Each call creates a new MusicSettings; before the first call, getMusic returns null.
		music = new MusicSettings();
	}

	private boolean initialized;

	// ----------- SETTERS/GETTERS -----------
	private AppSettings config;
	public final void setConfig(AppSettings config) {
		boolean initialized = this.initialized;
		this.config = config;
	}

	public final AppSettings getConfig() {
		boolean initialized = this.initialized;
		return config;
	}

	private MusicSettings music;
	public final MusicSettings getMusic() {
		boolean initialized = this.initialized;
		return this.music;
	}

	// ----------- METHODS -----------
	public final boolean isInitialized() {
		return initialized;
	}
}
