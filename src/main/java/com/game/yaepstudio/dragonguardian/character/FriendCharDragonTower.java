/*
 * A stationary friendly tower that restores the hero's life while IsHeroNearSummonedUnit reports
 * the hero nearby, and shows heal particles around the hero. LoadResource builds the texture into
 * class-wide static fields and points the instance at them. PerformSkill creates ten particle
 * systems on first use, then attaches any detached ones and spreads their emitters either side of
 * the hero, or moves them far off screen once m_bEndLife is set. AdditionalEffects scales the heal
 * by elapsed seconds and the hero's total life, capped at that total.
 */
package com.game.yaepstudio.dragonguardian.character;

import javax.microedition.khronos.opengles.GL10;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillDragonTower;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Static tower character. Restores the hero's life while the hero is near it.
 * 
 */
public class FriendCharDragonTower extends FriendDefendCharBase {
	/**
	 * Class-wide tile region, null until some instance runs LoadResource; each later LoadResource
	 * call replaces it for every instance.
	 */
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;

	// ===========================================================
	// Variables
	// ===========================================================
	private float m_dLifeIncPerSec = 0.005f;	
	
	/**
	 * The static region copied here is null if LoadResource has not run yet, which is why
	 * LoadResource assigns m_oLocalSharedRegion again.
	 */
	public FriendCharDragonTower() {
		super();

		m_strImage = "DragonDefense.png";
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
		m_iSpriteZIndex = 1;
	}

	/**
	 * Fraction of the hero's total life restored per second, rising 0.003 per modded level; at
	 * level 2 it is 0.005 + 0.006 = 0.011.
	 */
	private float GetLifeIncPerSec() {
		return m_dLifeIncPerSec + (GetModdedCharLevel() * 0.003f);
	}
	
	@Override
	public void LoadResource() {
		super.LoadResource();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The 256x512 atlas is cut into one column and two rows, giving two tiles from the tower
		// image.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.m_oSharedBitmapTextureAtlas,
				this.m_oContext, this.m_strImage, 0, 0, 1, 2);
		
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
		
		// The atlas must be loaded by the engine's texture manager before the region can be drawn.
		MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	@Override
	protected void InitializeCharProperty() {
		m_bIsHero = false;
		m_dCharSpeed = 60.0f;
		m_dTotalLife = 300;
		m_iDirection = 1;
		m_bMoving = false;
		m_iAttackRange = 750;
		m_iAttackPower = 70;
		m_dAttackSpeed = 500;
		m_dAttackYPosition = 730;
		mCharType = CharType.Friend;
		m_bStaticChar = true;
	}

	@Override
	public void InitializeSkill() {
		m_oSkillBasic = new BasicSkillDragonTower();
	}

	/**
	 * Empty overrides replace the base animation calls, so this tower starts and stops no sprite
	 * animation itself.
	 */
	@Override
	public void Animate() {
	}

	@Override
	public void StopAnimation() {
	}

