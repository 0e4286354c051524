/*
 * Phases of a level that GameState sets and GameplayScreen switches on.
 */
package com.cyrovan.infinityjewel;

public enum LevelState
{
	LEVEL_INTRO, MISSION_INTRO, LEVEL_WIN, LEVEL_LOOSE, LEVEL_GAME_PLAY,
}
