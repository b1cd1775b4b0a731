/*
 * Wraps the engine's sprite so that every position it is given, at construction or through
 * setPosition, is multiplied by MyDotaActivity.m_dScale before reaching the base class. Width and
 * height are passed through unchanged.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class MySpriteWithScale extends Sprite {
	/**
	 * Size comes from the texture region's own width and height, unscaled; only the x and y are
	 * multiplied.
	 */
	public MySpriteWithScale(final float pX, final float pY,
			final TextureRegion pTextureRegion) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale,
				pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion);
	}
	
	public MySpriteWithScale(final float pX, final float pY, final float pWidth,
			final float pHeight, final TextureRegion pTextureRegion) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale, pWidth,
				pHeight, pTextureRegion);
	}
	
	public MySpriteWithScale(final float pX, final float pY,
			final TextureRegion pTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale,
				pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion,
				pRectangleVertexBuffer);
	}

	public MySpriteWithScale(final float pX, final float pY, final float pWidth,
			final float pHeight, final TextureRegion pTextureRegion,
			final RectangleVertexBuffer pRectangleVertexBuffer) {
		
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale, pWidth,
				pHeight, pTextureRegion,
				pRectangleVertexBuffer);
	}
	
	/**
	 * Values read back through getX and getY are already scaled, so passing them into this method
	 * multiplies them by m_dScale a second time.
	 */
	@Override
	public void setPosition(final float pX, final float pY) {
		super.setPosition(MyDotaActivity.m_dScale * pX, MyDotaActivity.m_dScale * pY);
	}
}
