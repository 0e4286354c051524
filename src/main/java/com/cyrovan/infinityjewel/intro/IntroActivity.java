/*
 * Shows an intro or completion story as typed text pages over an image, then moves the game state
 * on and opens the next screen. onCreate loads the image and the unsplit text from IntroRouter.
 * When the typewriter view gets its size it calls wrapText, which splits the text into pages once
 * and shows the first. Taps call advance, which finishes the current typing or shows the next
 * page. After the last page, advance updates AppUtils.state and hands off to
 * IntroRouter.launchNextScreen.
 */
package com.cyrovan.infinityjewel.intro;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.infinityjewel.AppUtils;
import com.cyrovan.infinityjewel.GameStorage;
import com.cyrovan.infinityjewel.LevelState;
import com.cyrovan.infinityjewel.R;
import com.jallelix.games.app.screens.GameActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Intro activity
 *
 */
public class IntroActivity extends GameActivity implements Button.OnClickListener {
	/**
	 * Shared by every instance; while it is set, advance returns at once, so taps during its 16 ms
	 * hold are dropped.
	 */
	private static final AtomicBoolean advancing = new AtomicBoolean();

	private ArrayList chunks;
	private TextPages pages;

	private boolean newGame;

	/**
	 * Makes the end-of-story state change and screen launch run only once per activity.
	 */
	private final AtomicBoolean finished = new AtomicBoolean();

	private int chunkIndex;

	private Button nextButton;
	private AnimationDrawable nextAnimation;

	//<editor-fold desc="Helpers">
	/**
	 * Show a given chunk to setup the next button and firing it off
	 * @param chunk a target chunk
	 */
	private void showChunk(final TextChunk chunk) {
		TypewriterTextView typewriterView = (TypewriterTextView)
				findViewById(R.id.typewritertext);
		typewriterView.setTypedText(chunk.text);
		nextButton.setVisibility(View.INVISIBLE);
		nextAnimation.start();
		// The typewriter view makes the hidden next button visible once the whole chunk is typed.
		typewriterView.setNextView(nextButton);
	}

	private void advance() {
		if(advancing.get())
			return;

		advancing.set(true);

		TypewriterTextView typewriterView =
			(TypewriterTextView) findViewById(R.id.typewritertext);

		// While text is still typing, the first tap only shows the rest of it; a later tap moves
		// on.
		if (typewriterView.getRemainingTime() > 0)
			typewriterView.skipToEnd();
		else {
			++chunkIndex;
			if (chunkIndex < chunks.size())
				showChunk((TextChunk) chunks.get(chunkIndex));
			else {
				if(!finished.get()) {
					finished.set(true);

					IntroRouter router = IntroRouter.getInstance();
					int level = AppUtils.state.getLevel();

					switch (AppUtils.state.getState()) {
						case LEVEL_INTRO:
							// Example: level 5 at LEVEL_INTRO becomes level 6 with the state
							// unchanged, so launchNextScreen ends the game for name entry. Level 0
							// keeps its state, and the router then moves it to level 1.
							if (level != 0 && level != 5) {
								AppUtils.state.setState(LevelState.MISSION_INTRO);
							} else if (level == 5) {
								AppUtils.state.setLevel(6);
							}
							break;
						case MISSION_INTRO:
							AppUtils.state
									.setState(LevelState.LEVEL_GAME_PLAY);
							break;
						case LEVEL_WIN:
						case LEVEL_LOOSE:
							// A win or loss moves progress on and stores the entry; stage 0
							// afterwards starts a level intro, any other stage a mission intro.
							AppUtils.state.advance();
							GameStorage.getInstance().updateCurrentEntry();

							if (AppUtils.state.getStage() != 0)
								AppUtils.state
										.setState(LevelState.MISSION_INTRO);
							else
								AppUtils.state
										.setState(LevelState.LEVEL_INTRO);
							break;
						default:
							break;
					}

					IntroRouter.launchNextScreen(this);
				}
			}
		}

		try {
			Thread.sleep(16L);
		} catch (InterruptedException exc) {}
		advancing.set(false);
	}
	//</editor-fold>

