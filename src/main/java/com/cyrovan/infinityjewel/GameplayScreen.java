/*
 * Scene that runs one stage of play. The constructor puts the shared GameState into
 * LEVEL_GAME_PLAY, load registers sprite sheets, and createNodes builds the background, a
 * full-screen clip node, a 9 by 7 GameBoard and the HUD (score, lives counter and time bar). Each
 * update ticks the shared timer. Once the board is at rest it leaves for the intro screen on a
 * loss, or on a win once no jewel is being destroyed.
 */
package com.cyrovan.infinityjewel;

import com.cyrovan.infinityjewel.gem.JewelBoard;
import com.cyrovan.infinityjewel.gameplay.CounterSprite;
import com.cyrovan.infinityjewel.gameplay.GameBoard;
import com.cyrovan.infinityjewel.gameplay.LevelLabel;
import com.cyrovan.infinityjewel.gameplay.ScoreLabel;
import com.cyrovan.infinityjewel.gameplay.TimeBarSprite;
import com.jallelix.games.audio.AudioManager;
import com.jallelix.games.core.Globals;
import com.jallelix.games.geometry.Rect2;
import com.jallelix.games.scene.ClipNode;
import com.jallelix.games.scene.Label;
import com.jallelix.games.scene.NodeList;
import com.jallelix.games.scene.Scene;
import com.jallelix.games.scene.Tile;
import com.jallelix.games.scene.Updatable;

import javax.microedition.khronos.opengles.GL10;

