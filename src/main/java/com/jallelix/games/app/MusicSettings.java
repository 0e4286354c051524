/*
 * Reads the "music" flag from the private "user_pref" preferences, true when unset; needs
 * Globals.context, which AppManager.initialize sets.
 */
package com.jallelix.games.app;

import com.jallelix.games.core.Globals;

public final class MusicSettings {
	
	MusicSettings() {}

    public static boolean isMusicEnabled() {
        return Globals.context.getSharedPreferences("user_pref", 0).getBoolean("music", true);
    }
}
