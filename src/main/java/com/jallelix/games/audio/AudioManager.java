package com.jallelix.games.audio;

/** Manages audio and all that jazz. */
public final class AudioManager
{
	private static SoundCache sounds;
	private static MusicCache music;
	private static MusicCache ambient;
	/**
	 * Every method below does nothing until init has run.
	 */
	private static boolean initialized;

	/**
	 * Replaces all three caches, so calling it again discards any loaded tracks and sounds.
	 */
	public static void init ()
	{
		sounds = new SoundCache ();
		music = new MusicCache ();
		ambient = new MusicCache ();

		initialized = true;
	}

	/**
	 * Sets the volume for music to a fixed level.
	 * @param volume Not used.
	 */
	public static void setMusicVolume (float volume)
	{
		if (initialized)
			music.setVolume (0.9F);
	}

	public static void preloadMusic (int id)
	{
		if (initialized)
			music.preload (id);
	}

	public static void setMusicEnabled (boolean enabled)
	{
		// One flag covers both music and ambient; sounds have their own.
		if (initialized)
		{
			music.setEnabled (enabled);
			ambient.setEnabled (enabled);
		}
	}

	public static void stopAmbient ()
	{
		if (initialized)
			ambient.stopAll ();
	}

	public static void setSoundEnabled (boolean enabled)
	{
		if (initialized)
			sounds.setEnabled (enabled);
	}

	/**
	 * Sets the volume for ambient music to a fixed level.
	 * @param volume Not used.
	 */
	public static void setAmbientVolume (float volume)
	{
		if (initialized)
			ambient.setVolume (0.9F);
	}

	/**
	 * Preloads the specified sound.
	 * @param id The resource ID of the sound.
	 */
	public static void preloadSound (int id)
	{
		if (initialized)
			sounds.preload (id);
	}

	public static void stopAll ()
	{
		if (initialized)
		{
			// Ambient tracks are not stopped here; use stopAmbient for them.
			music.stopAll ();
			sounds.stopAll ();
		}
	}

	/**
	 * Sets the volume for sounds to a fixed level.
	 * @param volume Not used.
	 */
	public static void setSoundVolume (float volume)
	{
		if (initialized)
			sounds.setVolume (0.7F);
	}

	public static void playMusic (int id)
	{
		if (initialized)
			music.play (id);
	}

	public static void pauseAll ()
	{
		if (initialized)
		{
			// Ambient is not paused here; use pauseAmbient for it.
			music.pauseAll ();
			sounds.pauseAll ();
		}
	}

	public static void playAmbient (int id)
	{
		if (initialized)
			ambient.play (id);
	}

	public static void resumeMusic ()
	{
		// Only music resumes; sounds paused by pauseAll are not resumed here.
		if (initialized)
			music.resumeAll ();
	}

	public static void pauseAmbient ()
	{
		if (initialized)
			ambient.pauseAll ();
	}

	public static void resumeAmbient ()
	{
		if (initialized)
			ambient.resumeAll ();
	}
}
