/*
 * Singleton that keeps the in-progress ScoreEntry and the list of saved scores, persisted by Java
 * serialization to the private file game_storage. The holder class creates the instance on the
 * first getInstance call. Its constructor loads from the JewelApp context, so the Application must
 * already exist. Each mutating call that persists (updateCurrentEntry, commitEntry) rewrites the
 * whole object, including the current entry.
 */
package com.cyrovan.infinityjewel;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public final class GameStorage
implements Serializable
{
	// Singleton holder.
	//
	private static class HOLDER
	{
		/**
		 * Created the first time HOLDER is touched, which happens inside getInstance.
		 */
		public static GameStorage instance = new GameStorage();
	}

	// Singleton accessor .
	//
	public static GameStorage getInstance()
	{
		return HOLDER.instance;
	}
	
	private ScoreEntry currentEntry;
	/**
	 * Untyped list of ScoreEntry objects, serialized with the rest of the object.
	 */
	private ArrayList scores = new ArrayList();
	
	// Initialize singleton.
	//
	private GameStorage()
	{
		this.load(JewelApp.getInstance());
	}
	
	// Load app state from disk.
	//
	private void load(Context context)
	{
		ObjectInputStream objectIn = null;
		
		try
		{
			objectIn = new ObjectInputStream(context.openFileInput("game_storage"));
			// A whole GameStorage is deserialized and only its two data fields are copied into
			// this instance.
			GameStorage storage = (GameStorage) objectIn.readObject();
			this.currentEntry = storage.currentEntry;
			this.scores = storage.scores;
		}
		
		catch (ClassNotFoundException e) 
		{
			// Stored data is unreadable: drop the singleton instance.
			//
			HOLDER.instance = null;
			return;
		} 
		
		catch (IOException e) 
		{
			// No readable data: seed the default scores.
			//
			for (int i = 1; i <=3; i++)
			{
				// Seeds three entries scoring (i + 1) * 900, which are 1800, 2700 and 3600, then
				// writes them so the next launch finds a file.
				ScoreEntry entry = new ScoreEntry();
				entry.name = "John";
				entry.setScore((i + 1) * 900);
				this.scores.add(entry);
			}
			
			this.save();
			e.printStackTrace();
		}
		
		finally
		{
			if (objectIn != null)
			{
				try
				{
					objectIn.close();
				} 
				
				catch (IOException e) 
				{
					return;
				} 
			} 	
		}		
	}
	
	
	// Write app state to disk.
	//
	public final void save()
	{		
		Context context = JewelApp.getInstance();
		ObjectOutput objectOut = null;
		
		try 
		{
			// MODE_PRIVATE, so each save overwrites the previous file.
			objectOut = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput("game_storage", Context.MODE_PRIVATE)));
			// Writes this whole object, so a pending currentEntry is persisted along with the
			// scores.
			objectOut.writeObject(this);
			
		} 
		
		catch (IOException e) 
		{
			e.printStackTrace();
			return;
		} 
		
		finally
		{
			if (objectOut != null)
			{
				try
				{
					objectOut.close();
				} 
				
				catch (IOException e) 
				{
					e.printStackTrace();
				} 
			} 
		}
	}
	
	public final void startNewEntry(String name)
	{
		this.currentEntry = new ScoreEntry();
		this.currentEntry.name = name;
	}	
	
	public final boolean hasCurrentEntry()
	{
		return (this.currentEntry != null);
	}

	public final void updateCurrentEntry()
	{
		 // Requires a current entry and AppUtils.state to be set. It records the level and stage
		 // reached, then saves.
		 this.currentEntry.setLevelAndStage(AppUtils.state.getLevel(), AppUtils.state.getStage());
		 this.save();
	}

	public final void commitEntry()
	{
		// Moves the current entry into the saved list, where duplicates are allowed, and clears it
		// so hasCurrentEntry reports false.
		this.scores.add(this.currentEntry);
		this.currentEntry = null;

		this.save();
		System.out.println("YOYO: SAVED !!!!!!!");
	}

	public final ScoreEntry getCurrentEntry()
	{
		return this.currentEntry;
	}

	public final void setPlayerName(String name)
	{
		// Creates an entry on demand, so a name can be set even before startNewEntry was called.
		if (this.currentEntry == null)
		{
			this.currentEntry = new ScoreEntry();
		}
		
		this.currentEntry.name = name;
	}
	
	// Return sorted scores.
	//
	public final ArrayList getSortedScores()
	{
		// Sorts a copy, leaving the stored list in insertion order. The order is highest score
		// first.
		ArrayList allScores = new ArrayList(this.scores);
		Collections.sort(allScores, new ScoreComparator());
		return allScores;
	}	
}
