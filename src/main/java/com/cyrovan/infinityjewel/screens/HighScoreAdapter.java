/*
 * List adapter for the high-score screen, turning each score entry into a row that shows the name,
 * the score and an avatar image. Rows are inflated only when Android passes no view to recycle;
 * otherwise the passed view is refilled.
 */
package com.cyrovan.infinityjewel.screens;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.infinityjewel.R;
import com.cyrovan.infinityjewel.ScoreEntry;

import java.util.ArrayList;

final class HighScoreAdapter extends BaseAdapter
{
	/**
	 * Avatars cycle by row position modulo 5. For example, position 7 gives 7 % 5 = 2, which is
	 * avatar_03.
	 */
	private static final int[] avatarResIds =
		{R.drawable.avatar_01, R.drawable.avatar_02, R.drawable.avatar_03, R.drawable.avatar_04, R.drawable.avatar_05};
	
	/**
	 * Untyped list whose elements are cast to ScoreEntry in getView, so it must hold only
	 * ScoreEntry objects or nulls.
	 */
	private ArrayList highScores;
	private LayoutInflater inflater = null;
	
	public HighScoreAdapter(Activity parent, ArrayList data)
	{
		highScores = data;
		inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final int getCount()
	{
		return highScores.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return highScores.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Ids are the row positions themselves, so an id is stable only while the list order stays
		// the same.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		if (convertView == null)
			row = inflater.inflate(R.layout.higscore_list_item, null);

		TextView name = (TextView) row.findViewById(R.id.highscorePlayerName);
		TextView reached = (TextView) row.findViewById(R.id.highscoreReached);
		ImageView avatar = (ImageView) row.findViewById(R.id.highscoreAvatarImage);

		ScoreEntry item = (ScoreEntry) highScores.get(position);

		if (item != null)
		{
			name.setText(item.getName());
			// The int score is turned into text by concatenating it with an empty string.
			reached.setText(item.getScore() + "");
		}
		
		//-- alter avatar image from the list
		avatar.setBackgroundResource(avatarResIds[position % avatarResIds.length]);
		
		return row;
	}
}
