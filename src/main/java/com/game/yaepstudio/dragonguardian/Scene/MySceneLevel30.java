/*
 * Runs one game level by reusing the MySceneLevel1 scene and replacing its background images and
 * enemy waves. LoadBackground builds five parallax layers from image assets and registers each
 * region and atlas in lists inherited from the base level. StartUpEnemies fixes the enemy start
 * point at 3000, sets up the enemy base and places an opening pair of enemies chosen by the hero's
 * play level. SpawnEnemies then releases one wave each time the level-scaled interval passes while
 * the enemy base stands, stepping the shared iSpawnCount through a cycle of enemy types. Every
 * spawned enemy is attached to mScene, given m_listFriend as its targets and kept in m_listEnemy.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.EnemyApeMan;
import com.game.yaepstudio.dragonguardian.character.EnemyBat;
import com.game.yaepstudio.dragonguardian.character.EnemyFlyingWitch;
import com.game.yaepstudio.dragonguardian.character.EnemyGargoyle;
import com.game.yaepstudio.dragonguardian.character.EnemyLevel1Char;
import com.game.yaepstudio.dragonguardian.character.EnemyMeleeLevel1;
import com.game.yaepstudio.dragonguardian.character.EnemyMumee;
import com.game.yaepstudio.dragonguardian.character.EnemySpikeTortoise;
import com.game.yaepstudio.dragonguardian.character.EnemyWorm;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.MathUtils;

public class MySceneLevel30 extends MySceneLevel1 {
	int iApeManCount = 0;
	
	@Override
	protected void LoadBackground()
	{
		// Each of the five layers gets its own atlas, and each image is placed at a fixed offset
		// inside it, so an asset must fit in its atlas from that offset onward.
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
		mAutoParallaxMidTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
		mAutoParallaxMid2Texture = new BitmapTextureAtlas(2048, 512, TextureOptions.DEFAULT);
		mAutoParallaxMid3Texture = new BitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
		mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, mContext, "BackgroundMoving3L1a.png", 0, 0);
		mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxMidTexture, mContext, "BackgroundMovingSky4.png", 0, 0); 
		mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxStaticBackgroundTexture, mContext, "BackgroundStatic3.png", 0, 0);
		mParallaxLayerMid2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxMid2Texture, mContext, "BackgroundMovingL2a.png", 0, 0);
		// This image is placed 800 pixels down in a 2048-pixel-tall atlas, so it must fit in the
		// 1248 rows below that offset.
		mParallaxLayerMid3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxMid3Texture, mContext, "BackgroundMoving3L3a.png", 0, 800);
		// The regions and atlases are filled in different orders, so code that walks the two lists
		// should not assume that index i in one matches index i in the other.
		mListTextureRegion.add(mParallaxLayerBack);
		mListTextureRegion.add(mParallaxLayerMid);
		mListTextureRegion.add(mParallaxLayerStaticBack);
		mListTextureRegion.add(mParallaxLayerMid2);
		mListTextureRegion.add(mParallaxLayerMid3);
		mListBitmapTexture.add(mAutoParallaxMidTexture);
		mListBitmapTexture.add(mAutoParallaxMid2Texture);
		mListBitmapTexture.add(mAutoParallaxMid3Texture);
		mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
		mListBitmapTexture.add(mAutoParallaxBackgroundTexture);
	}
	
	@Override
	public void SpawnEnemies()
	{
		if (m_bEnemyBaseDestroyed == false)
    	{
			// The wait between waves shrinks as the level rises, because the test reduces to
			// m_dSecond times level over eight times m_dSpawnTime being above one. With
			// m_dSpawnTime 4, level 32 spawns after more than 1 second and level 16 after more
			// than 2. At level 0 the float divisor becomes infinite for a positive spawn time, so
			// no wave ever passes.
			if (m_dSecond / (m_dSpawnTime / (mGameHeroChar.m_iHeroCurrentPlayLevel / 8.0f)) > 1.0)
			{
				// The timer is reset only when a wave fires, so the next wave waits a full
				// interval again.
				m_dSecond = 0;
				// Integer division moves this factor up once every 20 levels: levels 1-19 give 1,
				// 20-39 give 2 and 40-59 give 3. The offset then adds 1500 per step, so level 30
				// adds 1500 and level 45 adds 3000.
				int iEnemyFactor = (mGameHeroChar.m_iHeroCurrentPlayLevel / 20) + 1;
				float fEnemyOffset = (iEnemyFactor - 1) * 1500;
				
				// number of spawn waves in one cycle; the flying witch wave only appears from level 35
				iEnemyIteration = 8;
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					iEnemyIteration = 9;
				}
				
				// Head counts for waves 1-9, which match spawn cases 0-8. The level checks below
				// raise them, and a later block overrides an earlier one that sets the same count.
				int iEnemyFactor1 = 1;
				int iEnemyFactor2 = 1;
				int iEnemyFactor3 = 2;
				int iEnemyFactor4 = 1;
				int iEnemyFactor5 = 1;
				int iEnemyFactor6 = 1;
				int iEnemyFactor7 = 1;
				int iEnemyFactor8 = 2;
				int iEnemyFactor9 = 2;
				
				// Levels 13-17 get two gargoyles. From level 18 the block below overrides this to
				// three gargoyles, three tortoises and three worms, so the order of these blocks
				// matters.
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 13)
				{
					iEnemyFactor4 = 2;
					iEnemyFactor5 = 1;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel > 14)
				{
					iEnemyFactor1 = 2;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel > 19)
				{
					iEnemyFactor2 = 2;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 18)
				{
					iEnemyFactor3 = 3;
					iEnemyFactor4 = 3;
					iEnemyFactor5 = 3;
				}
				
				// From level 35 the ape-man wave and the bat wave both double. The EnemyMumee
				// count is set to the value it already holds, so that wave stays at one.
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					iEnemyFactor6 = 2;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					iEnemyFactor7 = 1;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					iEnemyFactor8 = 4;
				}
				
				// iSpawnCount picks the wave type for this tick. At level 30 one full cycle of
				// eight waves brings 2 melee, 2 EnemyLevel1Char, 3 tortoises, 3 gargoyles, 3
				// worms, 1 ape man, 1 EnemyMumee and 2 bats.
				if (iSpawnCount == 0)
				{
					for(int i=0; i< iEnemyFactor1; i++)
					{
						EnemyMeleeLevel1 oEnemy = new EnemyMeleeLevel1();
						oEnemy.InitializeChar(mContext);
						// The spawn point is the start location plus the level offset plus 500 for
						// every ten levels. At level 30 with the start of 3000 this is 3000 + 1500
						// + 4 * 500 = 6500, which is then pulled back by a random amount below
						// 200.
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 500);
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						float f = MathUtils.RANDOM.nextFloat() * 200;
						oEnemy.m_dCharPosition -= f;
						// Vertical stagger by index: y drops by 5 for i = 0, stays the same for i
						// = 1 and would rise by 5 for i = 2, so members of one wave sit on
						// different rows.
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(),oEnemy.m_oCharSprite.getY() - ((1-i) * 5));
						// The enemy targets the scene's friendly list, and the scene tracks the
						// enemy in m_listEnemy.
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);
					}
				}
				else if (iSpawnCount == 1)
				{
					for(int i=0; i < iEnemyFactor2; i++)
					{
						EnemyLevel1Char oEnemy = new EnemyLevel1Char();
						oEnemy.InitializeChar(mContext);
						// This wave uses 200 for every ten levels instead of 500, with a random
						// pull-back below 100. At level 30 it lands between 5200 and 5300.
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 200);
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						float f = MathUtils.RANDOM.nextFloat() * 100;
						oEnemy.m_dCharPosition -= f;
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(),oEnemy.m_oCharSprite.getY() - ((1-i) * 5));
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);
					}
				}
				else if (iSpawnCount == 2)
				{
					for(int i=0; i< iEnemyFactor3; i++)
					{
						EnemySpikeTortoise oEnemyTortoise = new EnemySpikeTortoise();
						oEnemyTortoise.InitializeChar(mContext);
						float f = MathUtils.RANDOM.nextFloat() * 50;
						oEnemyTortoise.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 500);
						mScene.attachChild(oEnemyTortoise.m_oCharSprite);
						oEnemyTortoise.InitializeSkill();
						// Tortoises, and every wave after them, move each member down by 5 instead
						// of using the stagger by index.
						oEnemyTortoise.m_oCharSprite.setPosition(oEnemyTortoise.m_oCharSprite.getX(), oEnemyTortoise.m_oCharSprite.getY() + 5);
						oEnemyTortoise.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemyTortoise);
					}
				}
				else if (iSpawnCount == 3)
				{
					for(int i=0; i < iEnemyFactor4; i++)
					{
						EnemyGargoyle oEnemyBoss = new EnemyGargoyle();
						oEnemyBoss.InitializeChar(mContext);
						oEnemyBoss.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 500);
						mScene.attachChild(oEnemyBoss.m_oCharSprite);
						oEnemyBoss.InitializeSkill();
						// The gargoyle keeps its computed position; the random value drawn below
						// is not applied.
						float f = MathUtils.RANDOM.nextFloat() * 100;
						oEnemyBoss.m_oCharSprite.setPosition(oEnemyBoss.m_oCharSprite.getX(),oEnemyBoss.m_oCharSprite.getY() - ((1-i) * 5));
						oEnemyBoss.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemyBoss);
					}
				}
				else if (iSpawnCount == 4)
				{
					for(int i=0; i < iEnemyFactor5; i++)
					{
						EnemyWorm oEnemyWorm = new EnemyWorm();
						oEnemyWorm.InitializeChar(mContext);
						float f = MathUtils.RANDOM.nextFloat() * 50;
						// From the worm wave on, the random pull-back below 50 is subtracted
						// inside the position expression. At level 30 these enemies land just
						// under 3000 + 1500 + 800 = 5300.
						oEnemyWorm.m_dCharPosition = dEnemyStartLocation + fEnemyOffset +  (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 200) - f;
						mScene.attachChild(oEnemyWorm.m_oCharSprite);
						oEnemyWorm.InitializeSkill();
						oEnemyWorm.m_oCharSprite.setPosition(oEnemyWorm.m_oCharSprite.getX(), oEnemyWorm.m_oCharSprite.getY() + 5);
						oEnemyWorm.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemyWorm);
					}
				}
				else if (iSpawnCount == 5)
				{
					for(int i=0; i < iEnemyFactor6; i++)
					{
						EnemyApeMan oEnemy = new EnemyApeMan();
						oEnemy.InitializeChar(mContext);
						float f = MathUtils.RANDOM.nextFloat() * 50;
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset +  (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 200) - f;
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);
					}
				}
				else if (iSpawnCount == 6)
				{
					for(int i=0; i < iEnemyFactor7; i++)
					{
						EnemyMumee oEnemy = new EnemyMumee();
						oEnemy.InitializeChar(mContext);
						float f = MathUtils.RANDOM.nextFloat() * 50;
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset +  (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 200) - f;
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);
					}
				}
				else if (iSpawnCount == 7)
				{
					for(int i=0; i < iEnemyFactor8; i++)
					{
						EnemyBat oEnemy = new EnemyBat();
						oEnemy.InitializeChar(mContext);
						float f = MathUtils.RANDOM.nextFloat() * 50;
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset +  (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 200) - f;
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);
					}
				}
				else if (iSpawnCount == 8)
				{
					for(int i=0; i < iEnemyFactor9; i++)
					{
						EnemyFlyingWitch oEnemy = new EnemyFlyingWitch();
						oEnemy.InitializeChar(mContext);
						float f = MathUtils.RANDOM.nextFloat() * 50;
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset +  (((mGameHeroChar.m_iHeroCurrentPlayLevel / 10) + 1) * 200) - f;
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);
					}
				}
					
				// The counter wraps at the iteration count chosen above. Below level 35 it runs
				// 0-7, so the flying witch case is never reached.
				iSpawnCount++;
					
				if (iSpawnCount >= iEnemyIteration)
				{
					iSpawnCount = 0;
				}
			}
    	}
	}
	
	@Override
	public void StartUpEnemies()
	{
		// The timed-wave positions in SpawnEnemies are built on top of this start value.
		dEnemyStartLocation = 3000;
		
		SetupEnemyBase();
		
		int iEnemyFactor8 = 2;
		int iEnemyFactor9 = 2;
		
		// The opening pair depends on the level: two bats below 35, two flying witches from 35 to
		// 40, and none above 40.
		if (mGameHeroChar.m_iHeroCurrentPlayLevel < 35)
		{
			for(int i=0; i < iEnemyFactor8; i++)
			{
				CharacterBaseClass oEnemyChar = new EnemyBat();
				oEnemyChar.InitializeChar(mContext);
				float f = MathUtils.RANDOM.nextFloat() * 50;
				// Opening enemies stand at the start location, pulled back by a random amount
				// below 50, without the level offsets that the timed waves use.
				oEnemyChar.m_dCharPosition = dEnemyStartLocation - f;
				mScene.attachChild(oEnemyChar.m_oCharSprite);
				oEnemyChar.InitializeSkill();
				oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - ((1-i) * 5));
				oEnemyChar.m_listEnemy = m_listFriend;
				m_listEnemy.add(oEnemyChar);
			}
		}
		else if (mGameHeroChar.m_iHeroCurrentPlayLevel <= 40)
		{
			for(int i=0; i < iEnemyFactor9; i++)
			{
				CharacterBaseClass oEnemyChar = new EnemyFlyingWitch();
				oEnemyChar.InitializeChar(mContext);
				float f = MathUtils.RANDOM.nextFloat() * 50;
				oEnemyChar.m_dCharPosition = dEnemyStartLocation - f;
				mScene.attachChild(oEnemyChar.m_oCharSprite);
				oEnemyChar.InitializeSkill();
				oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(),oEnemyChar.m_oCharSprite.getY() - ((1-i) * 5));
				oEnemyChar.m_listEnemy = m_listFriend;
				m_listEnemy.add(oEnemyChar);
			}
		}
	}
}
