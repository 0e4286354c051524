/*
 * Maps resource ids to Textures, loading each on first request through getOrLoad; reloadAll
 * uploads every cached texture again from its id, and deleteAll frees their GL names.
 */
package com.jallelix.games.texture;

import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL10;

public final class TextureCache
{
	private SparseArray/*<Texture>*/ textures;

	public TextureCache ()
	{
		textures = new SparseArray/*<Texture>*/ ();
	}

	public final Texture get (int id)
	{
		return (Texture) textures.get (id);
	}

	/**
	 * Loads the resource only when no texture exists for the id yet; reloadAll uploads them again.
	 */
	public final Texture getOrLoad (GL10 gl, int id)
	{
		Texture texture = (Texture) textures.get (id);

		if (texture == null)
		{
			texture = new Texture ();
			texture.loadFromResource (gl, id);
			textures.put (id, texture);
		}

		return texture;
	}

	public final boolean reloadAll (GL10 gl)
	{
		boolean result = false;
		Texture texture;

		// result turns true in the increment after each pass, so it is true only when at least one
		// texture was reloaded; an empty cache returns false.
		for (int i = 0, len = textures.size (); i < len; ++i, result = true)
		{
			texture = (Texture) textures.valueAt (i);
			texture.loadFromResource (gl, textures.keyAt (i));
		}

		return result;
	}

	public final void deleteAll (GL10 gl)
	{
		// Entries stay in the map after deletion, so get and getOrLoad still return them.
		for (int i = 0, len = textures.size (); i < len; ++i)
			((Texture) textures.valueAt (i)).delete (gl);
	}
}
