/*
 * Lets game code use unscaled coordinates while the engine works in screen coordinates multiplied
 * by MyDotaActivity.m_dScale. Positions passed to the constructors or to setPosition are stored
 * unchanged in two fields and handed to the engine multiplied by the scale. getX and getY return
 * the stored values, and getWidth and getHeight divide the engine size by the scale. With a scale
 * of 1.5, setPosition(100, 40) places the sprite at 150, 60 on screen, and getX still returns 100.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class MyAnimatedScaleableSprite extends AnimatedSprite {

	/**
	 * Unscaled X and Y as last given by a constructor or setPosition, not read back from the
	 * engine.
	 */
	protected float m_dXNew = 0;
	protected float m_dYNew = 0;

	public float getX()
	{
		return m_dXNew;
	}
	
	/**
	 * Turns the engine's scaled width back into unscaled units, so the scale must not be zero.
	 */
	public float getWidth()
	{
		return super.getWidth()/MyDotaActivity.m_dScale;
	}

	public float getHeight()
	{
		return super.getHeight()/MyDotaActivity.m_dScale;
	}
	
	public float getY()
	{
		return m_dYNew;
	}
	
	public void setPosition(float pX, float pY)
	{
		// The unscaled values are stored before the scaled call, so later getX and getY calls
		// return what the caller passed.
		m_dXNew = pX;
		m_dYNew = pY;
		
		super.setPosition(pX*MyDotaActivity.m_dScale, pY*MyDotaActivity.m_dScale);
	}

	public MyAnimatedScaleableSprite(float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX*MyDotaActivity.m_dScale, pY*MyDotaActivity.m_dScale, pTileWidth, pTileHeight, pTiledTextureRegion, pRectangleVertexBuffer);
		m_dXNew = pX;
		m_dYNew = pY;
	}

	public MyAnimatedScaleableSprite(float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX*MyDotaActivity.m_dScale, pY*MyDotaActivity.m_dScale, pTileWidth, pTileHeight, pTiledTextureRegion);
		m_dXNew = pX;
		m_dYNew = pY;
	}

	public MyAnimatedScaleableSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX*MyDotaActivity.m_dScale, pY*MyDotaActivity.m_dScale, pTiledTextureRegion, pRectangleVertexBuffer);
		m_dXNew = pX;
		m_dYNew = pY;
	}

	public MyAnimatedScaleableSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX*MyDotaActivity.m_dScale, pY*MyDotaActivity.m_dScale, pTiledTextureRegion);
		m_dXNew = pX;
		m_dYNew = pY;		
	}
}
