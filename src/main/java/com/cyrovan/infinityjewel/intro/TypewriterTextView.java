/*
 * Types its text by showing one more character on each redraw, with redraws scheduled 100 ms
 * apart, and reveals a next view when done. IntroActivity sets the text, asks for the remaining
 * time and skips to the end. This view calls back into IntroActivity.wrapText when it is sized.
 */
package com.cyrovan.infinityjewel.intro;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text view that shows its text with a typewriter effect
 * 
 */
public class TypewriterTextView extends TextView {
	private IntroActivity host;

	private int charIndex;

	private CharSequence fullText;
	private long lastTick;

	private View nextView;
	
	/**
	 * Example: 50 characters with 20 shown gives 3000 ms. After the last draw charIndex is length
	 * + 1, so the result drops below zero.
	 */
	public final long getRemainingTime() {
		return  (fullText.length() - charIndex) * 100;
	}

	public final void setNextView(View next) {
		this.nextView = next;
	}

	public final void setHost(IntroActivity host) {
		this.host = host;
	}

	public TypewriterTextView(final Context context) {
		super(context);
	}

	public TypewriterTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public TypewriterTextView(final Context context,
			final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setTypedText(final CharSequence text) {
		fullText = text;
		this.charIndex = 0;
		this.lastTick = 0;
		this.postInvalidate();
	}
	
	public final void skipToEnd() {
		// Leaves charIndex one short, so the remaining time reads 100 until the next draw and the
		// full text appears on the draw after that.
		this.charIndex = fullText.length() - 1;
	}
	
	@Override
	public void onDraw(final Canvas canvas) {
		if(SystemClock.uptimeMillis() > 100L &&
				fullText != null) {	
			// Each draw shows charIndex characters, then moves the index on and schedules the next
			// draw.
			if(charIndex <= fullText.length()) {
				setText(fullText.subSequence(0, charIndex++), BufferType.SPANNABLE);
				this.postInvalidateDelayed(100L);
			} else if(this.nextView != null) {
				this.nextView.setVisibility(View.VISIBLE);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Pagination is started here because wrapText measures against this view's width and
		// height.
		if(host != null)
			host.wrapText();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
