/*
 * Keeps the Application instance in a static field so code without a Context, such as GameStorage,
 * can reach one.
 */
package com.cyrovan.infinityjewel;

import android.app.Application;

public class JewelApp extends Application
{
	private static JewelApp instance;
	
	public JewelApp()
	{
		instance = this;
	}
	
	public static JewelApp getInstance()
	{
		return instance;
	}
}
