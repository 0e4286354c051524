/*
 * One serializable high-score record: a player name, a score, and the level and stage reached,
 * which are held in rows and cols.
 */
package com.cyrovan.infinityjewel;

import java.io.Serializable;

public final class ScoreEntry
implements Serializable
{
	String name;
	private int score;
	private int rows, cols;
	
	public ScoreEntry()
	{
		name = "";
		score = 0;
		
		// Default values.
		//
		rows = 1;
		cols = 0;
	}
	
	public final int getScore()
	{
		return this.score;
	}
	
	public final void setScore(int value)
	{
		this.score = value;
	}
	
	public final void setLevelAndStage(int level, int stage)
	{
		this.rows = level;
		this.cols = stage;
	}
	
	public final int getLevel()
	{
		return this.rows;
	}
	
	public final int getStage()
	{
		return this.cols;
	}
	
	public final String getName()
	{
		return this.name;
	}
}
