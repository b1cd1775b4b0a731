// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Places images only as size bookkeeping: it reads width and height from the PNG header and
 * records nothing in the atlas, unlike AndEngine, which decodes the asset with Android's bitmap
 * loader and adds it to the atlas for upload; non-PNG assets throw here.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = place(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = place(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	// The image size from the PNG header (IHDR); the image must fit the atlas at its offset.
	private static int[] place(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final String path = sAssetBasePath + pAssetPath;
		final byte[] header = new byte[24];
		try(InputStream in = pContext.getAssets().open(path)) {
			new DataInputStream(in).readFully(header);
		} catch(final IOException e) {
			throw new IllegalArgumentException("Cannot read asset: " + path, e);
		}
		final ByteBuffer buffer = ByteBuffer.wrap(header);
		if(buffer.getLong(0) != 0x89504E470D0A1A0AL || buffer.getInt(12) != 0x49484452) {
			throw new IllegalArgumentException("Not a PNG: " + path);
		}
		final int width = buffer.getInt(16);
		final int height = buffer.getInt(20);
		if(pX < 0 || pY < 0 || pX + width > pAtlas.mWidth || pY + height > pAtlas.mHeight) {
			throw new IllegalArgumentException(path + " (" + width + "x" + height + " at " + pX + "," + pY + ") does not fit its " + pAtlas.mWidth + "x" + pAtlas.mHeight + " atlas");
		}
		return new int[] {width, height};
	}
}
