/*
 * Posted by ScreenLoose with a 3000 ms delay; when run, it opens the name-entry screen and
 * finishes the loss screen.
 */
package com.cyrovan.infinityjewel.screens;

import com.cyrovan.infinityjewel.AppUtils;

final class LooseDelayTask implements Runnable
{
	private ScreenLoose screen;
	
	LooseDelayTask(ScreenLoose screen)
	{
		this.screen = screen;
	}
	
	@Override
	public final void run()
	{
		AppUtils.launchActivity(screen, ScreenEnterName.class);
		screen.finish();
	}
}
