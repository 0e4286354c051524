/*
 * Base for the sound and music caches, holding the enabled flag, the volume and an id-keyed
 * SparseArray that each subclass constructor creates; preload fills it through the subclass's
 * loadResource.
 */
package com.jallelix.games.audio;

import android.util.SparseArray;

import com.jallelix.games.core.Globals;

abstract class ResourceCache
{
	protected boolean enabled;
	protected float volume = 1;
	protected SparseArray/*<Object>*/ cache;

	public ResourceCache ()
	{
	}

	public void setVolume (float volume)
	{
		this.volume = volume;
	}

	final void setEnabled (boolean enabled)
	{
		this.enabled = enabled;
	}

	public final void preload (int id)
	{
		// enabled starts false, so nothing preloads until setEnabled(true); ids already cached are
		// skipped and null results are not stored.
		if (enabled && cache.indexOfKey (id) < 0 && Globals.context != null)
		{
			Object resource = loadResource (id);

			if (resource != null)
				cache.put (id, resource);
		}
	}

	protected abstract Object loadResource (int id);
}
