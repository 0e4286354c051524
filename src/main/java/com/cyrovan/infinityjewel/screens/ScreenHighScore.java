/*
 * Shows the sorted scores from GameStorage in a list through HighScoreAdapter. The list is built
 * once in onCreate, so it shows the storage as it was at creation.
 */
package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.widget.ListView;

import com.cyrovan.infinityjewel.GameStorage;
import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

public class ScreenHighScore extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.highscores_layout);

		ListView lv = (ListView) findViewById(R.id.listHighscores);
		HighScoreAdapter adapter = new HighScoreAdapter(this, GameStorage.getInstance().getSortedScores());
		lv.setAdapter(adapter);
	}
}
