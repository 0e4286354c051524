/*
 * Loads short sounds into a SoundPool and caches the pool's sound id for each resource id; stopAll
 * and pauseAll act on the stream ids in streamIds, where -1 marks an empty slot.
 */
package com.jallelix.games.audio;

import android.media.SoundPool;
import android.util.SparseArray;

import com.jallelix.games.core.Globals;

final class SoundCache extends ResourceCache
{
	private SoundPool pool;
	private int[] streamIds;

	public SoundCache ()
	{
		// Up to 8 streams play at once, on the music audio stream.
		pool = new SoundPool (8, android.media.AudioManager.STREAM_MUSIC, 0);
		streamIds = new int[8];
		for (int i = 0; i < streamIds.length; ++i)
			streamIds[i] = -1;
		cache = new SparseArray/*<Integer>*/ ();
	}

	@Override
	protected final Object loadResource (int id) // returns Integer
	{
		return pool.load (Globals.context, id, 1);
	}

	public final void stopAll ()
	{
		int id;
		for (int i = streamIds.length - 1; i >= 0; --i)
		{
			if (streamIds[i] < 0)
				continue;

			id = streamIds[i];
			// After stopping, the first slot holding this stream id is cleared, which is slot i
			// unless an earlier slot holds the same id.
			pool.stop (id);

			// Search and destroy the reference.
			for (int j = 0, len = streamIds.length; j < len; ++j)
			{
				if (streamIds[j] == id)
				{
					streamIds[j] = -1;
					break;
				}
			}
		}
	}

	public final void pauseAll ()
	{
		for (int i = 0, len = streamIds.length; i < len; ++i)
		{
			if (streamIds[i] < 0)
				continue;

			pool.pause (streamIds[i]);
		}
	}
}
