/*
 * Click handler for the main menu's music checkbox: it applies the checkbox state to AudioManager,
 * stores it, and then starts or stops the splash track.
 */
package com.cyrovan.infinityjewel.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.AppManager;
import com.jallelix.games.audio.AudioManager;
import com.jallelix.games.core.Globals;

final class MusicToggleListener implements View.OnClickListener
{
	private CheckBox musicCheckBox;
	
	MusicToggleListener(ScreenMainMenu menu, CheckBox btn)
	{
		this.musicCheckBox = btn;
	}
	
	@Override
	public final void onClick(View v)
	{
		// CheckBox toggles itself before calling its click listener, so this reads the new value.
		boolean checked = this.musicCheckBox.isChecked();
		
		AudioManager.setMusicEnabled(checked);
		AppManager.getInstance().getMusic();

		// The flag is written under "music" in the private "user_pref" preferences, and commit()
		// writes it synchronously.
		SharedPreferences.Editor editor = Globals.context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("music", checked);
		editor.commit();
		
		// Turning music on calls the shared playMusic helper, which plays only if MusicSettings
		// reports music enabled.
		if (checked)
			ScreenMainMenu.playMusic(R.raw.sound_music_splash);
		else
			AudioManager.stopAmbient();
	}
}
