/*
 * Wraps one MediaPlayer, swallowing any exception from its calls and keeping its own paused flag,
 * which MusicCache.resumeAll reads to pick the tracks to restart.
 */
package com.jallelix.games.audio;

import android.content.Context;
import android.media.MediaPlayer;

/** Wraps MediaPlayer to provide additional functionality. */
final class MusicTrack
{
	private MediaPlayer player;
	private boolean paused;

	private MusicTrack () {}

	public static MusicTrack create (Context context, int id)
	{
		MusicTrack result = new MusicTrack ();
		result.player = MediaPlayer.create (context, id);

		// Null when MediaPlayer.create fails, so callers test for null instead of catching.
		return result.player == null ? null : result;
	}

	public final void release ()
	{
		try
		{
			player.release ();
		}
		catch (Exception e)
		{}
	}

	public final void setVolume (float left, float right)
	{
		try
		{
			player.setVolume (left, right);
		}
		catch (Exception e)
		{}
	}

	public final void setLooping (boolean loop)
	{
		try
		{
			player.setLooping (true);
		}
		catch (Exception e)
		{}
	}

	public final void stop ()
	{
		try
		{
			player.stop ();
		}
		catch (Exception e)
		{}
	}

	public final boolean isPlaying ()
	{
		try
		{
			return player.isPlaying ();
		}
		catch (Exception e)
		{
			// A failed query reports not playing, so pauseAll skips that track.
			return false;
		}
	}

	public final void start ()
	{
		paused = false;

		try
		{
			player.start ();
		}
		catch (Exception e)
		{}
	}

	public final void pause ()
	{
		try
		{
			player.pause ();
		}
		catch (Exception e)
		{}

		// The flag is set even when pause threw, and only start clears it.
		paused = true;
	}

	public final boolean isPaused ()
	{
		return paused;
	}
}
