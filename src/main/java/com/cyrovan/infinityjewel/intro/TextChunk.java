package com.cyrovan.infinityjewel.intro;

/**
 * A piece of intro text
 *
 */
public final class TextChunk {
	public int style;
	public String label;
	/**
	 * May hold newlines put in by wrapText, and is replaced by its first page.
	 */
	public CharSequence text;
}
