/*
 * Supplies the story text and images that IntroRouter uses for levels 0 and 5 and for any unlisted
 * level.
 */
package com.cyrovan.infinityjewel.intro;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.JewelApp;
import com.cyrovan.infinityjewel.R;

/**
 * Story text content
 */
final class StoryContent extends ContentBase {
	@Override
	final String getIntroText() {
		// Level 0 shows the story opening; any other level shows the win text.
		if (AppUtils.state.getLevel() == 0)
			return JewelApp.getInstance().getString(R.string.TEXT_STORY_INTRO);
		else
			return JewelApp.getInstance().getString(R.string.TEXT_YOU_WIN);
	}

	@Override
	final int getIntroImage() {
		return R.drawable.anim_story_intro;
	}

	@Override
	final String getCompletionText() {
		return JewelApp.getInstance().getString(R.string.TEXT_MISSION_COMPLETED);
	}

	/**
	 * Reuses the first level's end animation.
	 */
	@Override
	final int getEndImage() {
		return R.drawable.anim_lvl1_end;
	}
}
