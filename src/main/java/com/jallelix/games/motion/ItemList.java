/*
 * Holds an ArrayList created with room for 256 items.
 */
package com.jallelix.games.motion;

import java.util.ArrayList;

public final class ItemList
{
	private ArrayList items;

	public ItemList ()
	{
		items = new ArrayList (256);
	}
}
