/*
 * List adapter for the help screen that shows player-name rows followed by hint rows. The first
 * playerNames.length positions show a name string resource with the avatar area hidden. Later
 * positions show the hint text and avatar image at the same index in textIds and avatarIds. Rows
 * are not selectable; getItem returns the avatar resource id for hint rows and null for name rows.
 */
package com.jallelix.games.app.screens;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.infinityjewel.R;

final class HelpAdapter extends BaseAdapter {
	
	// ----------- FIELDS -----------
	private LayoutInflater inflater = null;
	
	private final int[] textIds;
	private final int[] avatarIds;
	private int[] playerNames;
	
	// ----------- CONSTRUCTOR -----------
	public HelpAdapter(final Activity activity, final int[] textIds, final int[] avatarIds, final int[] playerNames) {
		super();

		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		/****** Take passed values ******/
		this.textIds = textIds;
		this.avatarIds = avatarIds;
		this.playerNames = playerNames; 
	}
	
	// ----------- METHODS -----------
	@Override
	public final int getCount() {		
		// Example: 2 names and 3 avatars give 5 rows, with positions 0 and 1 as names and 2 to 4
		// as hints.
		return (avatarIds.length + playerNames.length);
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}

	@Override
	public final Object getItem(final int position) {
		if(position < playerNames.length) return null;
		
		return avatarIds[position - playerNames.length];
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		// Each branch below sets the avatar layout's visibility, so a recycled view from the other
		// row type is shown correctly.
		if(view == null) view = inflater.inflate(R.layout.help_with_hint_list_item, null);
		
		if(position < playerNames.length) {				
			// HIDE Layout
			view.findViewById(R.id.itemsHelpHintAvatarLayout).setVisibility(View.GONE);
			
			// Player Name
			TextView textView = (TextView) view.findViewById(R.id.itemsHelpHintPlayerName);
			// setText(int) treats the value as a string resource id.
			textView.setText(playerNames[position]);
		}
		else {
			// SHOW Layout
			view.findViewById(R.id.itemsHelpHintAvatarLayout).setVisibility(View.VISIBLE);
			
			// itemIndex runs from 0 to avatarIds.length - 1, so the modulo below leaves it
			// unchanged, and textIds needs at least that many entries; with 2 names, position 3
			// gives index 1.
			int itemIndex = (position - playerNames.length);
			
			// Hint Text
			int hintIndex = itemIndex % avatarIds.length;
			
			// Get objects
			TextView textView = (TextView) view.findViewById(R.id.itemsHelpHintPlayerName);
			ImageView imageView = (ImageView) view.findViewById(R.id.itemsHelpHintAvatarImage);
			
			// Set values
			textView.setText(inflater.getContext().getText(textIds[hintIndex]));
			imageView.setBackgroundResource(avatarIds[hintIndex]);
		}
		
		return view;
	}
}
