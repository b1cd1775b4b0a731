/*
 * Draws a solid-colour background with horizontally tiled shapes that scroll as the hero moves.
 * Each frame, onUpdate reads the hero's position and direction and turns the position into a
 * scroll value, capped near the right end of the level. onDraw then passes that value to each
 * attached entity, and the entity repeats its shape across the camera width, shifted by the value
 * times its own factor. Entities are drawn in the order they were attached. SetHeroChar must be
 * called before the first update, because onUpdate reads the hero with no null check.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;

public class DotaBackGround extends ColorBackground {
	protected float mParallaxValue;
	/**
	 * Kept equal to the list size by attach and detach, because onDraw loops up to this count
	 * rather than calling size().
	 */
	private int mParallaxEntityCount;
	public MyDotaActivity mActivity;
	public GameHeroChar mGameHeroChar;
	protected float mParallaxFactor; 
	private final ArrayList<DotaParallaxEntity> mParallaxEntities = new ArrayList<DotaParallaxEntity>();
	
	/**
	 * Level length in hero-position units; scrolling stops once the hero passes this minus three
	 * quarters of the camera width.
	 */
	public int m_iMaxPosition = 10000;
	
	public boolean m_bAutoParallax = false;
	public int m_iDirection = 1;

	// ===========================================================
	// Constructors
	// ===========================================================

	public DotaBackGround(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}
	
	public DotaBackGround(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
		this.m_bAutoParallax = true;
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}
	
	public void SetBackGroundMaxPos (int iMaxPos){
		m_iMaxPosition = iMaxPos;
	}
	
	public void SetHeroChar (GameHeroChar oChar){
		mGameHeroChar = oChar;
		// The hero's movement speed replaces any speed given to the four-argument constructor.
		mParallaxChangePerSecond = oChar.GetMovementSpeed();
	}
	
	public void SetActivity (MyDotaActivity oActivity){
		mActivity = oActivity;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setParallaxDirection(int iDirection){
		this.m_iDirection = iDirection;
	}
	
	public void setParallaxValue(final float pParallaxValue) {
		this.mParallaxValue = pParallaxValue;
	}
	
	private float mParallaxChangePerSecond;
	public void setParallaxSpeed(final float pParallaxSpeed) {
		this.mParallaxChangePerSecond = pParallaxSpeed;
	}
	
	
	@Override
	public void onUpdate(float pSecondsElapsed){
		super.onUpdate(pSecondsElapsed);
		
		// The hero's direction is copied every frame, so a value set through setParallaxDirection
		// lasts only until the next update.
		m_iDirection = mGameHeroChar.m_iDirection;
		
		// The cast binds to the position alone, so the position is truncated before scaling:
		// 1234.7 at scale 1.5 gives 1234 * 1.5 = 1851.
		mParallaxValue = (int)mGameHeroChar.m_dCharPosition * MyDotaActivity.m_dScale;
		
		// Example: max 10000 and camera width 800 give a limit of 9400, so a hero at 9500 scrolls
		// as if at 9400, times the scale.
		if (mGameHeroChar.m_dCharPosition > m_iMaxPosition - (MyDotaActivity.CAMERA_WIDTH*0.75)){
			mParallaxValue = (int)((m_iMaxPosition - (MyDotaActivity.CAMERA_WIDTH*0.75)) * MyDotaActivity.m_dScale);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		super.onDraw(pGL, pCamera);
		final float parallaxValue = this.mParallaxValue;
		final ArrayList<DotaParallaxEntity> parallaxEntities = this.mParallaxEntities;

		for(int i = 0; i < this.mParallaxEntityCount; i++) {
			parallaxEntities.get(i).onDraw(pGL, parallaxValue, pCamera);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void attachParallaxEntity(final DotaParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
		this.mParallaxEntityCount++;
	}

	public boolean detachParallaxEntity(final DotaParallaxEntity pParallaxEntity) {
		// The count is lowered first and restored if remove finds nothing, so it stays in step
		// with the list. Only the first equal entry is removed.
		this.mParallaxEntityCount--;
		final boolean success = this.mParallaxEntities.remove(pParallaxEntity);
		if(!success) {
			this.mParallaxEntityCount++;
		}
		return success;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static class DotaParallaxEntity {
		// ===========================================================
		// Fields
		// ===========================================================

		private float mParallaxFactor;
		final Shape mShape;
		private int m_iDirection;
		public boolean m_bMovingEntity = true;

		// ===========================================================
		// Constructors
		// ===========================================================

		public DotaParallaxEntity(final float pParallaxFactor, final Shape pShape) {
			this.mParallaxFactor = pParallaxFactor;
			this.mShape = pShape;
			this.m_iDirection = 1;
		}
		
		public void SetDirection (int iDir){
			m_iDirection = iDir;
		}

		// ===========================================================
		// Getter & Setter
		// ===========================================================

		public void setParallaxFactor(final float pParallaxValueFactor) {
			this.mParallaxFactor = pParallaxValueFactor;
		}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		public void onDraw(final GL10 pGL, final float pParallaxValue, final Camera pCamera) {
			// Push and pop keep this entity's translations from moving the next entity or the rest
			// of the scene.
			pGL.glPushMatrix();
			{
				final float cameraWidth = pCamera.getWidth();
				final float shapeWidthScaled = this.mShape.getWidthScaled();
				// Float % keeps the sign of the left side: value 350, factor 0.5 and width 100
				// give 175 % 100 = 75.
				float baseOffset = (pParallaxValue * this.mParallaxFactor) % shapeWidthScaled;
				
				// Shifts a positive offset into the range (-width, 0], so the first tile starts at
				// or left of the screen edge: 75 becomes -25. Zero and negative offsets are left
				// as they are.
				while(baseOffset > 0) {
					baseOffset -= shapeWidthScaled;
				}
				
				pGL.glTranslatef(baseOffset, 0, 0);
				float currentMaxX = baseOffset;
				// The do-while always draws at least one copy. Offset -25, width 100 and camera
				// 320 give copies at -25, 75, 175 and 275, and the loop stops when the right edge
				// reaches 375.
				do {
					this.mShape.onDraw(pGL, pCamera);
					pGL.glTranslatef(shapeWidthScaled , 0, 0); 
					currentMaxX += shapeWidthScaled;
				} while(currentMaxX < cameraWidth);
			}
			pGL.glPopMatrix();
		}
	}
}
