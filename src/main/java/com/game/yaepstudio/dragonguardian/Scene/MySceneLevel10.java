/*
 * Runs a level scene that reuses MySceneLevel1 and changes only the background art and the enemy
 * spawning. LoadBackground builds five parallax texture atlases and registers them in the
 * inherited lists. StartUpEnemies places the enemy base and an opening group whose type depends on
 * the hero's play level. SpawnEnemies is then called repeatedly; each time the inherited m_dSecond
 * timer passes a level-scaled threshold, it emits one wave. Waves rotate through the enemy types
 * using iSpawnCount, which persists across calls.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.EnemyGargoyle;
import com.game.yaepstudio.dragonguardian.character.EnemyLevel1Char;
import com.game.yaepstudio.dragonguardian.character.EnemyMeleeLevel1;
import com.game.yaepstudio.dragonguardian.character.EnemySpikeTortoise;
import com.game.yaepstudio.dragonguardian.character.EnemyWorm;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.MathUtils;

/**
 * All spawn counts, offsets and cycle lengths are derived from
 * mGameHeroChar.m_iHeroCurrentPlayLevel, so one class serves several play levels.
 */
public class MySceneLevel10 extends MySceneLevel1 {
    int iGargoyleCount = 0;
    /**
     * iSpawnCount is the index of the next wave type and keeps its value between SpawnEnemies
     * calls. iEnemyIteration is the cycle length, recomputed on every wave as 4 or 5.
     */
    int iSpawnCount = 0, iEnemyIteration = 1;


    /**
     * Each region is cut from its own atlas at the given pixel origin. The Mid3 region sits at y
     * 800 inside a 2048x2048 atlas, so its image has to fit below that row.
     */
    @Override
    protected void LoadBackground() {
        // Free Running Parallax Init
        mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(2048, 1024,
                TextureOptions.DEFAULT);
        // Atlas sizes must cover the asset images loaded into them, or the regions will not fit.
        mAutoParallaxMidTexture = new BitmapTextureAtlas(2048, 1024,
                TextureOptions.DEFAULT);
        mAutoParallaxMid2Texture = new BitmapTextureAtlas(2048, 512,
                TextureOptions.DEFAULT);
        mAutoParallaxMid3Texture = new BitmapTextureAtlas(2048, 2048,
                TextureOptions.DEFAULT);
        mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048,
                1024, TextureOptions.DEFAULT);

