/*
 * Help activity whose content is a list built by createHelpView from three resource-id arrays
 * (hint texts, avatar images and player names), which the constructor keeps in fields.
 */
package com.jallelix.games.app.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyrovan.infinityjewel.R;

public class HelpScreen extends GameActivity {
    private int[] textIds;
    private int[] avatarIds;
    private int[] playerNames;

    public HelpScreen(int[] textIds, int[] avatarIds, int[] playerNames) {
        this.textIds = textIds;
        this.avatarIds = avatarIds;
        this.playerNames = playerNames;
    }

    /**
     * Takes the activity as a parameter, so any activity can build this view; it inflates
     * help_with_hint_layout and attaches a HelpAdapter to its listItemsHelp ListView.
     */
    public static View createHelpView(Activity activity, int[] textIds, int[] avatarIds, int[] playerNames) {
        View view = View.inflate(activity, R.layout.help_with_hint_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.listItemsHelp);
        listView.setAdapter(new HelpAdapter(activity, textIds, avatarIds, playerNames));
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        
        setContentView( createHelpView(this, textIds, avatarIds, playerNames) );
    }
}
