/*
 * Holds the values that the AppSettings constructor reads from its package-private fields: title
 * starts as an empty string and settings as an empty HashMap.
 */
package com.jallelix.games.app;

import java.util.HashMap;

public final class AppSettingsBuilder {
	
	// ---------- FIELDS ----------
	private boolean enabled = false;
	String title = "";
	
	public AppSettingsBuilder() {}

	HashMap settings = new HashMap();
	
	// ----------- CUSTOM SETTINGS -----------

	private boolean ready = false;
}
