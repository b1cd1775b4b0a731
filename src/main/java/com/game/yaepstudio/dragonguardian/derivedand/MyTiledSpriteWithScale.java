/*
 * Tiled counterpart of the scaled sprite: each constructor and setPosition multiply x and y by
 * MyDotaActivity.m_dScale before handing them to TiledSprite, while tile width and height go
 * through untouched. A caller therefore works in unscaled coordinates, and the stored position is
 * always the scaled one.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class MyTiledSpriteWithScale extends TiledSprite {
	/**
	 * Size defaults to one tile of the region, not the whole texture, so a multi-tile sheet shows
	 * a single frame's area.
	 */
	public MyTiledSpriteWithScale(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale,
				pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion);
	}
	
	public MyTiledSpriteWithScale(final float pX, final float pY, final float pTileWidth,
			final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale, pTileWidth,
				pTileHeight, pTiledTextureRegion);
	}
	
	public MyTiledSpriteWithScale(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale,
				pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion,
				pRectangleVertexBuffer);
	}

	public MyTiledSpriteWithScale(final float pX, final float pY, final float pTileWidth,
			final float pTileHeight, final TiledTextureRegion pTiledTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale, pTileWidth,
				pTileHeight, pTiledTextureRegion,
				pRectangleVertexBuffer);
	}
	
	/**
	 * For example, with m_dScale 1.5 a call with (100, 40) stores (150, 60); feeding a stored
	 * coordinate back in compounds the factor.
	 */
	@Override
	public void setPosition(final float pX, final float pY) {
		super.setPosition(MyDotaActivity.m_dScale * pX, MyDotaActivity.m_dScale * pY);
	}
}
