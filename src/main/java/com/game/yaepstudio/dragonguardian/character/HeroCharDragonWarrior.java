/*
 * Defines the hero that uses the Warrior sprite sheet, with its texts, sprite placement, skills,
 * stats and animation frames. The constructor sets its names and image files. InitializeCharSprite
 * loads that image as a tiled texture and builds the sprite. InitializeSkill builds skills one to
 * three through CreateSkillObject, then appends skills four to six to the skill list. Direction 1
 * uses frames 1 to 4 and any other direction uses frames 6 to 9 of the ten-tile sheet.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.DragonWarriorBasicSkill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;
import com.game.yaepstudio.dragonguardian.heroskill.HeroHealingCharSkill2;
import com.game.yaepstudio.dragonguardian.heroskill.HeroSkillCloneWarrior;
import com.game.yaepstudio.dragonguardian.heroskill.HeroSkillLineAbsorbMana;
import com.game.yaepstudio.dragonguardian.heroskill.HeroSkillRage;
import com.game.yaepstudio.dragonguardian.heroskill.HeroSlowSkill;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class HeroCharDragonWarrior extends GameHeroChar {
	
	public HeroCharDragonWarrior()
	{
		super();
		m_strCharName = "Warrior";
		m_strHeroName = "Walron";
		m_strHeroDescription = "The Warrior";
		m_strImage = "WariorMale.png";
		m_strHeroType = "AGILITY";
		m_strBaseImage = "ChineseBase.png";
	}

	public void InitializeCharSprite()
	{
		// Loads the 5 by 2 sheet into a 1024 by 512 atlas at its origin, giving ten frames: 0 to 4
		// on the top row and 5 to 9 on the bottom row.
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
        
		m_oTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oBitmapTextureAtlas, 
				m_oContext, 
				m_strImage,					
				0, 							// X
				0, 							// Y
				5, 							// tileColumns 
				2);							// tileRows 

		MyDotaActivity.mEngine.getTextureManager().loadTextures(this.m_oBitmapTextureAtlas);

		// Set the player Character sprite location
		int playerX = (int) (MyDotaActivity.CAMERA_WIDTH * 0.75f);
		// The tile height is divided by the global scale to put it back into unscaled units,
		// because MyAnimatedScaleableSprite multiplies the position by that scale again; for
		// example, if CAMERA_WIDTH were 800, playerX would be 600.
		int playerY = (int) (MyDotaActivity.CAMERA_HEIGHT - ((m_oTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale)) - 230.0f);
		
		m_oCharSprite = new MyAnimatedScaleableSprite(playerX, playerY, m_oTiledTextureRegion);	
	}
	
	/**
	 * Each skill gets its slot number and is initialized before the next one is built; the basic
	 * attack object is created before the base class step runs.
	 */
	public void CreateSkillObject()
	{
		// Add basic skill to the object
		m_oHeroSkill1 = new BaseHeroCharSkill(this, 1);
		m_oHeroSkill1.InitializeBaseCharSkill();

		m_oHeroSkill2 = new HeroHealingCharSkill2(this, 2);
		m_oHeroSkill2.InitializeBaseCharSkill();
		
		m_oHeroSkill3 = new HeroSlowSkill(this, 3);
		m_oHeroSkill3.InitializeBaseCharSkill();

		m_oSkillBasic = new DragonWarriorBasicSkill();
		
		super.CreateSkillObject();
	}
	
	/**
	 * The base setup runs first, then skills one to three are created, and only then are skills
	 * four to six added to the list in that order.
	 */
	public void InitializeSkill() 
	{			
		super.InitializeSkill();
		
		CreateSkillObject();
		
		BaseHeroCharSkill oHeroSkill4 = new HeroSkillLineAbsorbMana(this, 4);
		oHeroSkill4.InitializeBaseCharSkill();
		m_listHeroCharSkill.add(oHeroSkill4);

		BaseHeroCharSkill oHeroSkill5 = new HeroSkillRage(this, 5);
		oHeroSkill5.InitializeBaseCharSkill();
		m_listHeroCharSkill.add(oHeroSkill5);

		BaseHeroCharSkill oHeroSkill6 = new HeroSkillCloneWarrior(this, 6);
		oHeroSkill6.InitializeBaseCharSkill();
		m_listHeroCharSkill.add(oHeroSkill6);
		
	}

	public void InitializeProperty()
	{
		// Runs the base defaults first, so the values below overwrite them.
		super.InitializeProperty();
		
		m_dCharSpeed = 130;
		m_dAttackSpeed = 650;

		m_iAttackRange = 300;
		m_iAttackPower = 40;
		m_dTotalLife = 500;

		m_strCharStatus = "StatusDragonWarrior.png";
	}
	
	/**
	 * stopAnimation with an index shows that one frame and holds it, so each attack pose is a
	 * single still tile.
	 */
	public void AttackAnimation1()
	{
		if(m_iDirection == 1) 
		{
			m_oCharSprite.stopAnimation(3);
		}
		else 
		{
			m_oCharSprite.stopAnimation(8);
		}
	}
	
	public void AttackAnimation2()
	{
		if(m_iDirection == 1) 
		{
			m_oCharSprite.stopAnimation(4);
		}
		else 
		{
			m_oCharSprite.stopAnimation(9);
		}
		
	}
	
	public void Animate()
	{
		// The moving flag is set even when the direction is neither 1 nor -1, and in that case the
		// animation is left unchanged.
		m_bMoving = true;
		
		// Loops frames 1 and 2, or 6 and 7 when facing the other way, showing each frame for 200
		// ms.
		if(m_iDirection == 1) m_oCharSprite.animate(new long[]{200, 200},1,2,true);
		if(m_iDirection == -1) m_oCharSprite.animate(new long[]{200, 200},6,7,true);
	}

	public void StopAnimation()
	{
		m_bMoving = false;
		
		// Any direction other than 1 falls to the idle frame 6.
		if(m_iDirection == 1) m_oCharSprite.stopAnimation(1);
		else m_oCharSprite.stopAnimation(6);
	}
}
