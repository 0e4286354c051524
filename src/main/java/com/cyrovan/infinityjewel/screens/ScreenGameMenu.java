/*
 * Game menu that offers a new game and, when allowed, loading the stored entry. Each creation
 * replaces AppUtils.state with a new GameState and sets Globals.context to the app instance for
 * static helpers. The two buttons slide in again on every resume.
 */
package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameState;
import com.cyrovan.infinityjewel.GameStorage;
import com.cyrovan.infinityjewel.JewelApp;
import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.AppManager;
import com.jallelix.games.app.screens.GameActivity;
import com.jallelix.games.core.Globals;

public class ScreenGameMenu extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu_layout);
		
		// Both click listeners rely on this new state: loading adds the stored score to it, and a
		// new game resets it.
		AppUtils.state = new GameState();
		
		//-- set the global context used by static helpers
		Globals.context = JewelApp.getInstance();
		
		// Load is offered only when storage has a current entry and the config is not ready. For
		// example, a stored entry with a ready config hides the button.
		boolean hasEntry = GameStorage.getInstance().hasCurrentEntry() && !AppManager.getInstance().getConfig().isReady();	
		
		Button newGame = (Button) findViewById(R.id.mm_new_game);
		newGame.setOnClickListener(new NewGameClickListener(this));
		
		Button loadGame = (Button) findViewById(R.id.mm_load_game);
		if (hasEntry)
			loadGame.setOnClickListener(new LoadGameClickListener(this));
		else
			loadGame.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		
		Animation slideInLeft = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
		// New animations are loaded on each resume; the load button still gets its animation when
		// it is GONE.
		Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);
		
		Button btnNewGame = (Button) findViewById(R.id.mm_new_game);
		btnNewGame.startAnimation(slideInLeft);
		
		Button btnLoadGame = (Button) findViewById(R.id.mm_load_game);
		btnLoadGame.startAnimation(slideInRight);
	}
}
