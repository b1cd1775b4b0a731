/*
 * Builds the level 20 scene on top of MySceneLevel1. It loads its own five parallax background
 * layers, places one starting enemy, and then spawns enemies on a timer. Every enemy goes through
 * the same steps: create it, call InitializeChar, set m_dCharPosition, attach its sprite to
 * mScene, call InitializeSkill, nudge the sprite vertically, point its m_listEnemy at
 * m_listFriend, and add it to m_listEnemy. The shared counter iSpawnCount decides which enemy type
 * the next spawn tick produces, cycling through six types, or seven from play level 25.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.EnemyApeMan;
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

public class MySceneLevel20 extends MySceneLevel1 
{
	int iApeManCount = 0;
	
	/**
	 * Creates one atlas per layer, sized to fit its image, and loads each background image into
	 * its own atlas as a texture region.
	 */
	@Override
	protected void LoadBackground() 
	{
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(2048,1024, TextureOptions.DEFAULT);
		mAutoParallaxMidTexture= new BitmapTextureAtlas(2048,1024, TextureOptions.DEFAULT);
		mAutoParallaxMid2Texture= new BitmapTextureAtlas(2048,512, TextureOptions.DEFAULT);
		mAutoParallaxMid3Texture= new BitmapTextureAtlas(2048,2048, TextureOptions.DEFAULT);
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048,1024, TextureOptions.DEFAULT);
		
		mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture, mContext, "BackgroundMoving1L1a.png", 0, 0);
		mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMidTexture, mContext, "BackgroundMovingSky2.png",0, 0);
		mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "BackgroundStatic3.png", 0, 0);
		mParallaxLayerMid2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMid2Texture, mContext, "BackgroundMoving1L2a.png", 0, 0);
		// This region sits at (0, 800) rather than the origin, so the image has to fit in the
		// 2048x1248 area below that offset in its 2048x2048 atlas.
		mParallaxLayerMid3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMid3Texture, mContext, "BackgroundMoving1L3a.png", 0, 800);
		
		// Each region and each atlas is handed to a list inherited from MySceneLevel1; nothing in
		// this method loads or binds them.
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
	/**
	 * Runs the spawn timer and, when it fires, spawns one group of a single enemy type chosen by
	 * iSpawnCount, then advances the counter.
	 */
	@Override
	public void SpawnEnemies() 
	{
		EnemyMeleeLevel1 oEnemy = null;
		EnemySpikeTortoise oEnemyTortoise = null;
		EnemyGargoyle oEnemyBoss = null;
		EnemyLevel1Char oEnemyModel = null;
		EnemyWorm oEnemyWorm = null;
		EnemyApeMan oEnemyApeMan = null;
		EnemyMumee oEnemyMumee = null;
		
		// The spawn interval is m_dSpawnTime divided by a tenth of the play level, so higher
		// levels spawn faster. Example: m_dSpawnTime 5 at level 20 gives 5 / 2.0 = 2.5, so a group
		// spawns once m_dSecond passes 2.5; at level 10 it waits past 5. Nothing spawns once the
		// enemy base is destroyed.
		if(!m_bEnemyBaseDestroyed && m_dSecond / (m_dSpawnTime / (mGameHeroChar.m_iHeroCurrentPlayLevel / 10.0f)) > 1)
        {
               // Restarting the timer here makes the interval count from this spawn.
               m_dSecond = 0;
               
               // Integer division steps the factor every 20 levels: levels 0 to 19 give 1 and no
               // offset, while levels 20 to 39 give 2 and push spawns 1500 further out.
               int iEnemyFactor = mGameHeroChar.m_iHeroCurrentPlayLevel / 20 + 1;
               float fEnemyOffset = ((iEnemyFactor - 1) *1500);
               //number of enemy types cycled through, one more from level 25
               iEnemyIteration = 6;
               if(mGameHeroChar.m_iHeroCurrentPlayLevel >= 25)
            	   iEnemyIteration = 7;
               
               // These set how many enemies of each type a group has. Tortoises always come in
               // pairs, and the ape man and mumee always come singly.
               int iEnemyFactor1 = 1;
               int iEnemyFactor2 = 1;
               int iEnemyFactor3 = 2;
               int iEnemyFactor4 = 1;
               int iEnemyFactor5 = 1;
               int iEnemyFactor6 = 1;
               int iEnemyFactor7 = 1;
               if(mGameHeroChar.m_iHeroCurrentPlayLevel >= 13)
               {
            	   iEnemyFactor4 = 2;
            	   iEnemyFactor5 = 1;
               }
               
               if(mGameHeroChar.m_iHeroCurrentPlayLevel > 14)
            	   iEnemyFactor1 = 2;
               
               if(mGameHeroChar.m_iHeroCurrentPlayLevel > 19)
            	   iEnemyFactor2 = 2;
               
               // Levels 13 to 17 get two gargoyles but only one worm; from level 18 both come in
               // pairs.
               if(mGameHeroChar.m_iHeroCurrentPlayLevel >= 18)
               {
            	   iEnemyFactor4 = 2;
            	   iEnemyFactor5 = 2;
               }
               // This leaves the ape man count at 1, the same as below level 25.
               if(mGameHeroChar.m_iHeroCurrentPlayLevel >= 25)
            	   iEnemyFactor6 = 1;
               // Branches 0 to 6 spawn melee, EnemyLevel1Char, tortoise, gargoyle, worm, ape man
               // and mumee in that order.
               if(iSpawnCount == 0)
               {
            	   
            	   for(int i =0; i < iEnemyFactor1; ++i)
                   {
                        oEnemy = new EnemyMeleeLevel1();
                        oEnemy.InitializeChar(mContext);
                   	    // Integer division again: at level 20, (20 / 10 + 1) * 500 = 1500, plus
                   	    // the 1500 offset, puts the enemy 3000 past dEnemyStartLocation before the
                   	    // random pull-back.
                   	    oEnemy.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10+1) * 500);
                        mScene.attachChild(oEnemy.m_oCharSprite);
                        oEnemy.InitializeSkill();
                
                        // Pulls the enemy back by up to 200, so repeated spawns do not stack on
                        // one spot.
                        float fRandom = MathUtils.RANDOM.nextFloat() * 200.0f;
                        
                        oEnemy.m_dCharPosition -= fRandom;
                        // (1 - i) * 5 raises the first enemy of a pair by 5 and leaves the second
                        // where it is, so a pair does not draw exactly on top of itself.
                        oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY() - (1-i)*5);
                        // The new enemy targets the scene's friend list and is itself tracked in
                        // m_listEnemy.
                        oEnemy.m_listEnemy = m_listFriend;
                        m_listEnemy.add(oEnemy);
                   }
               }
               else if(iSpawnCount == 1)
               {
            	   for(int i =0; i < iEnemyFactor2; ++i)
                   {
                        oEnemyModel = new EnemyLevel1Char();
                        oEnemyModel.InitializeChar(mContext);
                   	    // This type uses a 200 step instead of 500 and a random pull-back of up to
                   	    // 100; at level 20 that is 600 plus the offset.
                   	    oEnemyModel.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10+1) * 200);
                        mScene.attachChild(oEnemyModel.m_oCharSprite);
                        oEnemyModel.InitializeSkill();
                
                        float fRandom = MathUtils.RANDOM.nextFloat() * 100.0f;
                        oEnemyModel.m_dCharPosition -= fRandom;
                        oEnemyModel.m_oCharSprite.setPosition(oEnemyModel.m_oCharSprite.getX(), oEnemyModel.m_oCharSprite.getY() - (1-i)*5);
                        oEnemyModel.m_listEnemy = m_listFriend;
                        m_listEnemy.add(oEnemyModel);
                   }
               }
               else if(iSpawnCount == 2)
               {
            	   for(int i =0; i < iEnemyFactor3; ++i)
                   {
            			oEnemyTortoise = new EnemySpikeTortoise();
            			oEnemyTortoise.InitializeChar(mContext);
				           
				        float fRandom = MathUtils.RANDOM.nextFloat() * 50.0f;
				           
				        // No random value is applied to the position, so both tortoises of a group
				        // share the same m_dCharPosition.
				        oEnemyTortoise.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10+1) * 500);
				        mScene.attachChild(oEnemyTortoise.m_oCharSprite);
				        oEnemyTortoise.InitializeSkill();
				        
				        //adjust position based on the gap of the platform
				        oEnemyTortoise.m_oCharSprite.setPosition(oEnemyTortoise.m_oCharSprite.getX(), oEnemyTortoise.m_oCharSprite.getY() + 5);
				        oEnemyTortoise.m_listEnemy = m_listFriend;
				        m_listEnemy.add(oEnemyTortoise);
                   }
               }
               else if(iSpawnCount == 3)
               {
            	   for(int i =0; i < iEnemyFactor4; ++i)
                   {
                        oEnemyBoss = new EnemyGargoyle();
                        oEnemyBoss.InitializeChar(mContext);
                   	    // Uses the 500 step like the melee enemy, with a pull-back of up to 100.
                   	    oEnemyBoss.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10+1) * 500);
                        mScene.attachChild(oEnemyBoss.m_oCharSprite);
                        oEnemyBoss.InitializeSkill();
                
                        float fRandom = MathUtils.RANDOM.nextFloat() * 100.0f;
                        oEnemyBoss.m_dCharPosition -= fRandom;
                        oEnemyBoss.m_oCharSprite.setPosition(oEnemyBoss.m_oCharSprite.getX(), oEnemyBoss.m_oCharSprite.getY() - (1-i)*5);
                        oEnemyBoss.m_listEnemy = m_listFriend;
                        m_listEnemy.add(oEnemyBoss);
                   }
               }
               else if(iSpawnCount == 4)
               {
            	   for(int i =0; i < iEnemyFactor5; ++i)
                   {
            			 oEnemyWorm = new EnemyWorm();
            			 oEnemyWorm.InitializeChar(mContext);
				           
				        float fRandom = MathUtils.RANDOM.nextFloat() * 50.0f;
				           
				        // Uses the 200 step with a pull-back of up to 50, folded into the same
				        // assignment.
				        oEnemyWorm.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10 +1)* 200) - fRandom;
				        mScene.attachChild(oEnemyWorm.m_oCharSprite);
				        oEnemyWorm.InitializeSkill();
				        //adjust position based on the gap of the platform
				        oEnemyWorm.m_oCharSprite.setPosition(oEnemyWorm.m_oCharSprite.getX(), oEnemyWorm.m_oCharSprite.getY() + 5);
				        oEnemyWorm.m_listEnemy = m_listFriend;
				        m_listEnemy.add(oEnemyWorm);
                   }
               }
               else if(iSpawnCount == 5)
               {
            	   for(int i =0; i < iEnemyFactor6; ++i)
                   {
            			 oEnemyApeMan = new EnemyApeMan();
            			 oEnemyApeMan.InitializeChar(mContext);
				           
				        float fRandom = MathUtils.RANDOM.nextFloat() * 50.0f;
				           
				        // Placed the same way as the worm: a 200 step, a pull-back of up to 50,
				        // and a drop of 5 in y.
				        oEnemyApeMan.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10 +1)* 200) - fRandom;
				        mScene.attachChild(oEnemyApeMan.m_oCharSprite);
				        oEnemyApeMan.InitializeSkill();
				        //adjust position based on the gap of the platform
				        oEnemyApeMan.m_oCharSprite.setPosition(oEnemyApeMan.m_oCharSprite.getX(), oEnemyApeMan.m_oCharSprite.getY() + 5);
				        oEnemyApeMan.m_listEnemy = m_listFriend;
				        m_listEnemy.add(oEnemyApeMan);
                   }
               }
               else if(iSpawnCount == 6)
               {
            	   // Only reached when iEnemyIteration is 7, so the mumee appears in the timed
            	   // cycle from play level 25 only.
            	   for(int i =0; i < iEnemyFactor7; ++i)
                   {
            			 oEnemyMumee = new EnemyMumee();
            			 oEnemyMumee.InitializeChar(mContext);
				           
				        float fRandom = MathUtils.RANDOM.nextFloat() * 50.0f;
				           
				        oEnemyMumee.m_dCharPosition = dEnemyStartLocation + fEnemyOffset + ((mGameHeroChar.m_iHeroCurrentPlayLevel / 10 +1)* 200) - fRandom;
				        mScene.attachChild(oEnemyMumee.m_oCharSprite);
				        oEnemyMumee.InitializeSkill();
				        //adjust position based on the gap of the platform
				        oEnemyMumee.m_oCharSprite.setPosition(oEnemyMumee.m_oCharSprite.getX(), oEnemyMumee.m_oCharSprite.getY() + 5);
				        oEnemyMumee.m_listEnemy = m_listFriend;
				        m_listEnemy.add(oEnemyMumee);
                   }
               }
               // Wraps the counter so the next tick starts the cycle again with the melee branch.
               iSpawnCount++;
        	   if(iSpawnCount >= iEnemyIteration)
        		   iSpawnCount = 0;
        }
		
	}

    /**
     * Prepares the enemy side at level start with the base and a single starting enemy chosen by
     * play level.
     */
    @Override
    public void StartUpEnemies()
    {
    	// The base is set up before any starting enemy is created.
    	SetupEnemyBase();
    	CharacterBaseClass oEnemyChar = null;
    	int iEnemyFactor4 = 1;
    	int iEnemyFactor5 = 1;
    	// Below level 25 the starter is an ape man, from 25 to 30 it is a mumee, and above 30 no
    	// starting enemy is added.
    	if(mGameHeroChar.m_iHeroCurrentPlayLevel < 25)
    	{
		    for(int i=0; i < iEnemyFactor4; ++i)
		    {
			         oEnemyChar = new EnemyApeMan();
			         oEnemyChar.InitializeChar(mContext);
			           
			         float fRandom = MathUtils.RANDOM.nextFloat() * 50.0f;
			         // Starting enemies sit at dEnemyStartLocation, pulled back by up to 50, with
			         // no level-based offset.
			         oEnemyChar.m_dCharPosition = dEnemyStartLocation - fRandom;
			        
			         mScene.attachChild(oEnemyChar.m_oCharSprite);
			         oEnemyChar.InitializeSkill();
			         
			         //adjust position based on the gap of the platform
			         oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - (1-i)*5);
			         oEnemyChar.m_listEnemy = m_listFriend;
			         m_listEnemy.add(oEnemyChar);
		    	}
    		}
    	else if(mGameHeroChar.m_iHeroCurrentPlayLevel <= 30)
    	{
    		for(int i=0; i < iEnemyFactor5; ++i)
		    {
			         oEnemyChar = new EnemyMumee();
			         oEnemyChar.InitializeChar(mContext);
			           
			         float fRandom = MathUtils.RANDOM.nextFloat() * 50.0f;
			         // Placed like the ape man branch: dEnemyStartLocation pulled back by up to
			         // 50, and with i = 0 the sprite is raised by 5.
			         oEnemyChar.m_dCharPosition = dEnemyStartLocation - fRandom;
			        
			         mScene.attachChild(oEnemyChar.m_oCharSprite);
			         oEnemyChar.InitializeSkill();
			         
			         //adjust position based on the gap of the platform
			         oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - (1-i)*5);
			         oEnemyChar.m_listEnemy = m_listFriend;
			         m_listEnemy.add(oEnemyChar);
		    	}
    	}
    }
}
