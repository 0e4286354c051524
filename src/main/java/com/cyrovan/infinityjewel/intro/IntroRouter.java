/*
 * Chooses the text, image and next screen for the intro activity from the shared AppUtils.state,
 * through the single instance kept by IntroRouterHolder. IntroActivity calls getImageRes and
 * buildText when it is created, and calls launchNextScreen after changing the state. pickContent
 * maps the current level to a ContentBase.
 */
package com.cyrovan.infinityjewel.intro;

import android.app.Activity;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.LevelState;
import com.cyrovan.infinityjewel.screens.LevelActivity;
import com.jallelix.games.app.AppManager;
import com.jallelix.games.app.screens.FullVersionScreen;

/**
 * Intro screen routine
 *
 */
public final class IntroRouter {

	IntroRouter() {

	}

	//<editor-fold desc="singleton API">
	public static IntroRouter getInstance() {
		return IntroRouterHolder.instance;
	}
    //</editor-fold>

	//<editor-fold desc="routine">
	public static void launchNextScreen(Activity current) {
		// The level is read before the switch, which may reset level 0 to 1; a value of 6 ends the
		// game instead of opening another intro.
		int level = AppUtils.state.getLevel();

		// When the config reports ready and the stage is above 1, the full version screen opens
		// whatever the state.
		if (AppManager.getInstance().getConfig().isReady() && AppUtils.state.getStage() > 1) {
			AppUtils.launchActivity(current, FullVersionScreen.class);
			current.finish();
		} else {
			switch (AppUtils.state.getState()) {
				case LEVEL_GAME_PLAY:
					AppUtils.launchActivity(current, LevelActivity.class);
					current.finish();
					break;
				case MISSION_INTRO:
				case LEVEL_INTRO: {
					if (AppUtils.state.getLevel() == 0) {
						AppUtils.state.setLevel(1);
						AppUtils.state.setStage(0);
					}
					current.finish();
					// With no lives left, the game ends for name entry instead.
					if (AppUtils.state.getLives() > 0) {
						if (level != 6)
						 AppUtils.launchActivity(current, IntroActivity.class);
						else AppUtils.state.finishGameAndEnterName();
					} else
						AppUtils.state.endGameAndEnterName();
				}
				break;
				case LEVEL_WIN:
				case LEVEL_LOOSE: {
					AppUtils.launchActivity(current, IntroActivity.class);
					current.finish();
				}
				break;
				default:
					break;
			}
		}
	}

	private static ContentBase pickContent(){
		ContentBase ret;
		// Levels 0 and 5, and any level not listed, use StoryContent.
		switch (AppUtils.state.getLevel()) {
			case 0:
			case 5:
				ret = new StoryContent();
				break;
			case 1:
				ret = new Level1Content();
				break;
			case 2:
				ret = new Level2Content();
				break;
			case 3:
				ret = new Level3Content();
				break;
			case 4:
				ret = new Level4IntroContent();
				break;
			default:
				ret = new StoryContent();
				break;
		}
		return ret;
	}

	/**
	 * Intro states use the intro text and every other state the completion text; the result is one
	 * unsplit chunk for IntroActivity.wrapText.
	 */
	public final TextPages buildText() {

		String rawTextChunk = null;
		if (AppUtils.state.getState() == LevelState.LEVEL_INTRO ||
				AppUtils.state.getState() == LevelState.MISSION_INTRO)
			rawTextChunk = pickContent().getIntroText();
		else
			rawTextChunk = pickContent().getCompletionText();

		TextPages pages = new TextPages();

		TextChunk chunk = new TextChunk();
		chunk.text = rawTextChunk;
		pages.lines.add(chunk);
		return pages;
	}

	public final int getImageRes() {
		if (AppUtils.state.getState() == LevelState.LEVEL_INTRO ||
				AppUtils.state.getState() == LevelState.MISSION_INTRO)
			return pickContent().getIntroImage();
		else
			return pickContent().getEndImage();

	}
    //</editor-fold>
}
