/*
 * Runs a game level scene that reuses the base level class but swaps in its own background art and
 * enemy roster. LoadBackground fills the inherited texture lists with five parallax layers.
 * StartUpEnemies places werewolves in front of the enemy base at the start. SpawnEnemies is then
 * polled and, each time enough seconds build up, spawns one enemy group, stepping through the
 * enemy types in turn. It shares the inherited iSpawnCount, m_dSecond, dEnemyStartLocation and the
 * friend and enemy lists.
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
import com.game.yaepstudio.dragonguardian.character.EnemyWereWolf;
import com.game.yaepstudio.dragonguardian.character.EnemyWorm;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.MathUtils;

public class MySceneLevel40 extends MySceneLevel1 
{
	int iApeManCount = 0;
	@Override
	protected void LoadBackground()
	{
		// Each layer gets its own atlas sized to its image, so no layer has to share atlas space
		// with another.
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(2048, 1024,TextureOptions.DEFAULT);
		mAutoParallaxMidTexture = new BitmapTextureAtlas(2048, 1024,TextureOptions.DEFAULT);
		mAutoParallaxMid2Texture = new BitmapTextureAtlas(2048, 512,TextureOptions.DEFAULT);
		mAutoParallaxMid3Texture = new BitmapTextureAtlas(2048, 2048,TextureOptions.DEFAULT);
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048, 1024,TextureOptions.DEFAULT);
		mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture, mContext, "BackgroundMoving4L1a.png", 0, 0);
		mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMidTexture, mContext, "BackgroundMovingSky5.png", 0, 0);
		mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "BackgroundStatic5.png", 0, 0);
		mParallaxLayerMid2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMid2Texture, mContext, "BackgroundMoving4L2a.png", 0, 0);
		// The third mid layer is loaded 800 pixels down inside its 2048 by 2048 atlas rather than
		// at the top corner.
		mParallaxLayerMid3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMid3Texture, mContext, "BackgroundMoving4L3a.png", 0, 800);
			
		// Regions and atlases are appended to the inherited lists. The atlas order here differs
		// from the region order, so nothing may rely on matching list indexes.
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
		// Once the enemy base is destroyed, no further waves spawn.
		if (m_bEnemyBaseDestroyed == false)
		{
			// This fires when m_dSecond times level/8 exceeds m_dSpawnTime, so higher levels spawn
			// faster. At level 8 the full m_dSpawnTime must pass; at level 40 the divisor is 5, so
			// a fifth of it is enough. The 8.0f keeps the division in floating point.
			if ((m_dSecond/ (m_dSpawnTime / (mGameHeroChar.m_iHeroCurrentPlayLevel / 8.0f))) > 1.0)
			{
				// The timer restarts only when a group spawns, so each call between spawns only
				// lets time build up.
				m_dSecond = 0;
				// Level 1 to 19 gives factor 1 and offset 0. Level 20 to 39 gives 1500, and level
				// 40 to 59 gives 3000, pushing spawns farther right.
				int iEnemyFactor = (mGameHeroChar.m_iHeroCurrentPlayLevel / 20) + 1;
				float fEnemyOffset = (iEnemyFactor -1) * 1500;
				// This is the cycle length. Types 8 and 9 (witch and werewolf) can only be reached
				// when it is 10, that is, from level 40 on.
				iEnemyIteration = 8;
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 40)
					iEnemyIteration = 10;
				
				// These are group sizes per spawn slot, with slot n using factor n+1. They start
				// at these defaults and are raised by level thresholds below.
				int iEnemyFactor1 = 1;
				int iEnemyFactor2 = 1;
				int iEnemyFactor3 = 2;
				int iEnemyFactor4 = 1;
				int iEnemyFactor5 = 1;
				int iEnemyFactor6 = 2;
				int iEnemyFactor7 = 2;
				int iEnemyFactor8 = 2;
				int iEnemyFactor9 = 2;
				int iEnemyFactor10 = 1;
				
				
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
				
				// This check comes after the level 13 check, so from level 18 the tortoise,
				// gargoyle and worm groups are all 3.
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 18)
				{
					iEnemyFactor3 = 3;
					iEnemyFactor4 = 3;
					iEnemyFactor5 = 3;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					iEnemyFactor6 = 2;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					iEnemyFactor7 = 2;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 35)
				{
					// From level 35 a bat wave spawns four bats at once.
					iEnemyFactor8 = 4;
				}
				
				if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 45)
				{
					iEnemyFactor10 = 2;
				}

				// iSpawnCount picks exactly one enemy type per spawn, so a full cycle takes
				// iEnemyIteration spawns.
				if (iSpawnCount == 0)
				{
					for (int i = 0; i < iEnemyFactor1; i++)
					{
						EnemyMeleeLevel1 oEnemy = new EnemyMeleeLevel1();
						oEnemy.InitializeChar(mContext);
						// At level 40 with a start of 3000, this is 3000 + 3000 + 5*500 = 8500,
						// minus up to 200 of random jitter on the next lines.
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 500);
						// The sprite read here only exists after InitializeChar, so that call must
						// come first.
						mScene.attachChild(oEnemy.m_oCharSprite);
						oEnemy.InitializeSkill();
						float randomX = MathUtils.RANDOM.nextFloat() * 200;
						oEnemy.m_dCharPosition -= randomX;
						// This staggers group members vertically: i=0 is raised by 5, i=1 is
						// unchanged and i=2 is lowered by 5, so overlapping sprites stay visible.
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() - ((1 - i) * 5));
						// The enemy targets the scene's friend list. Adding it to m_listEnemy
						// makes it a target for the friendly side in turn.
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);		
					}			
				}
				else if (iSpawnCount == 1)
				{
					for (int i = 0; i < iEnemyFactor2; i++)
					{
						EnemyLevel1Char oEnemy = new EnemyLevel1Char();
						oEnemy.InitializeChar(mContext);
						// The multiplier is 200 instead of 500, so these spawn closer in: level 40
						// gives 3000 + 3000 + 1000 = 7000, minus up to 100.
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200);
						mScene.attachChild(oEnemy.m_oCharSprite);						
						oEnemy.InitializeSkill();
						float randomX = MathUtils.RANDOM.nextFloat() * 100;
						oEnemy.m_dCharPosition -= randomX;
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() - ((1 - i) * 5));
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);		
					}
				}
				else if (iSpawnCount == 2)
				{
					for (int i = 0; i < iEnemyFactor3; i++)
					{
						EnemySpikeTortoise oEnemyTortoise = new EnemySpikeTortoise();
						oEnemyTortoise.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;
						// The tortoise group shares one x position, and each member is pushed down
						// 5 by the same amount.
						oEnemyTortoise.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 500) ;
						mScene.attachChild(oEnemyTortoise.m_oCharSprite);											
						oEnemyTortoise.InitializeSkill();
						oEnemyTortoise.m_oCharSprite.setPosition(oEnemyTortoise.m_oCharSprite.getX(), oEnemyTortoise.m_oCharSprite.getY() + 5f);
						oEnemyTortoise.m_listEnemy = m_listFriend;		
						m_listEnemy.add(oEnemyTortoise);	
					}
					
				}
				else if (iSpawnCount == 3)
				{
					for (int i = 0; i < iEnemyFactor4; i++)
					{
						EnemyGargoyle oEnemyBoss = new EnemyGargoyle();
						oEnemyBoss.InitializeChar(mContext);
						// Gargoyles use the 500 multiplier and the same ±5 vertical stagger as the
						// first group.
						oEnemyBoss.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 500);
						mScene.attachChild(oEnemyBoss.m_oCharSprite);						
						oEnemyBoss.InitializeSkill();
						float randomX = MathUtils.RANDOM.nextFloat() * 100;
						oEnemyBoss.m_oCharSprite.setPosition(oEnemyBoss.m_oCharSprite.getX(), oEnemyBoss.m_oCharSprite.getY() - ((1 - i) * 5));
						oEnemyBoss.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemyBoss);		
					}
				}
				else if (iSpawnCount == 4)
				{
					for (int i = 0; i < iEnemyFactor5; i++)
					{
						EnemyWorm oEnemyWorm = new EnemyWorm();
						oEnemyWorm.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;						
						// Here the random jitter is subtracted directly in the position formula,
						// so the worm lands between 50 below and exactly on the computed point.
						oEnemyWorm.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200) - randomX;
						mScene.attachChild(oEnemyWorm.m_oCharSprite);											
						oEnemyWorm.InitializeSkill();
						oEnemyWorm.m_oCharSprite.setPosition(oEnemyWorm.m_oCharSprite.getX(), oEnemyWorm.m_oCharSprite.getY() + 5f);
						oEnemyWorm.m_listEnemy = m_listFriend;		
						m_listEnemy.add(oEnemyWorm);	
					}
				}
				else if (iSpawnCount == 5)
				{
					for (int i = 0; i < iEnemyFactor6; i++)
					{
						EnemyApeMan oEnemy = new EnemyApeMan();
						oEnemy.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;		
						// Ape men, mummies, bats, witches and werewolves all use this same
						// 200-multiplier placement with up to 50 of jitter and a fixed 5-pixel
						// drop.
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200) - randomX;
						mScene.attachChild(oEnemy.m_oCharSprite);											
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5f);
						oEnemy.m_listEnemy = m_listFriend;		
						m_listEnemy.add(oEnemy);	
					}
				}
				else if (iSpawnCount == 6)
				{
					for (int i = 0; i < iEnemyFactor7; i++)
					{
						EnemyMumee oEnemy = new EnemyMumee();
						oEnemy.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;			
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200) - randomX;
						mScene.attachChild(oEnemy.m_oCharSprite);											
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5f);
						oEnemy.m_listEnemy = m_listFriend;		
						m_listEnemy.add(oEnemy);					
					}
				}
				else if (iSpawnCount == 7)
				{
					for (int i = 0; i < iEnemyFactor8; i++)
					{
						EnemyBat oEnemy = new EnemyBat();
						oEnemy.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;			
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200) - randomX;
						mScene.attachChild(oEnemy.m_oCharSprite);											
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5f);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);					
					}
				}
				else if (iSpawnCount == 8)
				{
					for (int i = 0; i < iEnemyFactor9; i++)
					{
						EnemyFlyingWitch oEnemy = new EnemyFlyingWitch();
						oEnemy.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;			
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200) - randomX;
						mScene.attachChild(oEnemy.m_oCharSprite);											
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5f);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);					
					}
				}
				else if (iSpawnCount == 9)
				{
					for (int i = 0; i < iEnemyFactor10; i++)
					{
						EnemyWereWolf oEnemy = new EnemyWereWolf();
						oEnemy.InitializeChar(mContext);
						float randomX = MathUtils.RANDOM.nextFloat() * 50f;			
						oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset  + (((mGameHeroChar.m_iHeroCurrentPlayLevel /10) + 1) * 200) - randomX;
						mScene.attachChild(oEnemy.m_oCharSprite);											
						oEnemy.InitializeSkill();
						oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() + 5f);
						oEnemy.m_listEnemy = m_listFriend;
						m_listEnemy.add(oEnemy);					
					}
				}
				
				// The counter wraps to 0 once it reaches the cycle length. At level 40 it walks 0
				// through 9, and below 40 it walks 0 through 7.
				iSpawnCount ++;
				
				if (iSpawnCount >= iEnemyIteration)
					iSpawnCount = 0;
			}
		}
	}
	
	@Override
	public void StartUpEnemies()
	{
		// This sets the base x that every later spawn position in SpawnEnemies is measured from.
		dEnemyStartLocation = 3000;
		
		
		// The base is set up before the opening guards are placed.
		SetupEnemyBase();
		

		
		int iEnemyFactor8 = 1;
		int iEnemyFactor9 = 2;
		
		// Levels up to 45 get one werewolf guard; levels 46 to 50 get two; above 50 this method
		// adds none.
		if (mGameHeroChar.m_iHeroCurrentPlayLevel <= 45)
		{
			for (int i = 0; i < iEnemyFactor8; i++)
			{
				CharacterBaseClass oEnemyChar = new EnemyWereWolf();
				oEnemyChar.InitializeChar(mContext);
				float randomX = MathUtils.RANDOM.nextFloat() * 50f;			
				// Opening guards sit at the start location minus up to 50, with no level-based
				// offset, unlike the waves.
				oEnemyChar.m_dCharPosition = dEnemyStartLocation  - randomX;
				mScene.attachChild(oEnemyChar.m_oCharSprite);											
				oEnemyChar.InitializeSkill();
				// With a single guard i is 0, so it is raised by 5. In the two-guard case the
				// second one keeps its original height.
				oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - ((1 - i) * 5));
				oEnemyChar.m_listEnemy = m_listFriend;
				m_listEnemy.add(oEnemyChar);					
			}
			// This early return stops the level 50 block from also running, since every level up
			// to 45 also passes its check.
			return;
		}	
		
		if (mGameHeroChar.m_iHeroCurrentPlayLevel <= 50)
		{
			for (int i = 0; i < iEnemyFactor9; i++)
			{
				CharacterBaseClass oEnemyChar = new EnemyWereWolf();
				oEnemyChar.InitializeChar(mContext);
				float randomX = MathUtils.RANDOM.nextFloat() * 50f;			
				// Both guards get separate random jitter, so they rarely overlap exactly.
				oEnemyChar.m_dCharPosition = dEnemyStartLocation  - randomX;
				mScene.attachChild(oEnemyChar.m_oCharSprite);											
				oEnemyChar.InitializeSkill();
				oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - ((1 - i) * 5));
				oEnemyChar.m_listEnemy = m_listFriend;
				m_listEnemy.add(oEnemyChar);					
			}
		}	
	}
}
