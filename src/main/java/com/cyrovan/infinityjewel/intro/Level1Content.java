/*
 * Supplies the first level's text and animation images, choosing the text from the shared
 * AppUtils.state; IntroRouter picks this class for level 1.
 */
package com.cyrovan.infinityjewel.intro;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.JewelApp;
import com.cyrovan.infinityjewel.LevelState;
import com.cyrovan.infinityjewel.R;

/**
 * Level 1 text content
 */
final class Level1Content extends ContentBase {
	@Override
	final String getIntroText() {
		// LEVEL_INTRO shows the mission intro. Otherwise %N in the template is replaced with the
		// target score.
		if (AppUtils.state.getState() == LevelState.LEVEL_INTRO)
			return JewelApp.getInstance().getString(R.string.TEXT_MISSION_1_VENUS_INTRO);
		else {
			String templ = JewelApp.getInstance().getString(R.string.TEXT_SUB_MISSION_INTRO);
			return templ.replace("%N", "" + AppUtils.state.getTargetScore());
		}
	}

	@Override
	final int getIntroImage() {
		return R.drawable.anim_lvl1_intro;
	}

	@Override
	final String getCompletionText() {
		// A win before stage 4 shows the sub-mission text, and from stage 4 on the mission text.
		// Any other state counts as a loss: more than one life left shows the loss text, and one
		// or none shows the game over text.
		if (AppUtils.state.getState() == LevelState.LEVEL_WIN) {
			if (AppUtils.state.getStage() < 4)
				return JewelApp.getInstance().getString(R.string.TEXT_SUB_MISSION_COMPLETED);
			else
				return JewelApp.getInstance().getString(R.string.TEXT_MISSION_COMPLETED);
		} else {
			if (AppUtils.state.getLives() > 1)
				return JewelApp.getInstance().getString(
						R.string.TEXT_GAME_LOOSE);
			else
				return JewelApp.getInstance().getString(R.string.TEXT_GAME_OVER);
		}
	}

	@Override
	final int getEndImage() {
		return R.drawable.anim_lvl1_end;
	}
}
