package com.jallelix.games.app.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.infinityjewel.R;

public class ScreenAbout extends GameActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		
		// ---------- ACTIVITY LAYOUT ----------
		setContentView( R.layout.about_layout );
		
		// Makes the links clickable
		TextView aboutText = (TextView) findViewById( R.id.aboutText );
		aboutText.setMovementMethod(LinkMovementMethod.getInstance()); 
		
		// Reads the app version name
		String appVersion = "1.0.0";
		// If the package lookup throws, the fallback version string is kept.
		try {
			// On success versionName replaces the fallback, and every {0} in the about text
			// receives it.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		// Sets the app version name
		aboutText.setText( getString(R.string.aboutText).replace("{0}", appVersion) );
		
		// Makes the image background semi-transparent
		ImageView aboutImage = (ImageView) findViewById( R.id.aboutImage );
		// ImageView alpha runs 0 to 255; 60 is about 24 percent opaque, fading the background.
		aboutImage.setAlpha( 60 );
	}
}
