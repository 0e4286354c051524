/*
 * Main menu that sets up the shared audio and wires play, options, exit and the music toggle, plus
 * buy and ad buttons when the config allows them. onCreate replaces AppUtils.state, initialises
 * AudioManager and preloads tracks, then gives each button a listener holding this activity.
 * onResume replays the slide-ins and starts or stops the splash track, and onDestroy stops all
 * audio.
 */
package com.cyrovan.infinityjewel.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameState;
import com.cyrovan.infinityjewel.R;
import com.cyrovan.infinityjewel.Settings;
import com.jallelix.games.app.AppManager;
import com.jallelix.games.app.MusicSettings;
import com.jallelix.games.app.screens.GameActivity;
import com.jallelix.games.audio.AudioManager;
import com.jallelix.games.core.Globals;

public class ScreenMainMenu extends GameActivity
{
	/**
	 * Plays the track as ambient audio only when MusicSettings reports music enabled. When music
	 * is off it does nothing, so stopping a track already playing is up to the caller.
	 */
	public static void playMusic(int resId)
	{
		AppManager.getInstance().getMusic();
		if (MusicSettings.isMusicEnabled())
		{
			AudioManager.playAmbient(resId);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_menu_layout);
		
		Settings settings = AppUtils.settings;
		
		// Each creation discards the previous game state, so screens started from here find a new
		// GameState.
		AppUtils.state = new GameState();
		
		//  first, initialize the audio:
		AudioManager.init();
		// The defaults enable music and sound at fixed volumes: 0.9 for ambient and music, 0.7 for
		// effects. The stored preferences below then override the two enabled flags.
		AudioManager.setMusicEnabled(true);
		AudioManager.setSoundEnabled(true);
		AudioManager.setAmbientVolume(0.9f);
		AudioManager.setMusicVolume(0.9f);
		AudioManager.setSoundVolume(0.7f);

		// then preload the assets:
		AudioManager.preloadMusic(R.raw.sound_music_splash);
		AudioManager.preloadMusic(R.raw.sound_music_gameplay);
		AudioManager.preloadMusic(R.raw.sound_music_boss_level);

		AudioManager.preloadSound(R.raw.sound_fx_eat);
		AudioManager.preloadSound(R.raw.sound_fx_enemy_shoot);
		
		//-- init sound and music toggle
		AppManager.getInstance().getMusic();
		// Music follows MusicSettings, replacing the true set above.
		AudioManager.setMusicEnabled(MusicSettings.isMusicEnabled());
		
		AppManager.getInstance().getMusic();
		// Reads "soundFx" from the private "user_pref" preferences, defaulting to true when
		// nothing is stored. Globals.context must already be set, because this activity never
		// assigns it.
		boolean playSoundFX = Globals.context.getSharedPreferences("user_pref", Context.MODE_PRIVATE).getBoolean("soundFx", true);
		AudioManager.setSoundEnabled(playSoundFX);
		
		//-- show the buyFullVersion button if available
		if (AppManager.getInstance().getConfig().isReady())
		{
			// The buy button becomes visible only here, and onResume animates it under the same
			// isReady check.
			Button btnBuyFullVersion = (Button) findViewById(R.id.mm_buyFullVersion);
			btnBuyFullVersion.setVisibility(View.VISIBLE);
			btnBuyFullVersion.setOnClickListener(new BuyFullVersionClickListener(this));
		}
		
		Button btnPlay = (Button) findViewById(R.id.mm_play);
		btnPlay.setOnClickListener(new PlayClickListener(this));
		
		Button btnOptions = (Button) findViewById(R.id.mm_options);
		btnOptions.setOnClickListener(new OptionsClickListener(this));
		
		Button btnExit = (Button) findViewById(R.id.mm_exit);
		btnExit.setOnClickListener(new ExitClickListener(this));
		
		final CheckBox cbMusicOnOff = (CheckBox) findViewById(R.id.btn_music_on_off);
		AppManager.getInstance().getMusic();
		// The checkbox starts in step with MusicSettings, and its listener receives the checkbox
		// itself so it can read the state on each click.
		cbMusicOnOff.setChecked(MusicSettings.isMusicEnabled());
		
		cbMusicOnOff.setOnClickListener(new MusicToggleListener(this, cbMusicOnOff));

		//-- vote now button (only in advertising mode)
		if (AppManager.getInstance().getConfig().getSettings().containsKey("letang_ads_build"))
		{
	        // Both image buttons are shown and wired only when the config settings contain the
	        // "letang_ads_build" key; onResume repeats this check for their animations.
	        ImageButton btnVoteNow = (ImageButton) findViewById(R.id.btn_vote_now);
			btnVoteNow.setVisibility(View.VISIBLE);
			btnVoteNow.setOnClickListener(new VoteNowClickListener(this));
			
			//-- more games button
	        ImageButton btnMoreGames = (ImageButton) findViewById(R.id.btn_more_games);
	        btnMoreGames.setVisibility(View.VISIBLE);
	        btnMoreGames.setOnClickListener(new MainMenuClickListener(this));
		}

		// Sound effects are switched last, so the menu leaves onCreate with them as "soundFx" held.
		AudioManager.setSoundEnabled(playSoundFX);
		
		Settings settings2 = AppUtils.settings;
	}

	@Override
	protected void onDestroy()
	{
		// Ambient and all other audio are stopped before super.onDestroy, so nothing keeps playing
		// once the menu is gone.
		AudioManager.stopAmbient();
		AudioManager.stopAll();
		
		super.onDestroy();
		
		Settings settings = AppUtils.settings;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The slide-ins run on every resume, so the buttons animate again after any screen opened
		// from the menu is closed. Left and right alternate down the layout.
		Animation slideInLeft = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
		Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
		if (AppManager.getInstance().getConfig().isReady())
		{
			Button btnBuyFullVersion = (Button) findViewById(R.id.mm_buyFullVersion);
			btnBuyFullVersion.startAnimation(slideInRight);
		}
		
		Button btnPlay = (Button) findViewById(R.id.mm_play);
		btnPlay.startAnimation(slideInLeft);
		
		Button btnOptions = (Button) findViewById(R.id.mm_options);
		btnOptions.startAnimation(slideInRight);
		
		Button btnExit = (Button) findViewById(R.id.mm_exit);
		btnExit.startAnimation(slideInLeft);
		
		CheckBox cbMusicOnOff = (CheckBox) findViewById(R.id.btn_music_on_off);
		cbMusicOnOff.startAnimation(slideInRight);

		//-- vote now button (only in advertising mode)
		if (AppManager.getInstance().getConfig().getSettings().containsKey("letang_ads_build"))
		{
	        ImageButton btnVoteNow = (ImageButton) findViewById(R.id.btn_vote_now);
			btnVoteNow.startAnimation(slideInLeft);
			
			//-- more games button
	        ImageButton btnMoreGames = (ImageButton) findViewById(R.id.btn_more_games);
	        btnMoreGames.startAnimation(slideInRight);
		}
		
		AppManager.getInstance().getMusic();
		// Each resume matches the ambient track to MusicSettings, requesting the splash track when
		// music is on and stopping ambient audio when it is off.
		if (MusicSettings.isMusicEnabled())
		{
			ScreenMainMenu.playMusic(R.raw.sound_music_splash);
		}
		else
		{
			AudioManager.stopAmbient();
		}
		
		Settings settings2 = AppUtils.settings;
	}
}
