/*
 * Orders ScoreEntry objects by descending score: 2700 against 1800 gives -900, so 2700 sorts
 * first.
 */
package com.cyrovan.infinityjewel;

import java.util.Comparator;

final class ScoreComparator
implements Comparator
{
	@Override
	public final int compare(Object o1, Object o2)
	{
		ScoreEntry entry1 = (ScoreEntry) o1;
		ScoreEntry entry2 = (ScoreEntry) o2;
		int diff = (entry1.getScore() - entry2.getScore());
		return diff * -1;
	}	
}