	//<editor-fold desc="public API">
	public final void wrapText() {
			if(!pages.paginated) {
				int pageCount;
				CharSequence text;
				int len, chunkStart, chunkEnd, charsFit, nextBreakPos;
				TextChunk chunk;

				TextView placeholder = (TextView)
						findViewById(R.id.typewritertext);

				Paint paint = new Paint();
				int width = placeholder.getWidth();
				// Usable height is the view height less twice the bottom padding; dividing it by
				// the line height gives lines per page, e.g. 300 px over 30 px lines is 10.
				int height = placeholder.getHeight() - 2 * placeholder.getPaddingBottom();
				paint.setTextSize(placeholder.getTextSize());
				paint.setTypeface(placeholder.getTypeface());

				// split every chunk into pages that fit into the view, at most 7 per chunk
				for (int currentLine = pages.lines.size() - 1; currentLine >= 0; --currentLine) {
					// Chunks are walked from last to first, so pages inserted after the current
					// chunk never shift chunks that are still to be split.
					pageCount = 0;
					SpannableStringBuilder ssb;
					chunk = (TextChunk) pages.lines.get(currentLine);
					text = chunk.text;

					len = text.length();
					// Each newline replaces exactly one character, so positions in text and ssb
					// stay equal and breakText can keep measuring the original text.
					ssb = new SpannableStringBuilder(text);

					final float lineHeight = paint.descent() - paint.ascent();
					int curPageCapacity = (int) (height / lineHeight);

					chunkStart = 0;
					chunkEnd = 0;
					charsFit = 0;
					for (;;) {
						charsFit = paint.breakText(text, chunkEnd, len,
								true, width, null);
						if (chunkEnd + charsFit < len) {
							// Two characters are taken off as a margin. Example: chunkEnd 0 with
							// 40 characters fitting gives breakAt 37; a space at 35 becomes the
							// newline and the next line starts at 36.
							charsFit -= 2;
							int breakAt = chunkEnd + charsFit - 1;
							nextBreakPos = TextUtils.lastIndexOf(text, ' ',
									chunkEnd, breakAt);

							// Without a space on this line, it breaks at the character at breakAt itself.
							if (nextBreakPos == -1)
								nextBreakPos = chunkEnd + charsFit - 1;
							ssb.replace(nextBreakPos, nextBreakPos + 1, "\n",
									0, 1);
							chunkEnd = nextBreakPos + 1;
							--curPageCapacity;
						} else {
							chunkEnd = len;
							--curPageCapacity;
						}

						// A page ends when it is full of lines or when the text runs out.
						if(curPageCapacity < 1 || chunkEnd >= len) {
							// The first page replaces the chunk's own text; later pages become new
							// chunks with its style and label, placed right after the earlier
							// pages.
							if (pageCount == 0) {
								chunk.text = ssb.subSequence(chunkStart, chunkEnd);
							} else {
								TextChunk page = new TextChunk();
								page.style = chunk.style;
								page.text = ssb.subSequence(chunkStart, chunkEnd);
								page.label = chunk.label;
								pages.lines.add(currentLine + pageCount, page);
							}

							++pageCount;
							// At most seven pages per chunk; any text past the seventh page is
							// dropped.
							if(pageCount > 6) {
								break;
							}

							curPageCapacity = (int) (height / lineHeight);
							chunkStart = chunkEnd;
						}
						if (chunkEnd >= len)
							break;
					}
				}

				Runtime.getRuntime().gc();
				pages.paginated = true;
			}
			// Shows the first page only on the first call; later size changes leave the current
			// page alone.
			if (chunks == null) {
				this.chunks = pages.lines;
				showChunk((TextChunk) chunks.get(0));
				chunkIndex = 0;
			}
	}
	//</editor-fold>

	//<editor-fold desc="action">
	/*
	 * ( non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back only works when the activity was launched with NEW_GAME set true; otherwise it is
		// ignored.
		if (newGame) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		advance();
	}
	//</editor-fold>

	//<editor-fold desc="life cycle">
	/*
	 * ( non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_intro_layout);
		
		Intent launchIntent = getIntent();
		if (launchIntent != null) {
			newGame = launchIntent.getBooleanExtra("NEW_GAME", false);
		}

		nextButton = (Button) findViewById(R.id.btn_next);
		// animated background for the next button
		nextButton.setBackgroundResource(R.anim.ui_button);
		nextAnimation = (AnimationDrawable) nextButton.getBackground();
		nextButton.setVisibility(View.INVISIBLE);

		nextButton.setOnClickListener(this);

		chunks = null;

		ImageView imgView = (ImageView) findViewById(R.id.introImage);

		imgView.setImageResource(IntroRouter.getInstance().getImageRes());
		// Holds one unsplit chunk, which wrapText splits into pages when the view is sized.
		pages = IntroRouter.getInstance().buildText();

		TypewriterTextView typewriterView =
				(TypewriterTextView) findViewById(R.id.typewritertext);

		typewriterView.setHost(this);
		typewriterView.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final int action = event.getAction();
		// Only a finger lift advances; every event is consumed, and the thread sleeps 32 ms before
		// returning.
		switch (action) {
			case MotionEvent.ACTION_UP:
				advance();
				break;
			default:
		}
		try {
			Thread.sleep(32L);
		} catch (InterruptedException exc) {
		}

		return true;
	}
	//</editor-fold>
}
