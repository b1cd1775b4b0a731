/*
 * Defines a ranged enemy that walks toward lower positions, fires a basic projectile at the first
 * vulnerable target in range, and now and then casts a line skill when close to the hero.
 * LoadResource builds a static texture atlas and tiled region shared by every instance, and
 * InitializeChar deep-copies that region, so LoadResource must run first. Each frame, onUpdate
 * moves the character and advances the projectile toward the current target. It applies damage
 * once the projectile passes the target, looks for a new target when it has none, runs
 * LaunchHeroSkill, and calls KillMe once life reaches zero.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillGargoyle;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;
import com.game.yaepstudio.dragonguardian.heroskill.EnemyHeroLineSkill;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyWereWolf extends CharacterBaseClass  {
	/**
	 * Shared by all instances and replaced whenever LoadResource runs again.
	 */
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
	public static  TiledTextureRegion m_oSharedTiledTextureRegion;
	/**
	 * Each instance gets its own copy of the shared region, so each sprite keeps its own current
	 * tile.
	 */
	public TiledTextureRegion m_oTileTextureRegion;
	/**
	 * LaunchHeroSkill casts these skills in list order, using iSkillCounter as the index.
	 */
	public List<BaseHeroCharSkill> m_listHeroEnemySelectedSkill;
	
	public EnemyWereWolf()
	{
		m_listHeroEnemySelectedSkill = new ArrayList<BaseHeroCharSkill>();
		m_strImage="EnemyWolf.png";
	}
	
    public void LoadResource()
    {
    	super.LoadResource();
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // The sheet is cut into 5 columns by 2 rows, giving tiles 0 to 9. Tiles 1 to 4 are used
        // when facing -1 and tiles 6 to 9 when facing 1.
        m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5, 2);
    	MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);	
    }    
   
	
	
	@Override
	public void InitializeChar(Context oContext)
	{
		
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");    	
        m_oContext = oContext;
        m_dCharPosition = 3500;
        m_bIsHero = false;
        // Effective walking speed is 130 world units per second, feeding GetMovementSpeed in
        // onUpdate.
        m_dCharSpeed = 110 + 20;
        m_dTotalLife = 400;
        m_iDirection=-1;
        m_bMoving=false;
        m_iAttackRange=600;
        m_iAttackPower=40;
        m_dAttackSpeed=400;
        
        // The hero's current play level sets this enemy's base level, which scales the line skill
        // below.
        m_dCharBaseLevel=MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
        mAttackerType=AttackerType.Range;
        
    	m_dGoldCoinWorth = 60;
       
    	// Throws if LoadResource has not set the shared region yet.
    	m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
        
    	int playerY = 0;
   		// Places the sprite 250 pixels above the point where its scaled tile would touch the
   		// screen bottom; with CAMERA_HEIGHT 800, tile height 200 and scale 1.0 this gives 800 -
   		// 200 - 250 = 350.
   		playerY = (int) (MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
        
        m_oCharSprite = new MyAnimatedScaleableSprite(2000, playerY, m_oTileTextureRegion);
        
        m_oCharSprite.setScale(1.0f);
  
        
        EnemyHeroLineSkill oLineSkill = new EnemyHeroLineSkill(this,0); 
        oLineSkill.SetBaseDamage(450, 0, 0);
        // Skill level is half the level above 40, so level 50 gives 5.0, level 40 gives 0 and
        // lower levels go negative.
        oLineSkill.m_dBaseSkillLevel=(m_dCharBaseLevel-40)/2.0f;
        m_listHeroEnemySelectedSkill.add(oLineSkill);
      
        // Particles are prepared before super.InitializeChar runs.
        for(int i = 0; i < m_listHeroEnemySelectedSkill.size(); i++)
        {
        	m_listHeroEnemySelectedSkill.get(i).InitializeSkillParticles();
        }
        super.InitializeChar(oContext);
	}
	
    @Override
	public void InitializeSkill()
    {	   
    	m_oSkillBasic=new BasicSkillGargoyle();
    }
    
    @Override
    public void Animate() {
    	// onUpdate calls this every frame while walking, so the m_bMoving guard stops the walk
    	// loop from restarting at its first frame each time.
    	if (!m_bMoving) {
    		m_bMoving = true;
    		
    		if (m_iDirection == 1){
	            m_oCharSprite.animate(new long[]{400, 400}, 6, 7, true);    			
    		}
    		if(m_iDirection==-1)
    		{
	            m_oCharSprite.animate(new long[]{400, 400}, 1, 2, true);    			
    		}
    	}
    }
    
    @Override
    public void StopAnimation() {
    	// Clearing m_bMoving also stops onUpdate from changing m_dCharPosition.
    	if (m_bMoving) {
    		m_bMoving = false;
    		m_oCharSprite.stopAnimation();
    	}
    }
	
    @Override
    public void AttackAnimation1() {
		if (m_iDirection == 1) {
			// Freezes the sprite on a single attack tile, 8 when facing 1 and 3 otherwise.
			m_oCharSprite.stopAnimation(8);
		} else {
			m_oCharSprite.stopAnimation(3);
		}
    }
    
    @Override
    public void AttackAnimation2() {
		// Second attack pose: tile 9 when facing 1, tile 4 otherwise.
		if (m_iDirection == 1) {
			m_oCharSprite.stopAnimation(9);
		} else {
			m_oCharSprite.stopAnimation(4);
		}
    }
    
   
    
    /**
     * Together these fields form the cast cycle: m_bFirstCase requests a cast, m_bCast marks one
     * in progress, and the two timers measure idle time and cast time.
     */
    boolean m_bFirstCase=false;
    boolean m_bCast=false;
    float m_dHeroSkillCounter=0.0f;
    float m_dHeroCastDuration=0.0f;
    int iSkillCounter=0;
	/**
	 * Idle time builds up only while no skill is being cast. Once it passes 5 seconds and the hero
	 * is less than 1000 units away, the current skill runs every frame until its m_dSkillDuration
	 * has passed. The skill is then ended and its time count reset, and the index moves on.
	 * Because idle time keeps growing while the hero is far away, a cast starts on the first frame
	 * the hero comes within 1000 units.
	 */
	public void LaunchHeroSkill(float pSecondsElapsed)
    {
    	// A dead character neither casts nor advances its timers.
    	if(m_dCurrentLife<=0.0)
    		return;
    	
    	if(m_bCast==false)
    	{
    		m_dHeroCastDuration+=pSecondsElapsed;
    	}
    	if(m_dHeroCastDuration>5.0f&&(Math.abs(m_dCharPosition-MyDotaActivity.mGameHeroChar.m_dCharPosition)<1000))
    	{
    		m_bFirstCase=true;
    		m_dHeroCastDuration=0.0f;
    	}
    	
    	if(m_bFirstCase)
    	{
    		// The index wraps before m_bCast is set, so the get calls below always use a valid
    		// index; with the single line skill it returns to 0 on every cast.
    		if(iSkillCounter>=m_listHeroEnemySelectedSkill.size())
    		{
    			iSkillCounter=0;
    		}    		
    		m_bCast=true;
    		m_bFirstCase=false;
    	}
    	
    	if(m_bCast==true)
    	{
    		m_dHeroSkillCounter+=pSecondsElapsed;
    		
    		// Example: with a 3-second duration at 0.5-second frames, the skill performs on frames
    		// one to six and ends on frame seven, when the counter reaches 3.5.
    		if(m_dHeroSkillCounter>m_listHeroEnemySelectedSkill.get(iSkillCounter).m_dSkillDuration)
    		{    			
    			m_listHeroEnemySelectedSkill.get(iSkillCounter).EndSkill();	
    			m_bCast=false;
    			m_listHeroEnemySelectedSkill.get(iSkillCounter).RestartTimeCount();
    			iSkillCounter++;
    			m_dHeroSkillCounter=0;
    		}
    		else
    		{
    			if(m_listHeroEnemySelectedSkill!=null)
    			{
    				m_listHeroEnemySelectedSkill.get(iSkillCounter).UpdateTimeCount(pSecondsElapsed);
    				m_listHeroEnemySelectedSkill.get(iSkillCounter).PerformSkill((float)m_dCharPosition, m_oCharSprite.getY());
    				m_listHeroEnemySelectedSkill.get(iSkillCounter).DamageEnemy(pSecondsElapsed, (float)m_dCharPosition, m_oCharSprite.getY());
    			}
    		}
    	}
    	
    }
    
	@Override
    public void KillMe()
    {
		// Ends and detaches every skill from the scene before the base cleanup runs.
		if(m_listHeroEnemySelectedSkill!=null)
		{
			for(int i=0;i<m_listHeroEnemySelectedSkill.size();i++)
			{
				m_listHeroEnemySelectedSkill.get(i).EndSkill();
				m_listHeroEnemySelectedSkill.get(i).DetachSkillToScene(MyDotaActivity.mScene);
			}
		}
    	super.KillMe();
    }
    
    @Override
    public void onUpdate(float pSecondsElapsed)
    {
    	// The character walks while it neither collides with an enemy nor has an attached object.
    	// Otherwise a Friend stops only when facing 1 and an Enemy only when facing -1.
    	if (!CharCollidedWithEnemy()&&m_oAttachObj == null)
	    {
	    	Animate();
	    }    	
	    else {
	    	if(mCharType == CharType.Friend)
	    	{
	    		if(m_iDirection==1)
	    		{
	    		    StopAnimation();
	    		}
	    	}
	    	else if(mCharType == CharType.Enemy)
	    	{
	    		if(m_iDirection==-1)
	    		{
	        		StopAnimation();
	    		}
	    	}
	    }
	    
	    // While frozen, all attack state is cleared every frame and the target is dropped.
	    if(m_bFreeze==true)
		{
			StopAnimation();
			m_bIsAttackStarted=false;
			m_bIsLaunchingAttack=false;
			m_bIsAttackToEnd=true;
			m_dSkillCounter=0;
			m_oAttackObj=null;
			m_bAttackFinish=false;
		}

    	
	    // Example: speed 130 over a 0.5-second frame moves the character 65 units in its facing
	    // direction.
	    if(m_bStaticChar == false && m_bMoving==true) {
	    	if(m_iDirection == 1){		    		
	    		m_dCharPosition += GetMovementSpeed()*pSecondsElapsed;		    		
	        }
	    	else {
	    		m_dCharPosition -= GetMovementSpeed()*pSecondsElapsed;
	    	}
	    }
	    if(m_bIsLaunchingAttack==false)
	    {
	    	// When no shot is in flight, the skill sprite is parked on the character and hidden.
	    	SetSkillAt((float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition);
	    	SetSkillVisible(false);
	    }
	    
	    
	    if(m_oAttackObj!=null)
	    {
	        // A target that has already died is removed from m_listEnemy and released.
	        if(m_oAttackObj.m_bEndLife)
	        {
	        	m_listEnemy.remove(m_oAttackObj);	
	        	m_oAttackObj=null;	        	
	        }
	        else
	        {
	            	if(mAttackerType==AttackerType.Static)
		            {
		            	
		            }
		            else
		            {
			            if(IsWithinCharAttackRange(m_oAttackObj)==true)
			            {
				            // The projectile moves at the attack speed and the particle at its own
				            // speed, both along getCharSide.
				            m_dAttackXPosition+=getCharSide()*GetAttackSpeed()*pSecondsElapsed;
				            m_dAttackParticleXPosition+=getCharSide()*m_dAttackParticleSpeed*pSecondsElapsed;
				            
				            // The particle jumps back to the character whenever it passes the
				            // target, so it loops while the shot is in flight.
				            if(getCharSide()==1.0f&&m_dAttackParticleXPosition>m_oAttackObj.m_dCharPosition||
				            		getCharSide()==-1.0f&&m_dAttackParticleXPosition<m_oAttackObj.m_dCharPosition)
				            {
				            	m_dAttackParticleXPosition=m_dCharPosition;
				            }
				                
				            // A hit happens when the projectile passes the target on this
				            // character's side. Example: with side -1, the character at 3500, the
				            // target at 3000 and speed 400, the hit lands on the first frame after
				            // 1.25 seconds.
				            if((getCharSide()==1.0f&&m_dAttackXPosition>m_oAttackObj.m_dCharPosition)					            		
				            		||(getCharSide()==-1.0f&&m_dAttackXPosition<m_oAttackObj.m_dCharPosition))//enemy get damage
				            {
				            	m_dAttackXPosition=m_dCharPosition;
				    			m_bIsLaunchingAttack=false;
				    			m_bAttackFinish=false;
				            	if(mAttackerType==AttackerType.Melee)
				            	{				            			

					            }
				            	else
				            	{
				        			// Ranged damage is applied once per shot, when the projectile
				        			// passes the target.
				        			m_oAttackObj.m_dCurrentLife = m_oAttackObj.m_dCurrentLife - GetAttackDamage();
				        			SpecialEffectOnAttack();
				            	

				                    // Life is clamped to 0 and the target is killed. When the
				                    // target is the hero, the hero's own attack flags are also
				                    // cleared.
				                    if(m_oAttackObj.m_dCurrentLife <= 0.0)
				                    {
		                            	m_oAttackObj.m_dCurrentLife = 0.0;
		                            	if(m_oAttackObj==MyDotaActivity.mGameHeroChar)
		                            	{	    
		                            		MyDotaActivity.mGameHeroChar.m_bIsAttackStarted = false;
		                    	    		MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack = false;
		                            		m_oAttackObj.KillMe();
		                            		m_oAttackObj.m_bEndLife=true;
		                            	}
		                            	else
		                            	{
		                            		m_oAttackObj.KillMe();
		                            		m_oAttackObj.m_bEndLife=true;
		                            	}
				            			m_oAttackObj=null;
				            			m_bIsAttackStarted=false;
				            			m_bIsLaunchingAttack=false;	
				            			m_dAttackXPosition=m_dCharPosition;
				                    }			            		
				            	}
				            }
			            }
			            else
			            {
		    	    		// The target has left attack range, so the shot is cancelled and the
		    	    		// target dropped.
		    	    		m_dAttackXPosition=m_dCharPosition;
		    	    		m_dAttackParticleXPosition=m_dCharPosition;
			            	m_bIsLaunchingAttack=false;
			            	m_bIsAttackStarted=false;
			            	m_bAttackFinish=false;
			            	m_oAttackObj=null;
			            }
	            
		            }
	        }
	    }
	    else
	    {
	    	m_bIsAttackStarted=false;
	    	m_bIsLaunchingAttack=false;
	    	m_dAttackXPosition=m_dCharPosition;
	    	m_dAttackParticleXPosition=m_dCharPosition;
	    	m_bAttackFinish=false;
	    }
	    
	    // The time between shots is the screen width divided by attack speed; with CAMERA_WIDTH
	    // 800 and speed 400 this is 2 seconds.
	    double dMinWaitTime=MyDotaActivity.CAMERA_WIDTH/GetAttackSpeed();
	    
        if(m_bIsLaunchingAttack==false)
        {
        	m_dAttackXPosition=m_dCharPosition;
        	m_dAttackParticleXPosition=m_dCharPosition;
        }
        
        
	    if(m_oAttackObj!=null&&m_bIsAttackStarted==true)
	    {    	
	    	if(m_bMoving==false)
	        {
	    		// With the 2-second wait, the pose switches after about 0.67 seconds. Before that
	    		// AttackAnimation2 shows, and after it AttackAnimation1.
	    		double dAnimateChangeTime=dMinWaitTime/3.0;
	    		if(mAttackerType==AttackerType.Melee)
	    		{
	    			dAnimateChangeTime=0.2f;
	    		}
	    		if(m_dSkillCounter>dAnimateChangeTime)
	    		{
					AttackAnimation1();
	    		}
	    		else
	    		{
	    			AttackAnimation2();
                    // Melee damage is dealt once per cycle; m_bAttackFinish blocks repeats until
                    // the attack state is reset.
                    if(mAttackerType==AttackerType.Melee&&m_bAttackFinish==false)
	            	{
                    	m_oAttackObj.m_dCurrentLife = m_oAttackObj.m_dCurrentLife - GetAttackDamage();
	                    SpecialEffectOnAttack();
	                    if(m_oAttackObj.m_dCurrentLife <= 0.0)
	        			{
	                    	m_oAttackObj.m_dCurrentLife = 0.0;
	                    	if(m_oAttackObj==MyDotaActivity.mGameHeroChar)
	                    	{	                    			
	                    		MyDotaActivity.mGameHeroChar.m_bIsAttackStarted = false;
	            	    		MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack = false;
	                    		m_oAttackObj.KillMe();
	                    		m_oAttackObj.m_bEndLife=true;
	                    	}
	                    	else
	                    	{
	                    		m_oAttackObj.KillMe();
	                    		m_oAttackObj.m_bEndLife=true;
	                    	}
	        				m_oAttackObj=null;
	        			}
	                    m_bAttackFinish=true;
	            	 }
	    		}
	        }    
			    
			// Each completed wait starts a new shot. It is dropped at once if the character faces
			// away from its side, that is, when side times direction is -1.
			if(m_dSkillCounter>dMinWaitTime)
			{
				m_dSkillCounter=0;
				m_bIsLaunchingAttack=true;
				if((getCharSide()*m_iDirection)==-1)	
				{
					m_bIsLaunchingAttack=false;
					m_bIsAttackStarted=false;	
					m_oAttackObj=null;
				}
			}
	    }
    
	 
	    
	    CharacterBaseClass oEnemyOnTarget=null;
	    //================== CHECK COMBAT WITH ENEMY AT FRONT================================			    
	    if(m_listEnemy!=null&&
	    	m_bFreeze==false)
	    {
		    // A new target is searched for only when there is none and the character faces its
		    // enemy side.
		    if((m_oAttackObj==null)&&
		    	(getCharSide()*m_iDirection==1))
		    {
		        for(int i=0;i<m_listEnemy.size();i++)
		        {
		            // Invulnerable characters are skipped, and the first one in range is chosen
		            // because of the break below.
		            if(m_listEnemy.get(i).mAttackerType!=AttackerType.Invulnerable)
		            {
			        	if(IsWithinCharAttackRange(m_listEnemy.get(i))==true)
			            {
			            	oEnemyOnTarget=m_listEnemy.get(i);
			            	m_oAttackObj=oEnemyOnTarget;
			            	m_bIsAttackStarted=true;
			            	m_bIsLaunchingAttack=true;
			            	m_dSkillCounter=0.0;	
			            	if(mAttackerType==AttackerType.Melee||
			            	mAttackerType==AttackerType.Explosive)
			            	{
			            		if(m_bAttackFinish==false)
			            		{
			            			m_oAttackObj.m_dCurrentLife = m_oAttackObj.m_dCurrentLife - GetAttackDamage();
				                    SpecialEffectOnAttack();
				                    if(m_oAttackObj.m_dCurrentLife <= 0.0)
				        			{
				                    	m_oAttackObj.m_dCurrentLife = 0.0;
	                            		if(m_oAttackObj==MyDotaActivity.mGameHeroChar)
		    	                    	{	    	                    		
		    	                    		MyDotaActivity.mGameHeroChar.m_bIsAttackStarted = false;
		    	                    		MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack = false;
		    	                    		m_oAttackObj.KillMe();
		    	                    		m_oAttackObj.m_bEndLife=true;
		    	                    	}
		    	                    	else
		    	                    	{
		    	                    		m_oAttackObj.KillMe();
		    	                    		m_oAttackObj.m_bEndLife=true;
		    	                    	}
					    	        	 
				                    	m_oAttackObj=null;
				        			}
				                    m_bAttackFinish=true;
			            		}
			            		// An explosive attacker destroys itself when it starts its attack.
			            		if(mAttackerType==AttackerType.Explosive)//dead for explosive attacker
			            		{
			            			m_dCurrentLife=0.0;
			            			m_bEndLife=true;
			            		}
			            	}
				            			
			            	break;
			            }
		            }
		        }
		    }
		    else
		    {
		    	oEnemyOnTarget=m_oAttackObj;
		    }
	    }
	    
	    // The hero skill runs after the basic attack logic, whether or not a target exists.
	    LaunchHeroSkill(pSecondsElapsed);
	    
	    if(m_bIsAttackStarted==true)
	    {
	    	// The shot timer advances only while an attack is active, which drives both
	    	// dMinWaitTime and the pose switch.
	    	m_dSkillCounter+=pSecondsElapsed;
	    }

	    if(mAttackerType!=AttackerType.Static)
        {	    
	    	if((oEnemyOnTarget!=null)				    	
		    	&& m_bIsLaunchingAttack==true)
		    {
	    		SetSkillVisible(true);
	    		
			    // After the projectile passes the target, launching stops; facing away also ends
			    // the whole attack.
			    if((getCharSide()==1.0f&&m_dAttackXPosition>oEnemyOnTarget.m_dCharPosition)					            		
        		||(getCharSide()==-1.0f&&m_dAttackXPosition<oEnemyOnTarget.m_dCharPosition))//enemy get damage
	            {
				        m_bIsLaunchingAttack=false;
			        	if((getCharSide()*m_iDirection)==-1)
			        	{
			        		m_bIsAttackStarted=false;	
			        	}
	            }
			    
			    if(m_bIsLaunchingAttack==true)
			    {
			        if(mAttackerType==AttackerType.Melee)
			     	{			   		
			     		// A melee skill is drawn only once the attack point is at least 100 units
			     		// from the character.
			     		if(Math.abs(((float)m_dAttackXPosition)-m_dCharPosition)<100)
			     		{
			     			
			     		}
			     		else
			     		{
			     			SetSkillAt(
			     				(float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition, 
			     				(float)m_dCharPosition, m_dAttackYPosition, 
			     				(float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);				
			     		}
			     	}
			        else
			     	{	
				    	// A ranged skill is drawn from the projectile through the character to the
				    	// target.
				    	SetSkillAt(
			     				(float)m_dAttackXPosition, m_dAttackYPosition, 
			     				(float)m_dCharPosition, m_dAttackYPosition, 
			     				(float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);				
			     	}
			    }     
		  }
       
        }
	    
	    // Catches deaths caused elsewhere, such as skill damage taken this frame.
	    if(m_dCurrentLife <= 0.0)
	    {      
			KillMe();
	    }    
	    
		UpdateObjPositionInScreen();
		
		IncreaseLifeAndMana(pSecondsElapsed);
    }
}
