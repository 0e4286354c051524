/*
 * Name-entry screen that inflates its layout and gives the OK button a listener holding the text
 * field. Nothing is stored until OK is pressed with a non-empty name.
 */
package com.cyrovan.infinityjewel.screens;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

public class ScreenEnterName extends GameActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.enter_name_layout);
		EditText nameField = (EditText) findViewById(R.id.enter_name_text);
		Button okButton = (Button) findViewById(R.id.btn_enter_name_ok);
		okButton.setOnClickListener(new EnterNameClickListener(this, nameField));
	}
}
