// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

// The set of loaded textures; null and unknown textures are allowed.
public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	/**
	 * This only records the texture, unlike AndEngine, which also queues a GL upload.
	 */
	public boolean loadTexture(final ITexture pTexture) {
		return pTexture != null && this.mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final ITexture... pTextures) {
		for(final ITexture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
