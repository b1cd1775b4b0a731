// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * It holds no vertices, unlike AndEngine's.
 */
public class RectangleVertexBuffer extends BufferObject {
}
