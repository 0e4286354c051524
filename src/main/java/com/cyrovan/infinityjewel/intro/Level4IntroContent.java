/*
 * Supplies the texts and animation drawables shown before and after level 4, choosing each text
 * from the current state in AppUtils.state. Before play, the text depends on whether the level
 * intro or a sub-mission is starting. After play, it depends on a win or a loss, and then on the
 * stage reached or the lives left.
 */
package com.cyrovan.infinityjewel.intro;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.JewelApp;
import com.cyrovan.infinityjewel.LevelState;
import com.cyrovan.infinityjewel.R;

final class Level4IntroContent extends ContentBase
{
	Level4IntroContent()
	{
		
	}

	@Override
	final String getIntroText()
	{
		String text;
		// At LEVEL_INTRO the fixed mission text is shown. Any other state gets the sub-mission
		// text, with "%N" replaced by the target score. For example, a target of 5000 turns "%N"
		// into "5000".
		if (AppUtils.state.getState() == LevelState.LEVEL_INTRO)
			text = JewelApp.getInstance().getString(R.string.TEXT_MISSION_4_PLUTO_INTRO);
		else
		{
			text = JewelApp.getInstance().getString(R.string.TEXT_SUB_MISSION_INTRO);
			text = text.replace("%N", String.valueOf(AppUtils.state.getTargetScore()));
		}
		return text;
	}

	@Override
	final int getIntroImage()
	{
		return R.drawable.anim_lvl4_intro;
	}

	@Override
	final String getCompletionText()
	{
		if (AppUtils.state.getState() == LevelState.LEVEL_WIN)
		{
			// A win below stage 4 counts as a finished sub-mission, and stage 4 or higher as the
			// whole mission. A loss with 2 or more lives gets the lose text, and a loss with 1 or
			// fewer gets game over.
			if (AppUtils.state.getStage() < 4)
				return JewelApp.getInstance().getString(R.string.TEXT_SUB_MISSION_COMPLETED);
			else
				return JewelApp.getInstance().getString(R.string.TEXT_MISSION_COMPLETED);
		}
		else
		{
			if (AppUtils.state.getLives() > 1)
				return JewelApp.getInstance().getString(R.string.TEXT_GAME_LOOSE);
			else
				return JewelApp.getInstance().getString(R.string.TEXT_GAME_OVER);
		}
	}

	@Override
	final int getEndImage()
	{
		return R.drawable.anim_lvl4_end;
	}
}
