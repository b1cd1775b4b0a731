/*
 * A hero skill that refills the owning character's mana when cast, while up to five particle
 * columns burst around the hero. On touch release it arms the cast. PerformSkill positions
 * emitters centred on the hero, with their number taken from getAreaMod relative to
 * m_dMaxAttackArea. The first group is spread one way, and a second group of at most the same size
 * is spread the opposite way. DamageEnemy refills the mana once per cast, guarded by
 * m_bFirstLaunch, and EndSkill re-arms that flag.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES20;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class HeroManaRestoreSkill extends BaseHeroCharSkill {
	
	/**
	 * Fraction of total mana used by GetManaRestore, raised by 20% of itself per level.
	 */
	private float m_dManaRestoreFactor = 0.04f;
	private float m_dTime = 0;
	/**
	 * True until the first DamageEnemy call of a cast; EndSkill sets it again.
	 */
	private boolean m_bFirstLaunch = true;
	public HeroManaRestoreSkill(CharacterBaseClass oChar, int iSkillNum) {
		super(oChar, iSkillNum);

		m_dManaConsumption = 0;
		m_dSkillDuration = 2;
		m_dSkillRefreshTime = 28;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillManaRestore.png";
		m_strSkillName = "Mana Refresh";
	
	}

	public float GetManaRestore()
	{
		// At level 2: (0.04 + 2 * 0.2 * 0.04) = 0.056 of total mana, so 28 when the total is 500.
		return (float) (m_dManaRestoreFactor + GetSkillLevel() * 0.2 * m_dManaRestoreFactor) * (float) m_oBaseChar.GetTotalMana();
	}
	
	@Override
	public float GetOffsetX() {
		return m_dOffsetX + 50;
	}
	
	@Override
	public float GetStartX() {
		return m_dStartX + 500;
	}
	
	@Override
	public float GetOffsetY() {
		return m_dOffsetY;
	}

	@Override
	public float GetStartY() {
		return m_dStartY + 950;
	}
	
	@Override
	public void InitializeSkillParticles() {
		// The atlas holds one teleport particle image at its origin.
		final BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "Particle_Teleport.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		// Five independent collections, each with its own emitter and system; PerformSkill uses a
		// prefix of them depending on the area.
		for (int i =0;i<5;i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection(); 
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			final ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			objParticle.particleSystem = particleSystem;

			
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1);

			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			objParticle.m_AlphaInit = new AlphaInitializer(1);

			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// These ranges apply only until PerformSkill overwrites the velocity, when the system
			// is first attached.
			objParticle.m_Velocity = new VelocityInitializer(0,0, 200, 300);
			
			particleSystem.addParticleInitializer(objParticle.m_Velocity);			
	
			objParticle.m_Rotation = new RotationInitializer(0, 10.0f);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);	
			objParticle.m_Scale = new ScaleModifier(1, 0.7f, 0,0.1f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
				objParticle.m_Color =  new ColorModifier(0, 0.7f, 0, 0.7f,0.8f,0.5f, 0.0f, 2);
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			objParticle.m_Alpha = new AlphaModifier(0.3f, 0.8f, 0, 0.1f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			particleSystem.addParticleModifier(new AlphaModifier(0.5f, 0, 0.1f, 0.1f));

			
			
		// Every particle lives exactly 0.3 seconds.
		objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
		particleSystem.addParticleModifier(objParticle.m_Expire);
			
			particleEmitter.setCenter(20, 1300);
		}
	
	}
	
	@Override
	public void PerformSkill(float pX, float pY) {
		// Nothing is placed or attached while the hero is dead.
		if (!MyDotaActivity.mGameHeroChar.m_bCharIsDead )
		{
		float fHeroX = (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
		// fHeroX equals the hero's position, so the difference is zero and pModX is just the
		// screen reference x.
		float pModX = CharacterBaseClass.GetXCenterReference() - (fHeroX - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight()/2 - 250 * MyDotaActivity.m_dScale;
		
		int iNumParticle;
		int iCount;
		
		// Spacing between emitters: the area is split into five, so an area of 250 gives 50.
		float fWidthPartition = getAreaMod() / m_listSkillEffectParticleCollection.size();
		// Truncated count of active emitters. For example, area 250 with a maximum of 500 gives
		// 0.5 * 5 = 2.5, so 2 emitters.
		iNumParticle = (int) ((getAreaMod()/m_dMaxAttackArea) *  m_listSkillEffectParticleCollection.size());
		// At most as many again, capped at the list size; with 2 this gives 4, so indices 2 and 3
		// form the second group.
		int iMaxParticle = Math.min(iNumParticle * 2, m_listSkillEffectParticleCollection.size());
		for (int i=0;i<iNumParticle;i++){
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityY(300 * MyDotaActivity.m_dScale);
				// The velocity is set only on the first attach. Higher indices drift faster in
				// negative x, mirrored by the second group below.
				objParticleCollection.m_Velocity.setVelocityX(i * -150);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			// Each emitter steps i spacings from the centre point, shifted back by half the
			// particle region width.
			objParticleCollection.particleEmitter.setCenter(pModX + i* fWidthPartition  - GetSkillParticleRegionWidth()/2, fYBase);

		}
		iCount = 0;
		for (int i=iNumParticle;i<iMaxParticle;i++){
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityX(i * 150);

				objParticleCollection.m_Velocity.setVelocityY(300 * MyDotaActivity.m_dScale);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			// iCount restarts at zero, so the second group mirrors the first on the other side of
			// the centre point.
			objParticleCollection.particleEmitter.setCenter(pModX + iCount * -fWidthPartition  - GetSkillParticleRegionWidth()/2, fYBase);
			iCount++;
		}
		}
	}

	@Override
	public void EndSkill() {
		// Re-arms the one-time refill for the next cast.
		m_bFirstLaunch =true;
	}

	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY) {
	
		if (m_bFirstLaunch)
		{
			// Sets mana to the full total rather than adding GetManaRestore.
			m_oBaseChar.m_dCurrentMana = m_oBaseChar.GetTotalMana();
			m_bFirstLaunch = false;
		}
		
		
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// While a cast is in progress, every touch is reported as consumed without being examined.
		boolean bConsumed = true;
		if (!m_bPerformSkill)
		{
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			{

			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				UpdateParticleSystemProperty();
				
				if (IsSkillPressed())
				{
					// Maps the touch x to world x around the hero. For example, with a reference
					// of 400, a touch at 300 and the hero at 1000, the result is 1100.
					m_dXSkillUp = CharacterBaseClass.GetXCenterReference()-pSceneTouchEvent.getX() + (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
					m_dYSkillUp = pSceneTouchEvent.getY();
					m_bPerformSkill = true;
					m_bRefreshStartCount = true;
					m_bSkillInitiate = true;
				}
			}
			else
			{
				// Actions other than down, move and up are left for other handlers.
				bConsumed = false;
			}
		}
		return bConsumed;
	}

}
