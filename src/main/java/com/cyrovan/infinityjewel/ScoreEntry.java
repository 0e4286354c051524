package com.cyrovan.infinityjewel;

import java.io.Serializable;

/**
 * Serialized inside GameStorage. Rows and cols hold the level and stage passed by
 * updateCurrentEntry.
 */
public final class ScoreEntry
implements Serializable
{
	/**
	 * Package-private so GameStorage can set it directly.
	 */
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
	
	public final void setGridSize(int rows, int cols)
	{
		this.rows = rows;
		this.cols = cols;
	}
	
	public final int getRows()
	{
		return this.rows;
	}
	
	public final int getCols()
	{
		return this.cols;
	}
	
	public final String getName()
	{
		return this.name;
	}
}
