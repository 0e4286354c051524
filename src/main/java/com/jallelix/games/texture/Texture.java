/*
 * Decodes a raw bitmap resource, uploads it as a GL texture with linear filtering and clamped
 * edges, and records its GL name and pixel size. TextureCache calls loadFromResource; bind and the
 * size getters then serve drawing and TextureRegion, and delete frees the GL name.
 */
package com.jallelix.games.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.jallelix.games.core.Globals;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class Texture
{
	/**
	 * Shared by every Texture; each constructor sets RGB_565, so decoded bitmaps are 16-bit with
	 * no alpha.
	 */
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options ();
	private int textureId, width, height;

	Texture ()
	{
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public final int getWidth ()
	{
		return width;
	}

	public final void bind (GL10 gl)
	{
		gl.glBindTexture (GL11.GL_TEXTURE_2D, textureId);
	}

	final void loadFromResource (GL10 gl, int id)
	{
		Bitmap bitmap;
		InputStream res = Globals.activity.getResources ().openRawResource (id);

		try
		{
			bitmap = BitmapFactory.decodeStream (res, null, decodeOptions);
		}
		finally
		{
			try
			{
				res.close ();
			} catch (IOException e) {
				e.printStackTrace ();
			}
		}

		int[] tmp = new int[1];
		int e;

		// These asserts only run when assertions are enabled; otherwise GL errors go unchecked.
		gl.glGenTextures (1, tmp, 0);
		e = gl.glGetError ();
		assert e == GL10.GL_NO_ERROR;
		int texture = tmp[0];

		gl.glBindTexture (GL11.GL_TEXTURE_2D, texture);
		e = gl.glGetError ();
		assert e == GL10.GL_NO_ERROR;

		gl.glTexParameterf (GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf (GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);

		gl.glTexParameterf (GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf (GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);

		// Modulate multiplies texel color by the current color, so the current color tints or
		// fades the texture.
		gl.glTexEnvf (GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);

		GLUtils.texImage2D (GL11.GL_TEXTURE_2D, 0, bitmap, 0);
		e = gl.glGetError ();
		assert e == GL10.GL_NO_ERROR;

		// Crop rect starting at row h with a negative height, which flips the image vertically for
		// crop-rect drawing; a 64x32 bitmap gives {0, 32, 64, -32}.
		int[] cropBounds = {0, bitmap.getHeight (), bitmap.getWidth (), -bitmap.getHeight ()};
		((GL11) gl).glTexParameteriv (GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropBounds, 0);

		// Size is read before recycle, since the bitmap cannot be used afterward.
		textureId = texture;
		width = bitmap.getWidth ();
		height = bitmap.getHeight ();
		bitmap.recycle ();

		e = gl.glGetError ();
		assert e == GL10.GL_NO_ERROR;
	}

	public final int getHeight ()
	{
		return height;
	}

	final void delete (GL10 gl)
	{
		gl.glBindTexture (GL11.GL_TEXTURE_2D, textureId);
		gl.glDeleteTextures (1, new int[] { textureId }, 0);
	}
}
