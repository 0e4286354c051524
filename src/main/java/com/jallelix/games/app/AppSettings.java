/*
 * App configuration built from an AppSettingsBuilder: the title and the settings map are taken
 * from the builder by reference, so both objects share one HashMap.
 */
package com.jallelix.games.app;

import java.util.HashMap;

public class AppSettings {
	
	// ---------- FIELDS ----------
	private final String title;
	
	// ----------- CONSTRUCTOR -----------
	public AppSettings(AppSettingsBuilder builder) {
		this.title = builder.title;
		// Replaces the field's initial empty map with the builder's map.
		this.settings = builder.settings;
	}
	
	// ----------- CUSTOM SETTINGS -----------
	
	private final boolean ready = false;
	
	/**
	 * ready is a final field set to false, so this returns false.
	 */
	public final boolean isReady() {
		return ready;
	}
	
	public final String getTitle() {
		return title;
	}
	
	private HashMap settings = new HashMap();
	public final HashMap getSettings() {
		return settings;
	}
}
