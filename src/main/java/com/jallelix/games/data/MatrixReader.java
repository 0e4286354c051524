/*
 * Reads an integer grid from a raw Android resource. A leading integer is skipped, then a row
 * count and a column count are read, then each cell row by row through AppUtils.readInt. The
 * dimensions live in static fields shared by every call. Null is returned only if opening or the
 * header fails.
 */
package com.jallelix.games.data;

import com.cyrovan.infinityjewel.AppUtils;
import com.jallelix.games.core.Globals;

import java.io.InputStream;

public final class MatrixReader {
	static private int rows = 9;
	static private int columns = 7;

	public static final int[][] readMatrix(final int dataSetResId) {
		int[][] mat;
		InputStream inStream;
		int row;
		int col;
		try {
			inStream = Globals.context.getResources().openRawResource(dataSetResId);
			AppUtils.readInt(inStream);
			rows = AppUtils.readInt(inStream);
			columns = AppUtils.readInt(inStream);
			mat = new int[rows][columns];
		} catch (Exception e) {
			return null;
		}
		try {
			for (row = 0; row < rows; row++) {
				for (col = 0; col < columns; col++) {
					mat[row][col] = AppUtils.readInt(inStream);
				}
			}
			inStream.close();
		} catch (Exception e) {
			// A read failure keeps the values read so far.
		}
		return mat;
	}

}
