/*
 * Defines the player's base building, a static shooter with the Invulnerable attacker type. Its
 * image comes from the current hero's base image, and its level is the hero's base defense attack
 * skill level plus one. Each update it animates or halts, then drives a single projectile.
 * m_dAttackXPosition travels from the base toward the target at attack speed and deals damage when
 * it passes the target. m_dSkillCounter enforces a minimum wait between shots, and a scan of
 * m_listEnemy picks the first enemy in range when there is no target.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.EnemyDefense1Skill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class HeroBaseChar  extends CharacterBaseClass
{
	public TiledTextureRegion m_oTileTextureRegion;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
    public static TiledTextureRegion m_oSharedTiledTextureRegion;

    /**
     * MyDotaActivity.mGameHeroChar must be set before construction, because the image name is read
     * from it.
     */
    public HeroBaseChar()
    {
    	m_strImage = MyDotaActivity.mGameHeroChar.m_strBaseImage;
    	m_iSpriteZIndex = -1;
    	mAttackerType = AttackerType.Invulnerable;
    }
    
    public void LoadResource()
    {
    	super.LoadResource();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // LoadResource always rebuilds the shared atlas, whereas InitializeChar builds it only
        // when it is still null.
        m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // One column by two rows gives two frames, and frame 0 is held at the end of
        // InitializeChar.
        m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 1,2);
        MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
    }
    
    public void InitializeChar(Context context)
	{
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	m_oContext = context;
    	m_iStartPosition = 0;
		m_dTotalLife = 1000;
		m_dCurrentLife = 1000;
		m_iAttackPower = 80;
		m_bIsHero = true;
		m_dCharSpeed = 100f;
		m_iDirection = 1;
		m_bMoving = false;
		m_iAttackRange = 800;
    	mCharType = CharType.Friend;
		m_bStaticChar = true;
        // Creates the shared atlas only on first use, so later bases reuse the already loaded
        // texture.
        if(m_oSharedBitmapTextureAtlas==null)
        {
	        m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 1,2);
	        MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
        }
        // Each base gets its own copy of the region, so its current frame does not change the
        // shared region.
        m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
        
        // The sprite is placed 250 above the camera bottom using the tile height in unscaled
        // units, and its x is fixed at 2000.
        int playerY = (int)(MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
        m_oCharSprite = new MyAnimatedScaleableSprite(2000, playerY, m_oTileTextureRegion);
        m_oCharSprite.setScale(1f);
		super.InitializeChar(context);
		// The level follows the hero's upgrade, so a skill level of 2 gives level 3.
		m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iBaseDefenseAttackSkillLevel+1;
		m_oCharSprite.stopAnimation(0);
	}
    
	public void InitializeSkill()
	{
		m_oSkillBasic= new EnemyDefense1Skill();
	}
	
	public void onUpdate(float pSecondsElapsed)
	{
    	// Animates while clear of enemies and unattached. Otherwise it halts only when facing the
    	// enemy side.
    	if(!CharCollidedWithEnemy()&&(m_oAttachObj == null))
    	{
    		Animate();
    	}
    	else
    	{
        	if(mCharType == CharType.Friend)
        	{
        		if(m_iDirection==1)
        			StopAnimation();
        	}
        	else if (mCharType == CharType.Enemy)
        	{
        		if(m_iDirection==-1)
        			StopAnimation();
        	}
    	}

    	// m_bStaticChar is set in InitializeChar, so for the base this movement block is always
    	// skipped.
    	if(!m_bStaticChar)
    	{
	    	if(m_bMoving==true)
	    	{
	    		if(m_iDirection==1)
	    			m_dCharPosition= m_dCharPosition+(GetMovementSpeed()*pSecondsElapsed);
	    		else
	    			m_dCharPosition= m_dCharPosition-(GetMovementSpeed()*pSecondsElapsed);
	    	}
    	}
   
    	// While no shot is in flight, the skill is parked at the base position.
    	if(!m_bIsLaunchingAttack)
    	{
	    	SetSkillAt((float)this.m_dCharPosition, m_dAttackYPosition,(float)this.m_dCharPosition, m_dAttackYPosition,(float)this.m_dCharPosition, m_dAttackYPosition);
    	}

    	if(m_oAttackObj!=null)
    	{
    		if(IsWithinCharAttackRange(m_oAttackObj))
    		{
	    		// The projectile advances by side times attack speed per second. With side 1,
	    		// speed 300 and 0.1 s, it moves 30 to the right.
	    		m_dAttackXPosition += (this.getCharSide() * this.GetAttackSpeed() * pSecondsElapsed);

	    		// A hit registers once the projectile passes the target's x in its direction of
	    		// travel, and the projectile then returns to the base.
	    		if((getCharSide()==1&&(m_dAttackXPosition> m_oAttackObj.m_dCharPosition)) || 
	    			(getCharSide()==-1&&(m_dAttackXPosition< m_oAttackObj.m_dCharPosition)))
	    		{
	    			m_dAttackXPosition= this.m_dCharPosition;
	    			m_bIsLaunchingAttack = false;
	    			m_oAttackObj.m_dCurrentLife = m_oAttackObj.m_dCurrentLife-this.GetAttackDamage();
	    			
	    			if(m_oAttackObj.m_dCurrentLife<=0)
	    			{
	    				// A defeated hero is reset to position 0 with full life instead of being
	    				// killed and removed.
	    				if(m_oAttackObj==MyDotaActivity.mGameHeroChar)
	    				{
	    					MyDotaActivity.mGameHeroChar.m_dCharPosition=0;
	    					MyDotaActivity.mGameHeroChar.m_bIsAttackStarted = false;
	    					MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack = false;
	    					MyDotaActivity.mGameHeroChar.m_dCurrentLife = MyDotaActivity.mGameHeroChar.GetTotalLife();
	    				}
	    				else
	    				{
		    				m_oAttackObj.KillMe();
		    				m_listEnemy.remove(m_oAttackObj);
	    				}
	    				m_oAttackObj = null;
	    				this.m_bIsAttackStarted=false;
	    			}
	    		}
    		}
    		else
    		{
    			// The target left range, so it is dropped and the projectile returns to the base.
    			m_dAttackXPosition= this.m_dCharPosition;
    			m_bIsLaunchingAttack = false;
    			m_bIsAttackStarted=false;
    			m_oAttackObj = null;
    		}
    	}
    	else
    	{
    		m_dAttackXPosition = this.m_dCharPosition;
    	}
    	
    	// The minimum gap between shots is the time a projectile needs to cross three quarters of
    	// the screen width. A width of 800 at speed 300 gives 2 seconds.
    	double dMinWaitTime = MyDotaActivity.CAMERA_WIDTH * 0.75f/GetAttackSpeed();
    	if(!m_bIsLaunchingAttack)
    		m_dAttackXPosition =  this.m_dCharPosition;

    	if(m_bIsAttackStarted && (this.m_dSkillCounter>dMinWaitTime))
    	{
    		this.m_dSkillCounter = 0;
    		this.m_bIsLaunchingAttack=true;
    		
    		// A side times direction of -1 means facing away from the enemy side, so the new shot
    		// is cancelled and the target dropped.
    		if((this.getCharSide() * this.m_iDirection) == -1)
    		{
    			m_bIsLaunchingAttack = false;
    			this.m_bIsAttackStarted=false;
    			m_oAttackObj = null;
    		}
    	}
    	
    	CharacterBaseClass oEnemyOnTarget = null;
    	if(m_listEnemy!=null)
    	{
	    	// A new target is picked only when idle and facing the enemy side. The first enemy in
	    	// list order within range is taken, and it fires at once with the wait counter reset.
	    	if((m_oAttackObj==null)&&((this.getCharSide() * this.m_iDirection) == 1))
	    	{
		    	for(int i=0;i<m_listEnemy.size();i++)
		    	{
		    		if(this.IsWithinCharAttackRange(m_listEnemy.get(i)))
		    		{
		    			oEnemyOnTarget = m_listEnemy.get(i);
		    			m_oAttackObj = oEnemyOnTarget;
		    			this.m_bIsAttackStarted=true;
		    			m_bIsLaunchingAttack = true;
			    		this.m_dSkillCounter = 0;
		    			break;
		    		}
		    	}
	    	}
	    	else
	    	{
	    		oEnemyOnTarget = m_oAttackObj;
	    	}
    	}

    	// The wait counter grows only while an attack is active.
    	if(m_bIsAttackStarted)
    		this.m_dSkillCounter += pSecondsElapsed;
    	
    	if(oEnemyOnTarget != null && m_bIsLaunchingAttack)
    	{
    		// Ends the launch if the projectile has already passed the target. Damage is applied
    		// in the range block above, not here.
    		if((getCharSide()==1&&(m_dAttackXPosition> oEnemyOnTarget.m_dCharPosition)) || 
        			(getCharSide()==-1&&(m_dAttackXPosition< oEnemyOnTarget.m_dCharPosition)))
        	{
        		m_bIsLaunchingAttack = false;
        		
        		if((this.getCharSide() * this.m_iDirection) == -1)
        			this.m_bIsAttackStarted=false;
        	}
        	
        	if(m_bIsLaunchingAttack)
        	{
        		SetSkillAt((float)this.m_dAttackXPosition, m_dAttackYPosition,(float)this.m_dCharPosition, m_dAttackYPosition,(float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);
        	}        	
    	}
    	
    	// Runs last so the on-screen position reflects every change made this frame.
    	UpdateObjPositionInScreen();
	}
}