	@Override
	public void PerformSkill(float pX, float pY) {
		// Particles are built lazily; while mSkillTextureRegion stays set, later calls reuse the
		// systems already in the list.
		if(mSkillTextureRegion == null)
			InitializeSkillParticles();
		
		
		/** X Axis Location Positioning To Center Relative to Hero **/
		float pModX = CharacterBaseClass.GetXCenterReference() - 
				(pX - (float)MyDotaActivity.mGameHeroChar.m_dCharPosition); // Adding Particle Spawn at Hero's Center.
		
		/** Y Axis Location Positioning To Hero Center Relative to Hero **/
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + 
						(MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2f);
		
		// Spaces between items
		float fWidthPartition = (GetEffectArea() - GetSkillParticleRegionWidth()) / m_listSkillEffectParticleCollection.size();
		
		
		// pModX offsets the screen reference by pX's distance from the hero (reference 400, pX
		// 1200, hero at 1000 gives 200); fWidthPartition divides the effect area less one particle
		// width by the list size (500, 50 and ten systems give 45).
		if(m_bEndLife == false) {
			int i;
			// Indices 0 to 4 of a ten-entry list step left of pModX, one partition per index.
			for(i = 0 ;i < (m_listSkillEffectParticleCollection.size()/2); i++) {
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
				
				// Only a detached system is reset, given its upward speed and attached; one
				// already in the scene only has its emitter moved.
				if(objParticleCollection.particleSystem.hasParent() == false) {
					objParticleCollection.particleSystem.reset();	
					
					// Negative Y sends particles up the screen, scaled by the display factor
					// m_dScale.
					objParticleCollection.m_Velocity.setVelocityY(-60 * MyDotaActivity.m_dScale);
					
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				
				// With the numbers above, index 0 centres at 200 - 25 = 175 and index 4 at 200 -
				// 180 - 25 = -5.
				objParticleCollection.particleEmitter.setCenter(
						pModX - (i * fWidthPartition) - (GetSkillParticleRegionWidth() /2f) // X Center
							, fYBase); // Y
			}
			
			// The second half is walked from the last index backwards and steps right, so index 9
			// shares index 0's centre and index 5 lands at 200 + 180 - 25 = 355.
			for(i = 0 ;i < (m_listSkillEffectParticleCollection.size()/2); i++) {
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(m_listSkillEffectParticleCollection.size() - i - 1);
				
				if(objParticleCollection.particleSystem.hasParent() == false) {
					objParticleCollection.particleSystem.reset();	
					
					objParticleCollection.m_Velocity.setVelocityY(-60 * MyDotaActivity.m_dScale);
					
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				
				objParticleCollection.particleEmitter.setCenter(
						(i * fWidthPartition) + pModX - (GetSkillParticleRegionWidth()/2f) // X Center
						, fYBase); // Y
			}
		} else {
			// Move the emitters off screen
			for(int i = 0 ;i < m_listSkillEffectParticleCollection.size(); i++) {
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
				// After the tower's life ends the systems stay attached but their emitters sit at
				// ten times the camera size, outside the view.
				objParticleCollection.particleEmitter.setCenter(MyDotaActivity.CAMERA_WIDTH * 10
						, MyDotaActivity.CAMERA_HEIGHT * 10);
			}
		}
	}

	@Override
	public void InitializeSkillParticles() {
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas1, MyDotaActivity.mContext, "SkillParticleHealArea.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		
		
		
		// Every call appends ten more entries to the list.
		for(int i = 0; i < 10; i++) {
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter (
				 CharacterBaseClass.GetXCenterReference(), // X center of screen
		         MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20,
		         10);
			
			objParticle.particleEmitter = particleEmitter;
			
			m_listSkillEffectParticleCollection.add(objParticle);

	        // Rate range and particle cap are each 6 plus the modded level, truncated to int;
	        // level 2 gives 8.
	        ParticleSystem particleSystem = new ExtendedParticleSystem(
	                particleEmitter, (int)(5f + GetModdedCharLevel() + 1), (int)(5f + GetModdedCharLevel() + 1), (int)(5f + GetModdedCharLevel() + 1), this.mSkillTextureRegion);
	        // Source-alpha with GL_ONE blends additively, so overlapping particles brighten.
	        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	        
	        objParticle.particleSystem = particleSystem;

	        
	        objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
	        particleSystem.addParticleInitializer(objParticle.m_ColorInit);
	       
	        objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
	        particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
	        
	        // Starts at zero and is kept on the collection so PerformSkill can set the Y speed
	        // before attaching.
	        objParticle.m_Velocity = new VelocityInitializer(0, 0,
	                0, 0);
	        particleSystem.addParticleInitializer(objParticle.m_Velocity);
	        
	        objParticle.m_Scale = new ScaleModifier(1, 2, 0, 1);
	        particleSystem.addParticleModifier(objParticle.m_Scale);

	        // Over two seconds red goes 0.8 to 1.0, green 0.6 to 0.85 and blue 0 to 1.
	        objParticle.m_Color = new ColorModifier(0.8f, 1.0f, 0.6f,
	                0.85f, 0, 1, 0, 2);
	        particleSystem.addParticleModifier(objParticle.m_Color);

	        objParticle.m_Alpha = new AlphaModifier(0.03f, 0.05f, 0, 3);
	        particleSystem.addParticleModifier(objParticle.m_Alpha);

	        objParticle.m_Expire = new ExpireModifier(1, 1.5f);
	        particleSystem.addParticleModifier(objParticle.m_Expire);
	        
	        // Holds the emitter at a fixed point until PerformSkill positions it.
	        particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	public void AdditionalEffects(float pSecondsElapsed) {
		CharacterBaseClass oFriend = MyDotaActivity.mGameHeroChar;
		
		// Heal is rate times elapsed seconds times the hero's total life: rate 0.011, 0.5 s and
		// 1000 total life give 5.5.
		if(IsHeroNearSummonedUnit() == true) {
			float fLifeIncrease = (float) (GetLifeIncPerSec() * 
					pSecondsElapsed * 
					oFriend.GetTotalLife());
			
			// Clamps at total life; below that, life is only raised when it is not negative.
			if(oFriend.m_dCurrentLife + fLifeIncrease >= oFriend.GetTotalLife())
				oFriend.m_dCurrentLife = oFriend.GetTotalLife();
			else if(oFriend.m_dCurrentLife >= 0)
				oFriend.m_dCurrentLife += fLifeIncrease;
		}
	}
}
