/*
 * Wraps native-order direct NIO buffers holding interleaved vertex floats and optional 16-bit
 * indices for OpenGL ES 1.x client arrays. Callers load data with putVertices and putIndices, then
 * call enableArrays, drawIndices and disableArrays for each draw. enableArrays points GL at the
 * float buffer with a byte stride, so the position, color and texture offsets must match how the
 * caller interleaved the floats.
 */
package com.jallelix.games.animation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class VertexBuffer {

	private boolean hasColor 				= false;
	private boolean hasTexCoords			= true;
	private int stride						= 16;
	private FloatBuffer vertexFloats;
	private ShortBuffer indexShorts;
	
	public VertexBuffer(int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		// Bytes per vertex: x and y, then r, g, b, a and u, v when present.
		this.stride = 4 * (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0));
		
		// allocateDirect takes bytes. Without color, with texture coordinates, stride is 16 bytes,
		// or four floats per vertex: 2400 vertices take 38400 bytes, which is 9600 floats.
		final int numFloats = stride * maxVertices;
        ByteBuffer buffer = ByteBuffer.allocateDirect(numFloats);
        buffer.order(ByteOrder.nativeOrder());
        vertexFloats = buffer.asFloatBuffer();
        
        if (maxIndices > 0) {
            // Two bytes per unsigned short index.
            buffer = ByteBuffer.allocateDirect(maxIndices * (16 / 8));
            buffer.order(ByteOrder.nativeOrder());
            indexShorts = buffer.asShortBuffer();
        } else {
            indexShorts = null;
        }
        
	}

	public final void enableArrays(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Positions count floats: x and y at 0, color from 2, texture coordinates from 2 or, after
        // color, 6. GL reads from the buffer's position when each pointer is set.
        vertexFloats.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, stride, vertexFloats);
        if (hasColor) {
        	gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        	vertexFloats.position(2);
            gl.glColorPointer(4, GL10.GL_FLOAT, stride, vertexFloats);
        }
        if (hasTexCoords) {
        	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            vertexFloats.position(hasColor ? 6 : 2);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, stride, vertexFloats);
        }
	}
	
	/**
	 * Only the color and texture coordinate arrays are turned off; GL_VERTEX_ARRAY stays enabled.
	 */
	public final void disableArrays(GL10 gl) {
		if (hasTexCoords) gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        if (hasColor) gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}

	/**
	 * With indices, draws count indices from offset. Without them, draws count vertices.
	 */
	public final void drawIndices(GL10 gl, int type, int offset, int count) {
		// glDrawElements starts at the index buffer's position, so offset counts indices, not
		// bytes.
		if (indexShorts != null) {
			indexShorts.position(offset);
			gl.glDrawElements(type, count, GL10.GL_UNSIGNED_SHORT, indexShorts);
		} else {
			gl.glDrawArrays(type, offset, count);
		}
	}

	public final void putVertices(float[] vertices, int offset, int numFloats) {
		// clear then flip leaves position 0 and limit numFloats, ready for enableArrays.
		vertexFloats.clear();
		vertexFloats.put(vertices, offset, numFloats);
		vertexFloats.flip();
	}

	/**
	 * Needs an index buffer, so the constructor must have had maxIndices above zero.
	 */
	public final void putIndices(short[] indices, int offset, int numIndices) {
		indexShorts.clear();
		indexShorts.put(indices, offset, numIndices);
		indexShorts.flip();
	}
	
}
