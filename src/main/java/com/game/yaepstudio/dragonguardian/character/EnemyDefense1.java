/*
 * A stationary defensive enemy whose onUpdate runs a per-frame attack cycle. Each frame it picks a
 * walking or stopped pose and cancels any attack while frozen. It moves an attack position,
 * m_dAttackXPosition, toward the current target, deals damage once that position passes the
 * target, and relaunches after a minimum wait. When it has no target, it scans m_listEnemy for
 * one. The cycle's state lives in m_oAttackObj, m_bIsAttackStarted, m_bIsLaunchingAttack,
 * m_dAttackXPosition and m_dSkillCounter. LoadResource fills static texture fields that
 * InitializeChar deep-copies, so it must run first.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.EnemyDefense1Skill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyDefense1 extends CharacterBaseClass{
	private static BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
	private static TiledTextureRegion m_oSharedTiledTextureRegion;
	/**
	 * A per-instance copy of the shared region, so each sprite keeps its own tile.
	 */
	private TiledTextureRegion m_oTileTextureRegion;
	
	public EnemyDefense1() 
	{
		 m_strImage = "EnemyDefense01.png";
		 m_iSpriteZIndex  = -5;
	}
	
	 public void LoadResource()
	 {
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage,0, 0, 1,2);
		MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	 }
	 
	 public void InitializeChar(final Context context) 
	 {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			m_oContext = context;
			m_dStoneWorth = 3;
			// Both life values are 600, so a new defense starts at full health.
			m_dCurrentLife =  600;
			m_dTotalLife = 600;
			m_dLifeRestoreRate = 0.005f;
			m_iAttackPower =80;
			m_bIsHero = true;
			m_dCharSpeed = 100f;
			m_iDirection = -1;
			m_bMoving =false;
			m_iAttackRange = 1000;
			mCharType = CharType.Enemy;
			m_bStaticChar =true;
			m_dCharBaseLevel=  MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
			m_iAttackPower = 80;
			m_dAttackSpeed = 500;
			m_dGoldCoinWorth = 80f; 
			
			m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
			int x = 2000;
			int  y = (int) (MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
			m_oCharSprite = new MyAnimatedScaleableSprite(x, y, m_oTileTextureRegion);
			super.InitializeChar(context);
			// After the parent initializer runs, the sprite is held on tile 1, the second of the
			// two tiles.
			m_oCharSprite.stopAnimation(1);
		}
	 public void InitializeSkill()
	 {
		m_oSkillBasic = new EnemyDefense1Skill();
	 }
	 
	 public void onUpdate (float secondselapsed) 
	 {
		 // Walks only when not colliding and not attached. Otherwise it stops only when facing the
		 // opposing side: -1 for enemies, 1 for friends.
		 if(CharCollidedWithEnemy() == false && m_oAttachObj == null)
		   Animate();
		 else
		 {
			 if(mCharType == CharType.Friend)
			 {
				 if(m_iDirection ==1)
				   StopAnimation();
			 }
			 else if(mCharType == CharType.Enemy)
			 {
				 if(m_iDirection == -1)
				   StopAnimation();
			 }
		 }
		 // Freezing cancels the whole attack cycle and clears the target on every frame it lasts.
		 if(m_bFreeze)
			 {
			    StopAnimation();
			    m_bIsAttackStarted = false;
				m_bIsLaunchingAttack = false; //not attacking anymore
				m_bIsAttackToEnd = true;
				m_dSkillCounter =0;
				m_oAttackObj = null;
			 }
			// Moves by speed times seconds; for example, a speed of 100 over 0.02 s moves 2 units.
			// InitializeChar sets m_bStaticChar, so this is skipped unless that flag is changed
			// later.
			if(m_bStaticChar == false && m_bMoving)
				 if(m_iDirection ==1)
					 m_dCharPosition +=  GetMovementSpeed() * secondselapsed;
				 else 
			     	 m_dCharPosition -=  GetMovementSpeed() * secondselapsed;
			
			if(m_bIsLaunchingAttack == false) //update the basic attack skill coordinate;
			{
				SetSkillAt((float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition);
			}
			if(m_oAttackObj!= null)
			{
				// A target that has already ended is removed from the enemy list and released.
				if(m_oAttackObj.m_bEndLife)
				{
					m_listEnemy.remove(m_oAttackObj);
				    m_oAttackObj = null;
				}
				else
				if(IsWithinCharAttackRange(m_oAttackObj))//any gap less then this attack range will track the charater
				{
					 // Advances by side times attack speed times seconds: side -1, speed 500 and
					 // 0.016 s move it 8 units left. This also runs while not launching, but the
					 // reset below returns it to the defense, so progress only carries across
					 // frames during a launch.
					 m_dAttackXPosition = m_dAttackXPosition + ((double)getCharSide() * (double)GetAttackSpeed()*(double)secondselapsed);
					 // A hit is the attack passing the target's position in its direction of
					 // travel. The attack then snaps back to the defense and applies damage.
					 if((getCharSide() ==1 && m_dAttackXPosition > m_oAttackObj.m_dCharPosition )||	
							 (getCharSide() ==-1 && m_dAttackXPosition < m_oAttackObj.m_dCharPosition ))	 
					 {   
						 //stop and do damage
						 m_dAttackXPosition = m_dCharPosition;
						 m_bIsLaunchingAttack = false;
						 m_oAttackObj.m_dCurrentLife =m_oAttackObj.m_dCurrentLife -  GetAttackDamage();
						 
						 // Life is clamped to zero and the target is killed. When the target is
						 // the hero, its own attack flags are cleared as well.
						 if(m_oAttackObj.m_dCurrentLife <= 0)
						 {
						    m_oAttackObj.m_dCurrentLife = 0;
						    if(m_oAttackObj == MyDotaActivity.mGameHeroChar )
						    {
								MyDotaActivity.mGameHeroChar.m_bIsAttackStarted=false;
								MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack = false;
								m_oAttackObj.KillMe();
								m_oAttackObj.m_bEndLife = true;
						     }
						      else 
						      {
										m_oAttackObj.KillMe();
										m_oAttackObj.m_bEndLife = true;
								}
						         // Only a kill ends the attack here. Otherwise the target is kept
						         // and struck again after the wait.
						         m_bIsAttackStarted = false;
						    }
					 }
				}
				else
				{
					//End the attack.
					m_dAttackXPosition = m_dCharPosition;
					// The target is out of range, so the attack is abandoned. A new target can be
					// picked below in the same frame.
					m_bIsLaunchingAttack = false;
					m_bIsAttackStarted = false;
					m_oAttackObj = null;
				}
			}
			else
			{
				 m_dAttackXPosition = m_dCharPosition;
			}
			// The wait between launches is the time an attack needs to cover three quarters of the
			// screen: width 800 and speed 500 give 600 / 500 = 1.2 seconds.
			double dMinWaitTime = (double)(MyDotaActivity.CAMERA_WIDTH *0.75f )/GetAttackSpeed();
			if(m_bIsLaunchingAttack == false) //update the basic attack skill coordinate;
			{
				 m_dAttackXPosition = m_dCharPosition;
			}
			// Relaunches once the wait has passed. If side and facing disagree, the attack ends
			// instead.
			if(m_bIsAttackStarted == true && m_dSkillCounter > dMinWaitTime)
			{
				m_dSkillCounter = 0;
				m_bIsLaunchingAttack = true;
				//start Attack
				if(getCharSide() * m_iDirection == -1)//opposite
				{
					m_bIsLaunchingAttack = false;
					m_bIsAttackStarted = false;
				    m_oAttackObj = null;
				}
			}
			CharacterBaseClass oEnemyOnTarget = null;
			if(m_listEnemy != null )
			{
				//if do not target yet, and same side only then we attack
				if(m_oAttackObj == null && getCharSide() * m_iDirection  == 1)
			      {
			    	for(int i = 0;i < m_listEnemy.size(); i++)
			    		if(IsWithinCharAttackRange(m_listEnemy.get(i)))
			    		{
			    			oEnemyOnTarget = m_listEnemy.get(i);
			    			m_oAttackObj = oEnemyOnTarget;
                            m_bIsAttackStarted = true;
                            m_bIsLaunchingAttack = true;
			    			m_dSkillCounter = 0;
			    			break;
			    		}
			      }
			      else 
			    	  	oEnemyOnTarget = m_oAttackObj;
			}
			
			// The counter only runs while an attack is started, so the wait is measured from the
			// last launch or target pick.
			if(m_bIsAttackStarted)
			    m_dSkillCounter = m_dSkillCounter + secondselapsed;

			// Builds a debug summary of the attack state, written to the shared elapsedText every
			// frame.
			String ToastText;
			String particletext = "\nParticlePos=";
			String oEnemyOnTargetText="null";
			if(oEnemyOnTarget != null)
				oEnemyOnTargetText = "AttackPos; " + m_dAttackXPosition + "\nenemyPOs=" + oEnemyOnTarget.m_dCharPosition + "\nLife="+ oEnemyOnTarget.m_dCurrentLife;
			String timestr  = "\nTime=" + m_dSkillCounter + "\nWaittime=" + dMinWaitTime;
			String strLaunch = "\nLaunchAttack=" + m_bIsLaunchingAttack + "\nAttackStarted=" + m_bIsAttackStarted;
			String targetstr = "\ntarget" + oEnemyOnTarget;
			String directionstr = "\nDirection=" + m_iDirection;
			
			if(oEnemyOnTarget != null) //if within this range, attack start.
			{
				double AttackDiff = 0;
				if(m_bIsLaunchingAttack == true)
			    {
			      // Measured against the hero's position, not the target's, and used only in the
			      // debug text.
			      AttackDiff  =  m_dAttackXPosition - MyDotaActivity.mGameHeroChar.m_dCharPosition;
			      //check for attack
			      if(	(getCharSide() ==1 && m_dAttackXPosition > oEnemyOnTarget.m_dCharPosition ) ||
						  	 (getCharSide() ==-1 && m_dAttackXPosition < oEnemyOnTarget.m_dCharPosition )
					  	)
						{ 
			              m_bIsLaunchingAttack = false;
			              if(getCharSide() * m_iDirection == -1)
				             m_bIsAttackStarted = false;
						}
						//update the particle effect
			    	  if(m_bIsLaunchingAttack == true)
			    	  {
					      particletext = "\nParticlPost=" + -(float)(AttackDiff - MyDotaActivity.CAMERA_WIDTH *0.75f );
					     
				        // Draws the skill at the attack position, from the defense toward the
				        // target.
				        SetSkillAt((float)m_dAttackXPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);
			    	  }
				}	
			}
			 else
			 {
			      SetSkillAt((float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition);
			 }
			 ToastText = particletext + oEnemyOnTargetText + timestr + strLaunch + targetstr + directionstr;
			 MyDotaActivity.elapsedText.setText(ToastText);
		    // Death is checked after the attack logic, so a defense at zero life still finishes
		    // this frame's attack.
		    if(m_dCurrentLife <= 0) 
		      KillMe();
		    UpdateObjPositionInScreen();
		    IncreaseLifeAndMana(secondselapsed);
	 }
}
