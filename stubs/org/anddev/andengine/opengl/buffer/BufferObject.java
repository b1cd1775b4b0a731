// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.opengl.buffer;

// No GL buffers exist, so there is nothing to unload.
public abstract class BufferObject {
	public void unloadFromActiveBufferObjectManager() {
	}
}
