/*
 * Static helpers for decoding little-endian integers from a stream, starting activities and
 * opening a store page, plus static slots for the shared GameState and Settings.
 */
package com.cyrovan.infinityjewel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AppUtils
{
	/**
	 * Shared game state, read directly by GameStorage and GameplayScreen, so it must be assigned
	 * before either uses it.
	 */
	public static GameState state;
	public static Settings settings;
	
	/**
	 * Decodes four bytes as a little-endian int: bytes {0x01, 0x02, 0x00, 0x00} give 0x0201 = 513.
	 * An array of any other length yields 0.
	 */
	public static int bytesToInt(byte[] bytes) 
	{ 
	    int result = 0; 
	    
	    if (bytes.length == 4) 
	    {
	        result = bytes[3] & 0xFF;
	        result = (result << 8) | (bytes[2] & 0xFF);
	        result = (result << 8) | (bytes[1] & 0xFF);
	        result = (result << 8) | (bytes[0] & 0xFF);	        
	    } 
	    
	    return result; 
	} 
	
	public static int readInt(InputStream in) throws IOException
	{
		byte[] buffer = new byte[4];
		
		// A single read may return fewer than four bytes, and in that case a RuntimeException is
		// thrown.
		if (in.read(buffer) != 4)
		{
			throw new RuntimeException("ByteUtils: readInt fail");
		}
		
		return bytesToInt(buffer);
	}
	
	public static void launchActivity(Context context, Class activityClass)
	{
		Intent launcher = new Intent(context, activityClass);
		context.startActivity(launcher);
	}
	
	public static void openMarketPage(Context context, String packageName)
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The market scheme URI asks the device's store app to show the listing for the given
		// package.
		i.setData(Uri.parse("market://details?id="+packageName));
		context.startActivity(i);
	}
	
	public float getOffset()
	{
		return 0;
	}

	public boolean isActive()
	{
		return false;
	}

	public boolean isLocked()
	{
		return false;
	}
}
