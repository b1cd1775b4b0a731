// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * These carry no filter settings, unlike AndEngine's.
	 */
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
