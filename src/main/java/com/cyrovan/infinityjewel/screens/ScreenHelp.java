/*
 * Help screen that passes its three static resource arrays to the base HelpScreen. LevelActivity
 * also reads these arrays to build its in-game help view.
 */
package com.cyrovan.infinityjewel.screens;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.HelpScreen;

public class ScreenHelp extends HelpScreen
{
	/**
	 * Index-aligned with itemTexts, six entries each: icon i is shown with text i, so a change to
	 * one array needs the same change to the other.
	 */
	public static final int itemIcons[] =
	{
		R.drawable.item_atom,
		R.drawable.item_bomb,
		R.drawable.item_magic_bomb,
		R.drawable.item_clock,
		R.drawable.item_life,
		R.drawable.item_nuclear_bomb,
	};

	public static final int itemTexts[] =
	{
		R.string.TEXT_ITEMS_HELP_ITEM_ATOM,
		R.string.TEXT_ITEMS_HELP_ITEM_BOMB,
		R.string.TEXT_ITEMS_HELP_ITEM_MAGIC_BOMB,
		R.string.TEXT_ITEMS_HELP_ITEM_CLOCK,
		R.string.TEXT_ITEMS_HELP_ITEM_HEART,
		R.string.TEXT_ITEMS_HELP_ITEM_NUCLEAR_EXPLOSION,
	};
	
	/**
	 * General help texts; there is currently a single touch entry.
	 */
	public static final int helpTexts[] =
	{
		R.string.TEXT_HELP_TOUCH,
	};
	
	public ScreenHelp()
	{
		super(itemTexts, itemIcons, helpTexts);
	}
}
