/*
 * Full-version offer screen: it shows full_version_layout, wires the Go and No-thanks buttons to
 * listeners that both finish it, and dims its background image.
 */
package com.jallelix.games.app.screens;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.cyrovan.infinityjewel.R;

public class FullVersionScreen extends GameActivity {
	
	/**
	 * Back is ignored, so the two buttons are what closes this screen.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		
		// ---------- ACTIVITY LAYOUT ----------
		setContentView( R.layout.full_version_layout );
		
		// Go Button
		Button fvGo = (Button) findViewById( R.id.fv_go );
		fvGo.setOnClickListener( new FullVersionGoListener(this) );
		// No-Thanks Button
		Button fvNoThanks = (Button) findViewById( R.id.fv_no_thanks );
		fvNoThanks.setOnClickListener( new FullVersionNoThanksListener(this) );
		
		// semi-transparent background image
		ImageView splashImage = (ImageView) findViewById( R.id.bfvImage );
		// setAlpha(int) takes 0 to 255, so 60 draws the image at about 24% opacity (60 / 255).
		splashImage.setAlpha(60);
	}
}
