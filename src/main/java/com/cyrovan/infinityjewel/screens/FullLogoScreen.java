/*
 * Logo screen whose config is an AppSettings built from a fresh builder, with no options set.
 */
package com.cyrovan.infinityjewel.screens;

import com.jallelix.games.app.AppSettings;
import com.jallelix.games.app.AppSettingsBuilder;

public class FullLogoScreen extends GameScreen
{
	@Override
	protected final AppSettings getConfig()
	{
		//-- construct config
		AppSettingsBuilder config = new AppSettingsBuilder();
		return new AppSettings(config);
	}
}
