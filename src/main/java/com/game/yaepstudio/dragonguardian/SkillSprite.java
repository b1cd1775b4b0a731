/*
 * A touchable skill button whose coordinates are multiplied by the global scale in every
 * constructor and in setPosition, while width and height are used as given. Touching down, when an
 * attached skill has enough mana, shrinks the button to 90% and marks it grabbed. Releasing passes
 * the event to skills whose type is above zero; otherwise the button is restored. ResetSkill and
 * SkillDone bring the button back to full size and ungrabbed.
 */
package com.game.yaepstudio.dragonguardian;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class SkillSprite extends Sprite {
	BaseHeroCharSkill m_oAttachedSkill = null;
	public boolean mGrabbed = false;
	
	public SkillSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion) {
		super(pX * MyDotaActivity.m_dScale, pY* MyDotaActivity.m_dScale, pWidth, pHeight, pTextureRegion);
	}

	public SkillSprite(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX* MyDotaActivity.m_dScale, pY* MyDotaActivity.m_dScale, pWidth, pHeight, pTextureRegion, pRectangleVertexBuffer);
	}

	public SkillSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX* MyDotaActivity.m_dScale, pY* MyDotaActivity.m_dScale, pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion);
	}

	public SkillSprite(float pX, float pY, TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX* MyDotaActivity.m_dScale, pY* MyDotaActivity.m_dScale, pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion, pRectangleVertexBuffer);
	}

	@Override
	public void setPosition(float pX, float pY){
		// Callers pass unscaled coordinates: with scale 1.5, setPosition(100, 40) puts the sprite
		// at (150, 60).
		super.setPosition(MyDotaActivity.m_dScale * pX, MyDotaActivity.m_dScale * pY);
	}
	
	public void SetAttachedSkill (BaseHeroCharSkill oHeroCharSkill){
		m_oAttachedSkill = oHeroCharSkill;
	}
	
	public void ResetSkill (){
		mGrabbed = false;
		this.setScale(1);    
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    switch(pSceneTouchEvent.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	// The mGrabbed test stops a second press from shrinking an already grabbed button
		    	// again.
		    	if (m_oAttachedSkill != null && m_oAttachedSkill.IsManaEnough() && !mGrabbed){
		    		this.setScale(0.9f);    
			    	mGrabbed = true;      	
		    	}
		    	break;
		    case MotionEvent.ACTION_MOVE:
		            break;
		    case MotionEvent.ACTION_UP:
					          
		    	// For skill types above zero the button stays shrunk and grabbed after release,
		    	// until SkillDone or ResetSkill is called.
		    	if (m_oAttachedSkill != null && m_oAttachedSkill.m_iSkillType > 0){
		    		m_oAttachedSkill.onSceneTouchEvent(MyDotaActivity.mScene, pSceneTouchEvent);
		    	}else{
		    		if (mGrabbed){
		    			this.setScale(1); 
		    			mGrabbed = false;      
		    		}		    		
		    	}
		    	
			    break;
		            
		    }
		    // Returning true consumes every touch on the button, including moves.
		    return true;
	}
	
	public void SkillDone(){
		this.setScale(1);    
		mGrabbed = false;
	}
}
