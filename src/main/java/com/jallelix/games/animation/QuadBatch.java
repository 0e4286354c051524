/*
 * Collects textured quads in a float array, four floats per vertex (x, y, u, v), and draws them
 * with one indexed triangle call through a VertexBuffer. A draw starts with bindTexture, which
 * binds the texture and rewinds both counters. Quads are then added, and flush uploads only the
 * filled part of the array and draws two triangles per quad. The counters and the vertex array are
 * package-visible, so another class can write quads straight into them.
 */
package com.jallelix.games.animation;

import javax.microedition.khronos.opengles.GL10;

import com.jallelix.games.texture.Texture;
import com.jallelix.games.texture.TextureRegion;

public final class QuadBatch {

	boolean useIndices					= true;

	final float[] vertices;
	private VertexBuffer buffer;

	/**
	 * Write cursor into vertices, 16 floats per quad; more than maxSprites quads between
	 * bindTexture calls overruns the array.
	 */
	int vertexPos;
	int quadCount;

	public QuadBatch(int maxSprites, boolean hasColor) {

		int indexSize 	= useIndices ? maxSprites * 6 : 0;

		// four vertices of four floats per sprite
		vertices 	= new float[maxSprites * 4 * 4];
		buffer		= new VertexBuffer( maxSprites * 4, indexSize, false, true );
		vertexPos 	= 0;
		quadCount 	= 0;

		if (indexSize > 0) {
			short[] indices = new short[indexSize];
			int length = indices.length;
			short body = 0;
			// A quad whose first vertex is b gets indices b, b+1, b+2, b+2, b+3, b, which are two
			// triangles sharing the 0-2 diagonal, so quad 1 gets 4, 5, 6, 6, 7, 4.
			for (int i = 0; i < length; i += 6, body += 4) {
				indices[i + 0] = body;
				indices[i + 1] = (short) (body + 1);
				indices[i + 2] = (short) (body + 2);
				indices[i + 3] = (short) (body + 2);
				indices[i + 4] = (short) (body + 3);
				indices[i + 5] = body;
			}
			buffer.putIndices(indices, 0, indices.length);
		}
	}

	public final void addQuad(float x, float y, float width, float height, TextureRegion region) {

		// the quad is placed at the origin, x and y are not used
		float x1 = width;
		float y1 = height;

		vertices[vertexPos++] = 0;
		vertices[vertexPos++] = 0;
		vertices[vertexPos++] = region.u1;
		vertices[vertexPos++] = region.v2;

		vertices[vertexPos++] = x1;
		vertices[vertexPos++] = 0;
		vertices[vertexPos++] = region.u2;
		vertices[vertexPos++] = region.v2;

		vertices[vertexPos++] = x1;
		vertices[vertexPos++] = y1;
		vertices[vertexPos++] = region.u2;
		vertices[vertexPos++] = region.v1;

		vertices[vertexPos++] = 0;
		vertices[vertexPos++] = y1;
		vertices[vertexPos++] = region.u1;
		vertices[vertexPos++] = region.v1;
		
		quadCount++;

	}

	public final void flush(GL10 gl) {
		// An empty batch draws nothing. Counters are not reset here, so bindTexture must come
		// before the next set of quads or they pile onto the old ones.
		if (quadCount == 0) return;
		buffer.putVertices(vertices, 0, vertexPos);
		buffer.enableArrays(gl);
		buffer.drawIndices(gl, GL10.GL_TRIANGLES, 0, quadCount * 6);
		buffer.disableArrays(gl);
	}

	public final void bindTexture(GL10 gl, Texture texture) {
		texture.bind(gl);
		quadCount = 0;
		vertexPos = 0;
	}
	
}