        // The deepest back layer
        this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxBackgroundTexture, this.mContext,
                        "BackgroundMoving2L1a.png", 0, 0);
        // The second back layer
        this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxMidTexture, this.mContext,
                        "BackgroundMovingSky3.png", 0, 0);

        this.mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxStaticBackgroundTexture,
                        this.mContext, "BackgroundStatic4.png", 0, 0);

        this.mParallaxLayerMid2 = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxMid2Texture, this.mContext,
                        "BackgroundMoving2L2a.png", 0, 0);
        this.mParallaxLayerMid3 = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mAutoParallaxMid3Texture, this.mContext,
                        "BackgroundMoving2L3a.png", 0, 800);
        // Regions and atlases are added to the inherited lists so the base scene can work with
        // every layer through those lists.
        this.mListTextureRegion.add(this.mParallaxLayerBack);
        this.mListTextureRegion.add(this.mParallaxLayerMid);
        this.mListTextureRegion.add(this.mParallaxLayerStaticBack);
        this.mListTextureRegion.add(this.mParallaxLayerMid2);
        this.mListTextureRegion.add(this.mParallaxLayerMid3);
        // The atlas list holds the same five atlases as the region list, though in a different
        // order.
        this.mListBitmapTexture.add(this.mAutoParallaxMidTexture);
        this.mListBitmapTexture.add(this.mAutoParallaxMid2Texture);
        this.mListBitmapTexture.add(this.mAutoParallaxMid3Texture);
        this.mListBitmapTexture.add(this.mAutoParallaxStaticBackgroundTexture);
        this.mListBitmapTexture.add(this.mAutoParallaxBackgroundTexture);
    }

    @Override
    public void SpawnEnemies() {
        // Waves stop entirely once the enemy base is destroyed.
        if (!this.m_bEnemyBaseDestroyed) {
            // The wait is m_dSpawnTime divided by level/4, so higher levels spawn faster. At level
            // 12 the threshold is m_dSpawnTime/3, and at level 16 it is m_dSpawnTime/4. A wave
            // fires once m_dSecond exceeds that value.
            if (this.m_dSecond
                    / (m_dSpawnTime / (this.mGameHeroChar.m_iHeroCurrentPlayLevel / 4.0f)) > 1) {
                // The timer is reset here so the next wave needs a full interval again.
                m_dSecond = 0;
                // Integer division: levels 0 to 19 give factor 1 and offset 0, while levels 20 to
                // 39 give factor 2 and push every spawn 1500 further out.
                int iEnemyFactor = mGameHeroChar.m_iHeroCurrentPlayLevel / 20 + 1;
                float fEnemyOffset = (iEnemyFactor - 1) * 1500;
                // Below level 15 the cycle covers wave types 0 to 3. From level 15 it also reaches
                // type 4 (worms).
                iEnemyIteration = 4;
                if (mGameHeroChar.m_iHeroCurrentPlayLevel>= 15)
                    iEnemyIteration = 5;
               
                // The five factors are the per-wave counts for melee, level-1 characters,
                // tortoises, gargoyles and worms. Tortoises always come in pairs.
                int iEnemyFactor1 = 1, iEnemyFactor2 = 1, iEnemyFactor3 = 2, iEnemyFactor4 = 1, iEnemyFactor5 = 1;
                
                if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 13) {
                	iEnemyFactor4 = 2;
                	iEnemyFactor5 = 1;
                }
                
                if (mGameHeroChar.m_iHeroCurrentPlayLevel > 14)
                    iEnemyFactor1 = 2;
                
                if (mGameHeroChar.m_iHeroCurrentPlayLevel > 19)
                    iEnemyFactor2 = 2;
               
                // This check comes after the level-13 block, so from level 18 on, worms rise to
                // two while gargoyles stay at two.
                if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 18) {
                	iEnemyFactor4 = 2;
                	iEnemyFactor5 = 2;
                }
                
                // Each spawn wave cycles to the next enemy type
                if (iSpawnCount == 0) {
                    // The position adds a level step of (level/10+1)*500. For example, level 13
                    // gives 2*500 = 1000 beyond dEnemyStartLocation plus fEnemyOffset. A random 0
                    // to 200 is then subtracted so pairs do not overlap.
                    for (int i = 0; i < iEnemyFactor1; i++) {
                        EnemyMeleeLevel1 oEnemy = new EnemyMeleeLevel1();
                        oEnemy.InitializeChar(this.mContext);
                        // m_dCharPosition is set after InitializeChar and adjusted again after
                        // InitializeSkill. The sprite's vertical nudge reads back its current X
                        // and Y.
                        oEnemy.m_dCharPosition = this.dEnemyStartLocation
                                + fEnemyOffset
                                + (this.mGameHeroChar.m_iHeroCurrentPlayLevel / 10 + 1)
                                * 500.0F;
                        this.mScene.attachChild(oEnemy.m_oCharSprite);
                        oEnemy.InitializeSkill();
                        float randomX = MathUtils.RANDOM.nextFloat() * 200;
                        oEnemy.m_dCharPosition = oEnemy.m_dCharPosition
                                - randomX;
                        // (1 - i) * 5 lifts the first enemy by 5 and leaves the second unchanged,
                        // which staggers a pair vertically.
                        oEnemy.m_oCharSprite.setPosition(
                                oEnemy.m_oCharSprite.getX(),
                                oEnemy.m_oCharSprite.getY() - (1 - i) * 5);
                        // Each enemy's own target list is the scene's friend list, while the scene
                        // tracks it in m_listEnemy. This cross-wiring lets both sides find each
                        // other.
                        oEnemy.m_listEnemy = this.m_listFriend;
                        this.m_listEnemy.add(oEnemy);
                    }
                } else if (iSpawnCount == 1) {
                    for (int i = 0; i < iEnemyFactor2; i++) {
                        EnemyLevel1Char oEnemy = new EnemyLevel1Char();
                        oEnemy.InitializeChar(this.mContext);
                        // Level-1 characters use the smaller 200 step and a random pull-back of up
                        // to 100.
                        oEnemy.m_dCharPosition = this.dEnemyStartLocation
                                + fEnemyOffset
                                + (this.mGameHeroChar.m_iHeroCurrentPlayLevel / 10 + 1)
                                * 200.0F;
                        this.mScene.attachChild(oEnemy.m_oCharSprite);
                        oEnemy.InitializeSkill();
                        float randomX = MathUtils.RANDOM.nextFloat() * 100;
                        oEnemy.m_dCharPosition = oEnemy.m_dCharPosition
                                - randomX;
                        oEnemy.m_oCharSprite.setPosition(
                                oEnemy.m_oCharSprite.getX(),
                                oEnemy.m_oCharSprite.getY() - (1 - i) * 5);
                        oEnemy.m_listEnemy = this.m_listFriend;
                        this.m_listEnemy.add(oEnemy);
                    }
                } else if (iSpawnCount == 2) {
                    for (int i = 0; i < iEnemyFactor3; i++) {
                        EnemySpikeTortoise oEnemyTortoise = new EnemySpikeTortoise();
                        oEnemyTortoise.InitializeChar(this.mContext);
                        float fRegion = MathUtils.RANDOM.nextFloat() * 50;
                        // Tortoises get no random shift. fRegion is drawn but not applied, so both
                        // tortoises in a wave share one position and are lowered by 5.
                        oEnemyTortoise.m_dCharPosition = this.dEnemyStartLocation
                                + fEnemyOffset
                                + (this.mGameHeroChar.m_iHeroCurrentPlayLevel / 10 + 1)
                                * 200.0F;
                        this.mScene.attachChild(oEnemyTortoise.m_oCharSprite);
                        oEnemyTortoise.InitializeSkill();
                        oEnemyTortoise.m_oCharSprite
                                .setPosition(
                                        oEnemyTortoise.m_oCharSprite.getX(),
                                        oEnemyTortoise.m_oCharSprite.getY() + 5);
                        oEnemyTortoise.m_listEnemy = this.m_listFriend;
                        this.m_listEnemy.add(oEnemyTortoise);
                    }
                } else if (iSpawnCount == 3) {
                	// Spawn Boss Here
                    for (int i = 0; i < iEnemyFactor4; i++) {
                        EnemyGargoyle oEnemyBoss = new EnemyGargoyle();
                        oEnemyBoss.InitializeChar(this.mContext);
                        // Gargoyles use the 500 step like melee enemies but keep the exact
                        // computed position.
                        oEnemyBoss.m_dCharPosition = this.dEnemyStartLocation
                                + fEnemyOffset
                                + (this.mGameHeroChar.m_iHeroCurrentPlayLevel / 10 + 1)
                        * 500.0F;
                        this.mScene.attachChild(oEnemyBoss.m_oCharSprite);
                        oEnemyBoss.InitializeSkill();
                        // Gargoyles get no random shift: randomX below is unused.
                        float randomX = MathUtils.RANDOM.nextFloat() * 100;
                        oEnemyBoss.m_oCharSprite.setPosition(
                        		oEnemyBoss.m_oCharSprite.getX(),
                        		oEnemyBoss.m_oCharSprite.getY() - (1 - i) * 5);
                        oEnemyBoss.m_listEnemy = this.m_listFriend;
                        this.m_listEnemy.add(oEnemyBoss);
                    }
                } else if (iSpawnCount == 4) {
                    for (int i = 0; i < iEnemyFactor5; i++) {
                        EnemyWorm oEnemyWorm = new EnemyWorm();
                        oEnemyWorm.InitializeChar(this.mContext);
                        float fRegion = MathUtils.RANDOM.nextFloat() * 50;
                        // Worms subtract up to 50 before the sprite is attached, unlike the melee
                        // path, which shifts after InitializeSkill.
                        oEnemyWorm.m_dCharPosition = this.dEnemyStartLocation
                                + fEnemyOffset
                                + (this.mGameHeroChar.m_iHeroCurrentPlayLevel / 10 + 1)
                                * 200.0F;
                        
                        oEnemyWorm.m_dCharPosition -= fRegion;
                        this.mScene.attachChild(oEnemyWorm.m_oCharSprite);
                        oEnemyWorm.InitializeSkill();
                        oEnemyWorm.m_oCharSprite
                                .setPosition(
                                		oEnemyWorm.m_oCharSprite.getX(),
                                		oEnemyWorm.m_oCharSprite.getY() + 5);
                        oEnemyWorm.m_listEnemy = this.m_listFriend;
                        this.m_listEnemy.add(oEnemyWorm);
                    }
                } else if (iSpawnCount == 5) {
                	
                }
                // The counter advances after every wave, even one that spawned nothing. It wraps
                // to 0 on reaching iEnemyIteration, giving the sequence 0,1,2,3,0 below level 15
                // and 0,1,2,3,4,0 from 15.
                iSpawnCount++;

                if (iSpawnCount == iEnemyIteration) {
                    iSpawnCount = 0;
                }
            }

        }
    }

    @Override
    public void StartUpEnemies() {
    	// Set up the enemy base
        SetupEnemyBase();
        
        // These thresholds copy the ones in SpawnEnemies, so the opening group matches later
        // gargoyle and worm wave sizes.
        int iEnemyFactor4 = 1, iEnemyFactor5 = 1;
        if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 13) {
        	iEnemyFactor4 = 2;
        	iEnemyFactor5 = 1;
        }
        
        if (mGameHeroChar.m_iHeroCurrentPlayLevel >= 18) {
        	iEnemyFactor4 = 2;
        	iEnemyFactor5 = 2;
        }
        
        // Levels up to 15 open with gargoyles: one below 13, two from 13. Levels 16 to 20 open
        // with worms: one, or two from 18. Above 20, only the base is set up.
        if (mGameHeroChar.m_iHeroCurrentPlayLevel <= 15)
        {
            for(int i = 0; i < iEnemyFactor4; i++)
            {
            	CharacterBaseClass oEnemyChar;
            	oEnemyChar = new EnemyGargoyle();
                oEnemyChar.InitializeChar(this.mContext);
                // Opening enemies stand at dEnemyStartLocation minus up to 50, without the level
                // step or the 1500 offset that later waves add.
                float fRandomRegion = MathUtils.RANDOM.nextFloat() * 50;
                oEnemyChar.m_dCharPosition = this.dEnemyStartLocation - fRandomRegion ;
                this.mScene.attachChild(oEnemyChar.m_oCharSprite);
                oEnemyChar.InitializeSkill();
                // The same (1 - i) * 5 vertical stagger as in the waves separates a pair.
                oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - (1-i) * 5);
                oEnemyChar.m_listEnemy = this.m_listFriend;
                this.m_listEnemy.add(oEnemyChar);
            }
        }
        else if(mGameHeroChar.m_iHeroCurrentPlayLevel <= 20) {
        	for(int i = 0; i < iEnemyFactor5; i++)
            {
            	CharacterBaseClass oEnemyChar;
            	oEnemyChar = new EnemyWorm();
                oEnemyChar.InitializeChar(this.mContext);
                float fRandomRegion = MathUtils.RANDOM.nextFloat() * 50;
                oEnemyChar.m_dCharPosition = this.dEnemyStartLocation - fRandomRegion ;
                this.mScene.attachChild(oEnemyChar.m_oCharSprite);
                oEnemyChar.InitializeSkill();
                oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY() - (1-i) * 5);
                oEnemyChar.m_listEnemy = this.m_listFriend;
                this.m_listEnemy.add(oEnemyChar);
            }
        }
    }


}
