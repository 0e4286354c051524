/*
 * Holds the single AppManager, built when this class is first initialized, which happens on the
 * first call to AppManager.getInstance.
 */
package com.jallelix.games.app;

final class AppManagerHolder {
	public static AppManager INSTANCE = new AppManager((byte) 0);
}
