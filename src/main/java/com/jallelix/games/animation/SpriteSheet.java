/*
 * Loads a sprite sheet from a stream of ints: region rectangles, region remap tables, part sets
 * (regions with offsets and flags), optional hitboxes, frames (boxes that each place a part set
 * with a value, offset and flip flags) and, in version 1, a map from characters to part sets used
 * as glyphs. After load, setTexture turns the rectangles into texture regions. The draw methods
 * then push each region as a quad into one static QuadBatch shared by every sheet, wrapped in
 * bindTexture and flush. getBounds and getFrameBounds compute the same placements as rectangles
 * without drawing, and drawText wraps, measures and draws uppercase text from the glyph part sets.
 */
package com.jallelix.games.animation;

import android.util.SparseIntArray;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.geometry.Rect2;
import com.jallelix.games.core.Globals;
import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public final class SpriteSheet {
	
	/**
	 * Holds at most 600 quads; everything added between one bindTexture and the next, such as
	 * every glyph part in a drawText call, must fit.
	 */
	private static final QuadBatch batch				= new QuadBatch( 600, true ); 
	
	/**
	 * Caps the number of wrap breaks applied and sizes lineBreaks and lineWidths.
	 */
	private static final int MAX_CHARS					= 200;
	
	/**
	 * Not reset by load, so a header length of zero keeps the value from before.
	 */
	private int version									= 0;
	/**
	 * Set by skipNextLayout; the next drawText only measures, fills outRect and clears it.
	 */
	private boolean skipLayout;

	// region remapping tables
	private SparseIntArray[] remapMaps;
	
	// Parts (sets of pieces)
	private int[][] partIds;		// parts in frame
	private int[][] partOffsetX;	// x offsets for parts in frame
	private int[][] partOffsetY;	// y offset for parts in frame
	private int[][] partFlags;	// flip bits for parts in frame

	// hitboxes for frames
	private Rect2[][] hitBoxes;
	/**
	 * Like version, left unchanged by a load whose header is shorter than 8.
	 */
	private boolean hasHitBoxes;

	// Frames (sets of boxes with a value)
	private int[][] frameParts;		// pieces in frame
	private int[][] frameValues;	// values of pieces in frame
	private int[][] frameOffsetX;	// x offsets for pieces in frame
	private int[][] frameOffsetY;	// y offset for pieces in frame
	private int[][] frameFlipFlags;	// flip bits

	// Texture
	private Texture texture;
	/**
	 * Built by setTexture, one per region rectangle, indexed by region id like regionX to
	 * regionHeight.
	 */
	private TextureRegion[] regions;
	private int[] regionX;
	private int[] regionY;
	private int[] regionWidth;
	private int[] regionHeight;
	
	/**
	 * Scratch limits overwritten by every getBounds call, relative to the frame origin.
	 */
	private float minX, minY, maxX, maxY;
	
	/**
	 * Text defaults; a version 1 load overwrites these four from the largest region sizes in
	 * computeMetrics.
	 */
	private float spaceWidth = 6;
	private float letterSpacing = 1;
	private float lineHeight = 24;
	private float lineGap = 2;
	/**
	 * Tallest glyph bounds found while reading the char map.
	 */
	private float maxGlyphHeight;
	
	/**
	 * Scratch for wrapText: slot 0 holds the pair count, then come (character position, line
	 * width) pairs.
	 */
	private short[] lineBreaks;
	/**
	 * Width of each laid-out line, filled by drawText's measuring pass.
	 */
	private float[] lineWidths;
	/**
	 * Boxed character keys mapped to Integer part set indices used as glyphs.
	 */
	private HashMap charMap;
	
	/**
	 * Reads a count, then that many pairs, each mapping a region id to the region drawn in its
	 * place.
	 */
	private void readRemapMap(InputStream in, int id) throws IOException {
		final int count = AppUtils.readInt(in);
		final SparseIntArray map = new SparseIntArray(count);
		remapMaps[id] = map;
		for (int i=0; i<count; i++) {
			final int k = AppUtils.readInt(in);
			final int v = AppUtils.readInt(in);
			map.put(k, v);
		}
	}
	
	public final int getPartCount(int frame) {
		return frameParts[frame].length;
	}
	
	public final int getPartValue(int frame, int part) {
		return frameValues[frame][part];
	}
	
	/**
	 * Drops the loaded tables and regions; version, text fields, texture and metrics stay, and
	 * drawing again needs load and setTexture.
	 */
	public final void clear() {
		regionX			= null;
		regionY			= null;
		regionWidth		= null;
		regionHeight	= null;
		remapMaps		= null;
		partIds			= null;
		partOffsetX		= null;
		partOffsetY		= null;
		partFlags		= null;
		hitBoxes		= null;
		frameParts		= null;
		frameValues		= null;
		frameOffsetX	= null;
		frameOffsetY	= null;
		frameFlipFlags	= null;
		
		this.regions	= null;
	}
	
	/**
	 * Reads size boxes of x, y, width and height into the slot named by the stream; a size of zero
	 * leaves that slot null.
	 */
	private void readHitBoxes(InputStream in, int index, int size) throws IOException {
		if (size > 0) {
			hitBoxes[index] = new Rect2[size];
			for (int i=0; i<size; i++) {
				
				// read hitbox data
				final int x = AppUtils.readInt(in);
				final int y = AppUtils.readInt(in);
				final int w = AppUtils.readInt(in);
				final int h = AppUtils.readInt(in);
				hitBoxes[index][i] = new Rect2(x, y, w, h);
			}
		}
	}
	
	/**
	 * Computes the box covering every region of part set frame, after remapping through mapId and
	 * mirroring by flags bit 2 (x) and bit 4 (y), then moves it by (x, y). A mirrored part spans
	 * from -(offset + w) to -offset, so offset 5 and width 10 give -15 to -5 instead of 5 to 15.
	 * Per-part flags and rotation are not applied here.
	 */
	public final void getBounds(Rect2 outRect, int frame, float x, float y, int mapId, int flags) {
		final int[] parts 		= partIds[frame];
		final int[] offsetX 	= partOffsetX[frame];
		final int[] offsetY 	= partOffsetY[frame];
		// Starting inverted lets the first part set all four limits.
		minX = Float.MAX_VALUE;
		minY = Float.MAX_VALUE;
		maxX = -Float.MAX_VALUE;
		maxY = -Float.MAX_VALUE;
		final SparseIntArray map = getRemapMap(mapId);
		final int length = parts.length;
		for (int i=0; i<length; i++) {
			
			// get remaped index
			int regionId = parts[i];
			if (map != null) {
				regionId = map.get(regionId, regionId);
			}
			final float w = regionWidth[regionId];
			final float h = regionHeight[regionId];
			
			// calculate x
			float partX = 0;
			if ( (flags & 2) != 0) {
				partX -= offsetX[i] + w;
			} else {
				partX += offsetX[i];
			}
			
			// calculate y
			float partY = 0;
			if ( (flags & 4) != 0) {
				partY -= offsetY[i] + h;
			} else {
				partY += offsetY[i];
			}
			
			if (partX < minX) minX = partX;
			if (partY < minY) minY = partY;
			if (partX + w > maxX) maxX = partX + w;
			if (partY + h > maxY) maxY = partY + h;
			
		}
		
		// set out rectangle
		outRect.set(x+minX, y+minY, maxX-minX, maxY-minY);
		
	}
	
	/**
	 * Ids outside the table, such as the -1 used for text, mean no remapping; remapMaps must
	 * already be loaded.
	 */
	private SparseIntArray getRemapMap(int mapId) {
		return (mapId >= 0 && mapId < remapMaps.length) ?
				remapMaps[mapId]:
				null;
	}
	
	/**
	 * Bounds of one frame box. The box offset is added, or subtracted on an axis the caller flips,
	 * and the box flip flags are XORed into the caller's, so a box flip and a caller flip cancel:
	 * 2 ^ 2 gives 0.
	 */
	public final void getFrameBounds(Rect2 outRect, int frame, int box, float x, float y, int mapId, int flags) {
		float frameX = x;
		float frameY = y;
		if ( (flags & 2) != 0) {
			frameX -= frameOffsetX[frame][box];
		} else {
			frameX += frameOffsetX[frame][box];
		}
		if ( (flags & 4) != 0) {
			frameY -= frameOffsetY[frame][box];
		} else {
			frameY += frameOffsetY[frame][box];
		}
		this.getBounds(outRect, frameParts[frame][box], frameX, frameY, mapId, flags ^ frameFlipFlags[frame][box]);
	}
	
	/**
	 * Needs load first, since the region count comes from regionX; each region takes the integer
	 * pixel rectangle read from the stream.
	 */
	public final void setTexture(Texture texture) {
		this.texture = texture;
		this.regions = new TextureRegion[regionX.length];
		final int size = regionX.length;
		for (int i=0; i<size; i++) {
			regions[i] = new TextureRegion(this.texture, regionX[i], regionY[i], regionWidth[i], regionHeight[i]);
		}
	}
	
	/**
	 * Sections are read in this fixed order: header, modules, remap maps, part sets, hitboxes
	 * (only when hasHitBoxes), frames, and the char map (version 1 only).
	 */
	public final void load(InputStream in) throws IOException {

		// read version
		final int len = AppUtils.readInt( in );
		// A header length of zero reads no version. A positive length reads the version. A length
		// of 8 or more also reads the hitbox flag.
		if (len > 0) {
			version = AppUtils.readInt(in);
			if (len >= 8) {
				hasHitBoxes = AppUtils.readInt(in) > 0;
			}
		}
		
		// Region count, then x, y, width and height for each region.
		final int modulesSize = AppUtils.readInt(in);
		
		regionX 		= new int[modulesSize];
		regionY 		= new int[modulesSize];
		regionWidth 	= new int[modulesSize];
		regionHeight 	= new int[modulesSize];
		for (int i=0; i<modulesSize; i++) {
			regionX[i] 			= AppUtils.readInt( in );
			regionY[i] 			= AppUtils.readInt( in );
			regionWidth[i] 		= AppUtils.readInt( in );
			regionHeight[i] 	= AppUtils.readInt( in);
		}
		
		//
		// Read region remapping tables
		//
		final int remapCount = AppUtils.readInt(in);
		remapMaps = new SparseIntArray[remapCount];
		for (int i=0; i<remapCount; i++) {
			readRemapMap(in, i);
		}
		
		//
		// Read Parts (group of pieces)
		//
		final int partsSize = AppUtils.readInt(in);
		// A count of zero leaves all four part tables null.
		if (partsSize > 0) {
			partIds 		= new int[partsSize][];
			partOffsetX 	= new int[partsSize][];
			partOffsetY 	= new int[partsSize][];
			partFlags 		= new int[partsSize][];
			for (int i=0; i<partsSize; i++) {
				readParts(in, i);
			}
		}
		
		// Read Hitboxes
		if (hasHitBoxes) {
			// Sized by the part set count, and read that many times; each entry names its own
			// target slot, so entries may come in any order.
			hitBoxes		= new Rect2[partsSize][];
			for (int i=0; i<partsSize; i++) {
				final int hitboxesSize = AppUtils.readInt(in);
				final int index = AppUtils.readInt(in);
				readHitBoxes(in, index, hitboxesSize);
			}
		}
		
		//
		// Read Frames (combinations of frame boxes of group of pieces)
		//
		final int framesSize = AppUtils.readInt(in);
		if (framesSize > 0) {
			frameParts = new int[framesSize][];
			frameValues = new int[framesSize][];
			frameOffsetX = new int[framesSize][];
			frameOffsetY = new int[framesSize][];
			frameFlipFlags= new int[framesSize][];
			for (int i=0; i<framesSize; i++) {
				readFrames(in, i);
			}
		}
		
		// The char map must come after regions and parts, since readCharMap measures each glyph
		// with getBounds, and computeMetrics then replaces the default spacing.
		if (version == 1) {
			
			lineBreaks = new short[MAX_CHARS];
			lineWidths = new float[MAX_CHARS];
			charMap = new HashMap();
			
			readCharMap(in);
			
			computeMetrics();
			
		}
		
	}
	
	/**
	 * Uses the largest width and height over all regions, not just glyphs: max width 40 and height
	 * 24 give lineHeight 24, lineGap 3.6, spaceWidth 10 and letterSpacing 2.
	 */
	private void computeMetrics() {
		final int size = regionWidth.length;
		int maxWidth = 0;
		int maxHeight = 0;
		for (int i=0; i<size; i++) {
			maxWidth = Math.max(maxWidth, regionWidth[i]);
			maxHeight = Math.max(maxHeight, regionHeight[i]);
		}
		lineHeight = maxHeight;
		lineGap = maxHeight * 0.15f;
		spaceWidth = maxWidth * 0.25f;
		letterSpacing = maxWidth * 0.05f;
	}
	
	/**
	 * Reads count (character, part set) pairs and keeps the tallest glyph, measuring each part set
	 * without remap or flip.
	 */
	private void readCharMap(InputStream in) throws IOException {
		int count = AppUtils.readInt(in);
		final Rect2 tmp = new Rect2(0, 0, 0, 0); 
		maxGlyphHeight = 0;
		for (int i=0; i!=count; i++) {
			final char c = (char) AppUtils.readInt(in);
			final int ch = AppUtils.readInt(in);
			charMap.put(c, ch);
			getBounds(tmp, ch, 0, 0, -1, 0);
			if (maxGlyphHeight < tmp.height) {
				maxGlyphHeight = tmp.height;
			}
		}
	}
	
	/**
	 * One part set: a count, then region id, x offset, y offset and flags per part; a count of
	 * zero leaves the slot null.
	 */
	private void readParts(InputStream in, int index) throws IOException {
		// read group data
		final int partSize = AppUtils.readInt(in);
		
		if (partSize > 0) {
			partIds[index] = new int[partSize];
			partOffsetX[index] = new int[partSize];
			partOffsetY[index] = new int[partSize];
			partFlags[index] = new int[partSize];
			for (int i=0; i<partSize; i++) {
				partIds[index][i] = AppUtils.readInt(in);
				partOffsetX[index][i] = AppUtils.readInt(in);
				partOffsetY[index][i] = AppUtils.readInt(in);
				partFlags[index][i] = AppUtils.readInt(in);
			}
		}
	}
	
	/**
	 * Fills a frame. Each box is five ints: part set index, value, x offset, y
	 * offset, flip flags.
	 */
	private void readFrames(InputStream in, int index) throws IOException {
		final int boxSize = AppUtils.readInt(in);
		
		// read boxes data
		if (boxSize > 0) {
			frameParts[index] = new int[boxSize];
			frameValues[index] = new int[boxSize];
			frameOffsetX[index] = new int[boxSize];
			frameOffsetY[index] = new int[boxSize];
			frameFlipFlags[index] = new int[boxSize];
			for (int i=0; i<boxSize; i++) {
				frameParts[index][i] = AppUtils.readInt(in);
				frameValues[index][i] = AppUtils.readInt(in);
				frameOffsetX[index][i] = AppUtils.readInt(in);
				frameOffsetY[index][i] = AppUtils.readInt(in);
				frameFlipFlags[index][i] = AppUtils.readInt(in);
			}
		}
	}
	
	/**
	 * Adds one quad per part of part set frame to the batch without flushing. A part's y is its
	 * top edge, and a positive offset moves it to lower y; bit 4 mirrors the span y - offset - h
	 * to y - offset into y + offset to y + offset + h. Bit 2 likewise places the part at x -
	 * offset - width.
	 */
	private void drawFrame(GL10 gl, int frame, float x, float y, float scaleX, float scaleY, int mapId, int flags) {
		final int[] parts 		= partIds[frame];
		final int[] offsetX 	= partOffsetX[frame];
		final int[] offsetY 	= partOffsetY[frame];
		final int length 		= parts.length;
		
		for (int i=0; i<length; i++) {
			
			// mapId -1 gives null, so ids are used as read.
			final SparseIntArray map = getRemapMap(mapId);
			int regionId = parts[i];
			if (map != null) {
				regionId = map.get(regionId, regionId);
			}
			
			// calculate x
			float partX = x;
			if ( (flags & 2) != 0) {
				partX = partX - offsetX[i] - regionWidth[regionId];
			} else {
				partX += offsetX[i];
			}
			
			// calculate y
			float partY = y;
			if ( (flags & 4) != 0) {
				partY = offsetY[i] + partY + regionHeight[regionId];
			} else {
				partY -= offsetY[i];
			}
			
			// Part flags are XORed with the caller's. Bit 1 rotates the quad a quarter turn, and
			// bits 2 and 4 choose how texture coordinates are swapped in draw.
			final int partFlags = flags ^ this.partFlags[frame][i];
			
			final float w = regionWidth[regionId];
			final float h = regionHeight[regionId];
			final boolean rotate 	= (partFlags & 1) != 0;
			final boolean flipX 	= (partFlags & 2) != 0;
			final boolean flipY 	= (partFlags & 4) != 0;
			
			draw(w, h, regions[regionId], partX, partY, scaleX, scaleY, rotate, flipX, flipY);
			
		}
	}
	
	/**
	 * Draws one part set as its own batch: bind the sheet texture, which rewinds the batch, add
	 * the quads, then flush.
	 */
	public final void drawPart(GL10 gl, int partIndex, float x, float y, float scaleX, float scaleY, int mapId, int flags) {
		batch.bindTexture(gl, texture);
		drawFrame(gl, partIndex, x, y, scaleX, scaleY, mapId, flags);
		batch.flush( gl );
	}
	
	/**
	 * The box y offset is subtracted unless flag bit 4 is set, so a positive offset moves the box
	 * to lower y as in drawFrame.
	 */
	public final void drawFramePart(GL10 gl, int frame, int box, float x, float y, float scaleX, float scaleY, int mapId, int flags) {
		batch.bindTexture(gl, texture);
		float frameX = x;
		float frameY = y;
		if ( (flags & 2) != 0) {
			frameX -= frameOffsetX[frame][box];
		} else {
			frameX += frameOffsetX[frame][box];
		}
		if ( (flags & 4) != 0) {
			frameY += frameOffsetY[frame][box];
		} else {
			frameY -= frameOffsetY[frame][box];
		}
		drawFrame(gl, frameParts[frame][box], frameX, frameY, scaleX, scaleY, mapId, flags ^ frameFlipFlags[frame][box]);
		batch.flush( gl );
	}
	
	public final void drawText(GL10 gl, String text, float width, float x, float y, float sx, float sy, int justify, Rect2 outRect) {
		drawText(gl, text, width, x, y, sx, sy, justify, MAX_CHARS, outRect);
	}
	
	/**
	 * Uses the screen width as the wrap width.
	 */
	public final void drawText(GL10 gl, String text, float x, float y, float sx, float sy, int justify, Rect2 outRect) {
		drawText(gl, text, Globals.screenWidth, x, y, sx, sy, justify, MAX_CHARS, outRect);
	}
	
	/**
	 * Wraps, measures and, unless skipLayout is set, draws the text, then writes the covered area
	 * into outRect. It needs a version 1 load for lineBreaks, lineWidths and charMap. Any
	 * exception inside, such as a character missing from charMap, ends the call with no flush and
	 * no outRect update.
	 */
	private final void drawText(GL10 gl, String text, float width, float x, float y, float sx, float sy, int justify, int maxLines, Rect2 outRect) {
		
		char c = 32;
		try {
			
			if (skipLayout == false) {
				batch.bindTexture(gl, texture);
			}
			
			// Glyphs are looked up by uppercase character, so lowercase input uses the uppercase
			// glyphs.
			text = text.toUpperCase();
			short[] breaks = lineBreaks;
			int stride = 0;
			
			short[] wrapped = wrapText(breaks, text, width);
			char[] chars = text.toCharArray();
			int count = 0;
			int i = 0;
			// Pair i holds its position at 2i + 1. The last pair marks the end of the text, so
			// only the first size - 1 positions become newlines.
			short size = wrapped[0];
			while (i<size-1 && count < MAX_CHARS) {
				final int pos = wrapped[(i << 1) + 1];
				if (pos >= 0 && pos < chars.length) {
					chars[pos] = '\n';
					if (count < MAX_CHARS) {
						stride = pos;
					}
					count++;
				}
				i++;
			}
			// Once MAX_CHARS breaks have been applied, the text is cut at the last of them.
			if (count >= MAX_CHARS) {
				text = new String(chars, 0, stride);
			} else {
				text = new String(chars);
			}
			// '|' is a zero-width break point for wrapText. It is swapped for char 8 before
			// measuring, and char 8 is neither measured nor drawn.
			text = text.replace('|', (char) 8);
			
			// Measuring pass: each glyph or space adds its width plus letterSpacing, each line end
			// takes one letterSpacing back, and textWidth keeps the widest line. With glyph width
			// 10, letterSpacing 1 and space 6, "AB C" measures 11 + 11 + 7 + 11 - 1 = 39.
			lineWidths[0] = 0;
			if (outRect != null) {
				outRect.reset();
			}
			
			int frame;
			final int length = text.length();
			float textWidth = 0;
			int lineIndex = 0;
			
			// measure every line
			for (int iChar=0; iChar<length; iChar++) {
				c = text.charAt(iChar);
				if (c == ' ') {
					lineWidths[lineIndex] += spaceWidth + letterSpacing;
					continue;
				}
				if (c == '\n' && lineIndex < MAX_CHARS) {
					lineWidths[lineIndex] -= letterSpacing;
					if (lineWidths[lineIndex] > textWidth) {
						textWidth = lineWidths[lineIndex];
					}
					lineWidths[++lineIndex] = 0;
					continue;
				}
				// A backslash escapes the next character. Backslash N is a line break; any other
				// escaped character is measured through charMap as itself.
				if (c == '\\') {
					c = text.charAt(++iChar);
					if (c == 'N') {
						lineWidths[lineIndex] -= letterSpacing;
						if (lineWidths[lineIndex] > textWidth) {
							textWidth = lineWidths[lineIndex];
						}
						lineWidths[++lineIndex] = 0;
						continue;
					}
				}
				// Codes 0, 1 and 8 add no width. A glyph's width is the first region of its part
				// set, without remapping.
				if (c != 0x00 && c != 0x01 && c != 8) {
					frame = (Integer) charMap.get(c);
					lineWidths[lineIndex] += regionWidth[partIds[frame][0]] + letterSpacing;
				}
			}
			lineWidths[lineIndex] -= letterSpacing;
			if (lineWidths[lineIndex] > textWidth) {
				textWidth = lineWidths[lineIndex];
			}
			
			// A skipped layout still measures, so outRect can be filled, but binds, draws and
			// flushes nothing.
			if (skipLayout) {
				skipLayout = false;
			} else {
				// Starts half the total line gap lower; outY adds the same amount back at the end.
				y -= lineGap * lineIndex * 0.5f;
				lineIndex = 0;
				boolean newLine = true;
				float drawX = x;
				for (int iChar=0; iChar<length; iChar++) {
					c = text.charAt(iChar);
					if (newLine) {
						// Justify 17 aligns each line's right edge to textWidth, 23 centres it,
						// and any other value aligns left. With textWidth 39 and a line of 20, 17
						// starts at x + 19 and 23 at x + 9.5.
						if (justify == 17) {
							// align right
							drawX = (textWidth-lineWidths[lineIndex]) + x;
						} else if (justify == 23) {
							// center horizontally
							drawX = ((textWidth-lineWidths[lineIndex]) * 0.5f) + x;
						} else {
							drawX = x;
						}
						newLine = false;
					}
					if (c == ' ') {
						drawX += spaceWidth + letterSpacing;
						continue;
					}
					if (c == '\n' && lineIndex < MAX_CHARS) {
						// Each line steps down by lineHeight + lineGap.
						y -= lineHeight + lineGap;
						lineIndex++;
						newLine = true;
						continue;
					}
					if (c == '\\') {
						c = text.charAt(++iChar);
						if (c == 'N') {
							y -= lineHeight + lineGap;
							lineIndex++;
							newLine = true;
							continue;
						}
					}
					if (c == 8) {
						continue;
					}
					
					// Glyphs are drawn without remap or flip and advance by the same width used
					// when measuring.
					frame = (Integer) charMap.get(c);
					drawFrame(gl, frame, drawX, y, sx, sy, -1, 0);
					drawX += regionWidth[partIds[frame][0]] + letterSpacing;
				}
				batch.flush( gl );
			}
			
			// calculate text dimensions and position
			final float outHeight = (lineGap * lineIndex) + (lineIndex+1) * lineHeight;
			final float outWidth = textWidth * sx;
			final float outX = x;
			float outY = y + (lineGap * lineIndex * 0.5f);
			final float desiredHeight = outHeight * sy;
			if (outRect != null) {
				outRect.x = outX;
				outRect.y = outY;
				outRect.width = outWidth;
				outRect.height = desiredHeight;
			}
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Scans the text, summing in wordWidth the width since the last break, and stores (position,
	 * width) pairs from slot 1. A newline records its own position. When the running width passes
	 * width, a break goes at the last space or '|' seen after position 0, if there is one. A final
	 * pair marks the end of the text. Widths are shorts, so each compound addition drops the
	 * fraction.
	 */
	private short[] wrapText(short[] breaks, String text, float width) {
		final int size = text.length();
		char c 			= 0;
		int count 		= 1;
		int iChar 		= 0;
		short spaces	= -1;
		short wordWidth	= 0;
		short lineWidth	= 0;
		while (iChar < size) {
			try {
				c = text.charAt(iChar);
				// '|' is a break point like a space but adds no width; lineWidth keeps the width
				// up to and including it.
				if (c == ' ' || c == '|') {
					if (c == '|') {
						wordWidth += 0;
					} else {
						wordWidth += spaceWidth + letterSpacing;
					}
					lineWidth = wordWidth;
					spaces = (short) iChar;
				} else if (c == '\n') {
					breaks[count++] = (short) iChar;
					breaks[count++] = wordWidth;
					wordWidth = 0;
					lineWidth = 0;
					spaces = -1;
				} else {
					final int frame = (Integer) charMap.get(c);
					wordWidth += this.regionWidth[partIds[frame][0]] + letterSpacing;
				}
				
				// check if word width is greater than maximum width
				// and there is a space
				if (wordWidth > width) {
					// Width 100, glyphs 40 wide, letterSpacing 2, space 6: "AB CD" reaches 92 at
					// the space, then 134 at C, so (2, 92) is stored and 42 carries on. D makes
					// 84, and the end adds (5, 84). A word with no earlier space is never split.
					if (spaces > 0) {
						breaks[count++] = spaces;
						breaks[count++] = lineWidth;
						wordWidth -= lineWidth;
						spaces = -1;
					}
				}
				iChar++;
			} catch (Exception e) {
				break;
			}
		}
		if (wordWidth != 0) {
			breaks[count++] = (short) size;
			breaks[count++] = wordWidth;
		}
		// count is 1 plus two per pair, so the division yields the pair count.
		breaks[0] = (short) (count / 2);
		return breaks;
	}
	
	/**
	 * Appends one quad for a region to the shared batch. Position is scaled, then truncated toward
	 * zero (sx 1.5 and x 10.5 give 15), while size is only scaled. y is the top edge and the quad
	 * extends down to bottom. Unrotated corners run bottom-left, bottom-right, top-right,
	 * top-left. A rotated quad is quadH wide and quadW tall, with each texture corner moved one
	 * corner round.
	 */
	private static void draw(float width, float height, TextureRegion region,
			float x, float y, float sx, float sy, boolean rotate, boolean flipX, boolean flipY) {
		final QuadBatch quads = batch;
		final float quadW = sx * width;
		final float quadH = sy * height;
		// snap the position to whole pixels
		final float left = (int) (sx * x);
		final float top = (int) (sy * y);
		
		// corner offsets, a rotated quad swaps width and height
		float dx1, dx2, dx3;
		float dy0, dy2, dy3;
		float shift;
		if (rotate) {
			dx1 = 0;
			dx2 = quadH;
			dx3 = quadH;
			dy0 = quadW;
			dy2 = 0;
			dy3 = quadW;
			shift = quadW;
		} else {
			dx1 = quadW;
			dx2 = quadW;
			dx3 = 0;
			dy0 = 0;
			dy2 = quadH;
			dy3 = quadH;
			shift = quadH;
		}
		final float bottom = top - shift;
		final float x0 = left;
		final float y0 = dy0 + bottom;
		final float x1 = dx1 + left;
		final float y1 = bottom;
		final float x2 = dx2 + left;
		final float y2 = dy2 + bottom;
		final float x3 = left + dx3;
		final float y3 = dy3 + bottom;
		
		// texture coordinates are swapped unless the part is flipped
		float uA = region.u1;
		float uB = region.u2;
		float vA = region.v1;
		float vB = region.v2;
		if (!flipX) {
			final float tmp = uB;
			uB = uA;
			uA = tmp;
		}
		if (!flipY) {
			final float tmp = vB;
			vB = vA;
			vA = tmp;
		}
		
		final float[] v = quads.vertices;
		v[quads.vertexPos++] = x0;
		v[quads.vertexPos++] = y0;
		v[quads.vertexPos++] = uB;
		v[quads.vertexPos++] = vA;
		v[quads.vertexPos++] = x1;
		v[quads.vertexPos++] = y1;
		v[quads.vertexPos++] = uA;
		v[quads.vertexPos++] = vA;
		v[quads.vertexPos++] = x2;
		v[quads.vertexPos++] = y2;
		v[quads.vertexPos++] = uA;
		v[quads.vertexPos++] = vB;
		v[quads.vertexPos++] = x3;
		v[quads.vertexPos++] = y3;
		v[quads.vertexPos++] = uB;
		v[quads.vertexPos++] = vB;
		// Without indices, corners 0 and 2 are repeated, so six vertices form triangles 0-1-2 and
		// 3-0-2 for glDrawArrays.
		if (!quads.useIndices) {
			v[quads.vertexPos++] = x0;
			v[quads.vertexPos++] = y0;
			v[quads.vertexPos++] = uB;
			v[quads.vertexPos++] = vA;
			v[quads.vertexPos++] = x2;
			v[quads.vertexPos++] = y2;
			v[quads.vertexPos++] = uA;
			v[quads.vertexPos++] = vB;
		}
		quads.quadCount++;
	}
	
	/**
	 * Affects only the next drawText call on this sheet.
	 */
	public final void skipNextLayout() {
		skipLayout = true;
	}
	
}