public final class GameplayScreen
extends Scene
{	
	/**
	 * Assigned in createNodes. While it is still null, update treats the board as being at rest.
	 */
	private JewelBoard board;
	
	public GameplayScreen(int width, int height)
	{
		super(width, height);
		// Starts the timer logic in GameState, which counts down only in this state.
		AppUtils.state.setState(LevelState.LEVEL_GAME_PLAY);
	}
	
	@Override
	protected final void load()
	{
		// Levels 1 to 4 share the same sprite sheets. Any other level registers none.
		switch (AppUtils.state.getLevel())
		{	
			case 1:							
			case 2:				
			case 3:				
			case 4:
			{		
				this.loadSprite(R.raw.jewels, R.drawable.jewels);
				this.loadSprite(R.raw.items, R.drawable.items);
				this.loadSprite(R.raw.font_gameplay, R.drawable.font_gameplay);
				this.loadSprite(R.raw.font_gameplay_blue, R.drawable.font_gameplay_blue);
				this.loadSprite(R.raw.timebar, R.drawable.timebar);
				this.loadSprite(R.raw.lazer_explotion, R.drawable.lazer_explotion);				
				break;
			}

			default: break;
		}		
	}
	
	@Override
	public final void update(float timeStep, Updatable parent)
	{
		// Skipping updates until loading finishes keeps the timer from running while resources are
		// still coming in.
		if (!this.isLoaded())
		{
			return;
		}
		
		AppUtils.state.updateTimer(timeStep);

		// Win or loss is acted on only when the board has settled, so no transition happens
		// mid-animation.
		if ((this.board == null) || this.board.isAtRest())
		{
			switch (AppUtils.state.getState())
			{		
		        case LEVEL_WIN:
		        {
		        	// Wait for the gems to clear before advancing level.
		        	//
		        	if (board != null)
		        	{
		        		if (!board.hasDestroyingJewel()) 
		        		{
		        			AppUtils.state.showIntroScreen();
		        			return;
		        		}		        		
		        	}

		        	break;
		        }

		        case LEVEL_LOOSE:
		        {
		        	// A loss leaves immediately. The return skips super.update because the scene's
		        	// resources were just released.
		        	AppUtils.state.showIntroScreen();
		        	return;		        	
		        }

				default: break;
			}
		}
		
		super.update(timeStep, parent);
	}
	
	@Override
	public final void draw(GL10 gl)
	{
		switch (AppUtils.state.getLevel())
		{		
			case 1: Globals.textures.getOrLoad(gl, R.drawable.level1_bg);
			case 2: Globals.textures.getOrLoad(gl, R.drawable.level2_bg);
			case 3: Globals.textures.getOrLoad(gl, R.drawable.level3_bg);
			case 4: Globals.textures.getOrLoad(gl, R.drawable.level4_bg);

			default: break;
		}	
		
		// Makes sure each sprite texture used by the nodes is present before drawing.
		Globals.textures.getOrLoad(gl, R.drawable.jewels);
		Globals.textures.getOrLoad(gl, R.drawable.items);
		Globals.textures.getOrLoad(gl, R.drawable.font_gameplay);
		Globals.textures.getOrLoad(gl, R.drawable.font_gameplay_blue);
		Globals.textures.getOrLoad(gl, R.drawable.timebar);
		Globals.textures.getOrLoad(gl, R.drawable.lazer_explotion);		
	}
		
	@Override
	protected final NodeList createNodes()
	{		
		NodeList nodes = new NodeList(350, null);
		Tile tile = null;
		// Falls back to the level 1 background for any level outside 1 to 4.
		int image = R.drawable.level1_bg;
				
		switch (AppUtils.state.getLevel())
		{			
			case 1:	image = R.drawable.level1_bg; break;				
			case 2:	image = R.drawable.level2_bg; break;				
			case 3: image = R.drawable.level3_bg; break;				
			case 4: image = R.drawable.level4_bg; break;

			default: break;
		}
		
		// The background tile is stretched to the scene size and drawn at z-order 0, beneath
		// everything else.
		tile = new Tile(Globals.textures.get(image), (int) this.width, (int) this.height);
		tile.setZOrder(0);
		nodes.add(tile);
		
		ClipNode clipNode = new ClipNode(0, 0, this.width, this.height);
		clipNode.setId(1);
		nodes.add(clipNode);
		
		// initBoard runs before getBounds is read, since the time row is placed from the board's
		// bounds.
		this.board = new GameBoard(this, 9, 7);
		this.board.initBoard();
		nodes.add(this.board);
		
		Rect2 boardBounds = this.board.getBounds();
		Label label = null;
		
		{
			nodes.add(new ScoreLabel(this.getSprite(R.raw.font_gameplay), 5.0f, 10.0f));
			
			LevelLabel levelLabel = new LevelLabel(this.getSprite(R.raw.font_gameplay), 5.0f, 10.0f);
			// The width of "99" sets the label's position, leaving room for a two-digit lives
			// count; the real count is filled in after placement.
			levelLabel.setText("99");
			levelLabel.setLineHeight(11);
			nodes.add(levelLabel);

			CounterSprite icon = new CounterSprite(this.getSprite(R.raw.items), 5.0f, 10.0f);
	        nodes.add(icon);	
	        // The label is placed 5 units in from screenWidth and the icon 2 units to its left.
	        // Example: screenWidth 480, label width 30 and icon width 20 give labelX 445 and
	        // iconX 423.
	        int labelX = (int) ((Globals.screenWidth - levelLabel.getBounds().width) - 5);
	        // The icon's x is taken from the label's x, so the label must be placed first.
	        int iconX = (int) ((labelX - icon.getBounds().width) - 2);	        
	        levelLabel.setX(labelX);
	        icon.setX(iconX);

	        // Shows the current lives from GameState.
	        levelLabel.setText("" + AppUtils.state.getLives());
	        
	        TimeBarSprite timeBar = new TimeBarSprite(this.getSprite(R.raw.timebar), 5, (Globals.screenHeight - 50));
	        nodes.add(timeBar);

			label = new Label(this.getSprite(R.raw.font_gameplay), 5, (Globals.screenHeight - 50));
			label.setScale(0.75f, 0.75f);
			// The localized time caption. Its measured width offsets the time bar to the right.
			label.setText(Globals.context.getString(R.string.TEXT_TIME) + ": ");
			label.setZOrder(110);
			label.setLineHeight(11);
			Rect2 bounds = label.getBounds();
			nodes.add(label);
			
			// Places the row below the board, with the bar 3 units above the caption's y. Example:
			// board at x 20, y 40, height 400 and a caption 60 wide put the caption at (20, 450)
			// and the bar at (80, 447).
			timeBar.setPosition(boardBounds.x + bounds.width, boardBounds.y + boardBounds.height + 7);
			label.setPosition(boardBounds.x, boardBounds.y + boardBounds.height + 10);
		}

		// Gameplay music starts when the nodes are built, which happens as the scene becomes
		// active.
		AudioManager.playMusic(R.raw.sound_music_gameplay);
		return nodes;
	}
}
