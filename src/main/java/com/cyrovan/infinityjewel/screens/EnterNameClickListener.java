/*
 * Click handler for the name-entry OK button: it stores the typed name in the current score entry,
 * commits that entry, and replaces the name screen with the high-score list.
 */
package com.cyrovan.infinityjewel.screens;

import android.view.View;
import android.widget.EditText;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameStorage;

final class EnterNameClickListener implements View.OnClickListener
{
	private ScreenEnterName enterNameScreen;
	private EditText nameField;
	
	EnterNameClickListener(ScreenEnterName activity, EditText nameField)
	{
		this.enterNameScreen = activity;
		this.nameField = nameField;
	}
	
	@Override
	public final void onClick(View view)
	{
		String name = nameField.getText().toString();
		// An empty field ignores the click and leaves the screen open. The name is set before
		// commitEntry so the committed entry carries it, and finishing the screen keeps Back from
		// returning to it.
		if (name.length() > 0)
		{
			GameStorage.getInstance().setPlayerName(name);
			GameStorage.getInstance().commitEntry();
			
			AppUtils.launchActivity(enterNameScreen, ScreenHighScore.class);
			enterNameScreen.finish();
		}
	}
}
