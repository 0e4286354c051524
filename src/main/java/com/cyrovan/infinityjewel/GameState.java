/*
 * Tracks one game's progress: the level (1-based) and stage (0-based) within a 4 by 5 grid, the
 * countdown timer, lives, the current LevelState and a score shared statically across instances.
 * GameplayScreen calls updateTimer each frame, which computes an absolute score threshold on the
 * first running tick and switches the state to win or loss. advance then moves to the next stage
 * or costs a life, and calls reset so the next tick recomputes the threshold. The end-game methods
 * copy the score into GameStorage's current entry before leaving the gameplay activity.
 */
package com.cyrovan.infinityjewel;

import com.cyrovan.infinityjewel.intro.IntroRouter;
import com.cyrovan.infinityjewel.screens.ScreenEnterName;
import com.jallelix.games.core.Globals;
import com.jallelix.games.data.MatrixReader;
import com.jallelix.games.opengl.GameActivity;

public final class GameState
{
	/**
	 * Grid layout resources indexed as [level - 1][stage], four levels of five stages each.
	 */
	private static final int[][] gridResourceIds = 
	{
		{
			R.raw.grid_data_l1_1,
			R.raw.grid_data_l1_2,
			R.raw.grid_data_l1_3,
			R.raw.grid_data_l1_4,
			R.raw.grid_data_l1_5	    		
		},
		
		{
			R.raw.grid_data_l2_1,
			R.raw.grid_data_l2_2,
			R.raw.grid_data_l2_3,
			R.raw.grid_data_l2_4,
			R.raw.grid_data_l2_5	    		
		},
		
		{
			R.raw.grid_data_l3_1,
			R.raw.grid_data_l3_2,
			R.raw.grid_data_l3_3,
			R.raw.grid_data_l3_4,
			R.raw.grid_data_l3_5	    		
		},
		
        {
			R.raw.grid_data_l4_1,
			R.raw.grid_data_l4_2,
			R.raw.grid_data_l4_3,
			R.raw.grid_data_l4_4,
			R.raw.grid_data_l4_5	    		
		},
		
	};
	
	private boolean paused;
	/**
	 * Static, so the running score carries across stages and GameState instances until a full
	 * reset.
	 */
	private static int score;
	/**
	 * Absolute score the player must reach. A value of -1 means it has not yet been computed for
	 * the current stage.
	 */
	private static int targetScore = -1;
	private float timeLeft;
	private int level;
	private int stage;
	private int lives;
	private LevelState state;
	
	/**
	 * Points to earn within a stage, with the same [level - 1][stage] layout as gridResourceIds.
	 * The absolute threshold is the score at stage start plus this value.
	 */
	private static final int[][] targetScores = 
	{
		{ 3000, 3000, 3000, 4000, 4000 },
		{ 4500, 4500, 4500, 5000, 5000 },
		{ 5000, 5000, 5500, 5500, 6000 },
		{ 3000, 3000, 3000, 2500, 2500 }
	};
	
	public static int getScore()
	{
		return score;
	}
	
	public static void addScore(int value)
	{		
		score += value;

		// Make sure the score is never a negative number.
		//
		if (score < 0) 
		{			
			score = 0;
		}
	}
	
	// Force showing of intro screen
	//
	public static void showIntroScreen()
	{
		// Frees the current activity's game resources before IntroRouter launches the next screen
		// from that same activity.
		GameActivity helper = Globals.activity;
		helper.releaseGameResources();

		IntroRouter.getInstance();
		IntroRouter.launchNextScreen(helper);
	}
	
	public GameState()
	{
		this.paused = false;
		this.level = 1;
		this.stage = 0;
		// Every stage starts with 245 seconds, the same cap that setTimeLeft enforces.
		this.timeLeft = 245.0f;
		this.lives = 1;
		this.state = LevelState.LEVEL_INTRO;
	}
		
	public final void setLevel(int level)
	{
		this.level = level;
	}
	
	public final void reset(boolean fullReset)
	{
		this.paused = false;
		this.timeLeft = 245.0f;
		// Clearing the threshold makes the next running updateTimer call rebase it on the score at
		// that moment.
		this.targetScore = -1;
		
		// A partial reset keeps the accumulated score and lives, so stage changes and lost lives
		// do not wipe progress.
		if (fullReset)
		{
			GameState.score = 0;
			this.lives = 1;
		}
	}
	
