/*
 * Caches looping music tracks by resource id and drives them through play, pause, resume and stop,
 * applying the shared volume to each cached track. A play call loads a fresh track and marks its
 * id as pending; a later pauseAll, resumeAll or stopAll moves that pending id into currentId and
 * clears it, which lets play run again.
 */
package com.jallelix.games.audio;

import android.util.SparseArray;

import com.jallelix.games.core.Globals;

final class MusicCache extends ResourceCache
{
	/**
	 * Id started by the last play; while it is not -1, play does nothing.
	 */
	private int pendingId = -1;
	private int currentId = -1;

	public MusicCache ()
	{
		pendingId = currentId = -1;
		cache = new SparseArray/*<MusicTrack>*/ ();
	}

	@Override
	protected final Object loadResource (int id) // returns MusicTrack
	{
		MusicTrack result = MusicTrack.create (Globals.context, id);

		if (result != null)
		{
			// A track takes the cache's volume on both channels when loaded; setVolume later
			// updates tracks already cached.
			result.setVolume (volume, volume);
			result.setLooping (true);
		}

		return result;
	}

	public final void pauseAll ()
	{
		MusicTrack track;

		for (int i = 0, len = cache.size (); i < len; ++i)
		{
			track = (MusicTrack) cache.valueAt (i);

			if (track != null && track.isPlaying ())
				track.pause ();
		}

		if (pendingId != -1)
			currentId = pendingId;

		pendingId = -1;
	}

	@Override
	public final void setVolume (float volume)
	{
		super.setVolume (volume);
		MusicTrack track;

		for (int i = 0, len = cache.size (); i < len; ++i)
		{
			track = (MusicTrack) cache.valueAt (i);

			if (track != null)
				track.setVolume (volume, volume);
		}
	}

	public final void resumeAll ()
	{
		MusicTrack track;

		for (int i = 0, len = cache.size (); i < len; ++i)
		{
			track = (MusicTrack) cache.valueAt (i);

			if (track != null && track.isPaused ())
				track.start ();
		}

		if (pendingId != -1)
			currentId = pendingId;

		pendingId = -1;
	}

	public final void play (int id)
	{
		if (pendingId < 0 && enabled)
		{
			// A -1 argument replays currentId; if currentId is also -1, id equals pendingId (-1)
			// and the check below skips loading.
			if (id == -1)
				id = currentId;

			if (pendingId != id) // Do not double-queue the same music.
			{
				if (currentId != -1) // A track was played before; it may be playing again.
				{
					currentId = pendingId;
					pauseAll ();
				}

				pendingId = id;

				// A fresh track is loaded and put over any cached one for the id, which is released,
				// so play never reuses a preloaded player.
				MusicTrack track = (MusicTrack) loadResource (id);

				if (track != null)
				{
					MusicTrack cached = (MusicTrack) cache.get (id);
					if (cached != null)
						cached.release ();
					cache.put (id, track);
					track.start ();
				}
			}
		}
	}

	public final void stopAll ()
	{
		MusicTrack track;

		for (int i = 0, len = cache.size (); i < len; ++i)
		{
			track = (MusicTrack) cache.valueAt (i);

			if (track != null)
			{
				if (track.isPlaying ())
					track.stop ();

				// Released tracks stay in the cache; play replaces the entry for its id with a new
				// track.
				track.release ();
			}
		}

		if (pendingId != -1)
			currentId = pendingId;

		pendingId = -1;
	}
}
