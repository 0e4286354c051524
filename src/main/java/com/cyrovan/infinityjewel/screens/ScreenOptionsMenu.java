/*
 * Options menu whose high-score, help and about buttons each get a listener holding this activity.
 * On every resume the buttons slide in again, alternating left, right, left. One left-slide
 * animation object is shared by two buttons.
 */
package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

public class ScreenOptionsMenu extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.options_menu_layout);

		Button btnOptHighScores = (Button) findViewById(R.id.m_opt_highscores);
		// Each listener gets this activity, so the screens it opens start from the options menu
		// and Back returns here.
		btnOptHighScores.setOnClickListener(new OptionsHighScoreListener(this));

		Button btnOptHelp = (Button) findViewById(R.id.m_opt_help);
		btnOptHelp.setOnClickListener(new OptionsHelpListener(this));
		
		Button btnOptAbout = (Button) findViewById(R.id.m_opt_about);
		btnOptAbout.setOnClickListener(new OptionsAboutListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// New animations are loaded on each resume, so returning from a sub-screen replays the
		// slide-ins.
		Animation slideInLeft = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
		Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_right);

		Button btnOptHighScores = (Button) findViewById(R.id.m_opt_highscores);
		btnOptHighScores.startAnimation(slideInLeft);

		Button btnOptHelp = (Button) findViewById(R.id.m_opt_help);
		btnOptHelp.startAnimation(slideInRight);
		
		Button btnOptAbout = (Button) findViewById(R.id.m_opt_about);
		btnOptAbout.startAnimation(slideInLeft);
	}
}