	public final void setState(LevelState state)
	{
		this.state = state;
	}
	
	public final int getLevel()
	{
		return this.level;
	}
		
	/**
	 * Counts down only in LEVEL_GAME_PLAY and while not paused. The win check comes before the
	 * time check, so reaching the target on the same tick the clock runs out still counts as a
	 * win.
	 */
	public final void updateTimer(float timeInSecs)
	{		
		// If level has been completed : stop timer.
		//
		if ((state == LevelState.LEVEL_GAME_PLAY) && (state != LevelState.LEVEL_WIN))
        {
			if (!this.paused) 
			{
		        this.timeLeft -= timeInSecs;

		        // Example: a score of 1200 entering level 2 stage 3 adds targetScores[1][3] =
		        // 5000, giving a threshold of 6200.
		        if (this.targetScore < 0)
		        {
		        	// Update target score.
		        	//
		        	this.targetScore = score + targetScores[this.level - 1][this.stage];
		        }
		        
		        if ((score >= this.targetScore) && (targetScores[this.level - 1][this.stage] > 0))
		        {
		        	this.state = LevelState.LEVEL_WIN;
		        }

		        else if (this.timeLeft <= 0)
				{
					// No more time => level lost.
					//
		        	this.state = LevelState.LEVEL_LOOSE;
				}
			}
        }
	}
	
	public final void setStage(int stage)
	{
		this.stage = stage;
	}
	
	public final int getStage()
	{
		return this.stage;
	}
	
	public final LevelState getState()
	{
		return this.state;
	}
	
	public final void endGameAndEnterName()
	{
		// The score is copied into the current entry before the activity is finished, so the
		// enter-name screen can read it.
		GameStorage.getInstance().getCurrentEntry().setScore(score);

		// Terminate gameplay and go to the enter-name screen.
		//
		GameActivity helper = Globals.activity;
		helper.releaseGameResources();
		helper.finish();
		
		AppUtils.launchActivity(helper, ScreenEnterName.class);
	}

	public final void finishGameAndEnterName()
	{
		GameStorage.getInstance().getCurrentEntry().setScore(score);

		// Terminate gameplay and go to the enter-name screen.
		//
		GameActivity helper = Globals.activity;
		helper.releaseGameResources();
		helper.finish();
		
		AppUtils.launchActivity(helper, ScreenEnterName.class);		
	}

	public final void pause()
	{
		this.paused = true;
	}
	
	public final void resume()
	{
		this.paused = false;
	}
	
	public final float getTimeLeft()
	{
		return this.timeLeft;
	}
		
	public final int[][] getGrid()
	{		
	    // Loads the matrix for the current level and stage from its raw resource. Level is 1-based
	    // and stage is 0-based.
	    return MatrixReader.readMatrix(gridResourceIds[this.level - 1][this.stage]);
	}
	
	public final int getTargetScore()
	{
		// Returns the per-stage increment from the table, not the absolute threshold held in
		// targetScore.
		return targetScores[this.level - 1][this.stage];
	}
	
	public final int getLives()
	{
		return this.lives;
	}
	
	public final void setTimeLeft(float value)
	{
		// Caps the remaining time at 245 seconds. Values below that, including negative ones, are
		// stored as given.
		this.timeLeft = ((value > 245) ? 245 : value);
	}
	
	public final void setLives(int value)
	{
		this.lives = value;
	}
	
	/**
	 * Only LEVEL_WIN and LEVEL_LOOSE change anything; any other state leaves level, stage and
	 * timer untouched.
	 */
	public final void advance()
	{
		int level = this.level;
		int stage = 0;
					
		switch (this.state)
		{
			case LEVEL_WIN: 
			{
				int nextStage = (this.stage + 1);
				
				// After the fifth stage (index 4) play moves to stage 0 of the next level: level 1
				// stage 4 becomes level 2 stage 0.
				if (nextStage >= 5)
				{
					level++;
					stage = 0;
				}
				
				else
				{
					stage = nextStage;
				}
				
				this.level = level;
				this.stage = stage;
				this.reset(false);				
				break;
			}		
			
			case LEVEL_LOOSE:
			{
				// A loss costs one life and replays the same level and stage with a fresh timer.
				this.lives--;
				this.reset(false);				
				break;
			}
			
			default: break;
		}
	}
}
