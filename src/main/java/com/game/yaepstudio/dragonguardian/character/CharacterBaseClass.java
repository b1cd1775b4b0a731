/*
 * Models one combatant on a horizontal lane: its stats, the attributes derived from level, hero
 * type and upgradeable properties, and a per-frame update that moves it, picks a target, advances
 * an attack point, applies damage, handles death and regenerates life and mana. Positions are
 * single world x values. Screen x is derived from the difference to the global hero's position
 * around GetXCenterReference. The static scene, engine and hero held by the activity are shared by
 * every instance. Expected order is LoadResource, sprite setup, optional
 * InitializeUpgradableProperty, InitializeChar and InitializeSkill, and then onUpdate once per
 * frame.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;
import android.opengl.GLES10;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.BaseCharSkill;
import com.game.yaepstudio.dragonguardian.BaseDeadParticleSystem;
import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.CharProperty;
import com.game.yaepstudio.dragonguardian.CharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.MyLine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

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
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Base for characters. Subclasses fill in the empty hooks (Animate, StopAnimation,
 * AttackAnimation1/2, SpecialEffectOnAttack, GetLevelUpFactor) while onUpdate drives the shared
 * combat loop.
 */
public class CharacterBaseClass 
{
	/**
	 * Shop items for this character; IsEquipped scans it by id and InitializeSpecialItem replaces
	 * it wholesale.
	 */
	public List<HeroSpecialItem> m_listHeroItems=new ArrayList<HeroSpecialItem>();
	public static int m_iYCoordinateResolution=45; //Accumulate animation
	public static List<CharacterBaseClass> m_oAllCharList=new LinkedList<CharacterBaseClass>();
	public CharType mCharType=CharType.Enemy;
	public AttackerType mAttackerType=AttackerType.Range;
	public String m_strImage="";
	public BaseCharSkill m_oSkillBasic;
	/**
	 * Cleared when the target dies, leaves range, or when a new attack cycle starts while this
	 * unit faces away from the enemy side.
	 */
	public CharacterBaseClass m_oAttackObj=null; //First object to be attacked
	/**
	 * Seconds accumulated while m_bIsAttackStarted is set; reset to 0 at each attack cycle end, on
	 * acquiring a target, and every frame while frozen.
	 */
	double m_dSkillCounter=0; //Skill excution counter
	public List<CharacterBaseClass> m_listFriend; //List of objects on friendly side
	/**
	 * KillMe removes this object from each entry's own m_listEnemy, and onUpdate removes a dead
	 * target from this list.
	 */
	public List<CharacterBaseClass> m_listEnemy; //List of objects on enemy side
	/**
	 * Blocks movement in onUpdate; killing a static enemy also grants stones to the hero.
	 */
	public boolean m_bStaticChar=false;//Whether can move
	public boolean m_bIsSkillKeyPress=false;	
	public boolean m_bIsSkillBusy=false;
	public boolean m_bIsAttackToEnd=false;
	public boolean m_bIsAttackStarted=false;
	public boolean m_bIsToAttack=false;
	public boolean m_bIsLaunchingAttack=false;
	/**
	 * Set by the attacker right after KillMe; other units seeing it drop this object as their
	 * target.
	 */
	public boolean m_bEndLife=false;
	protected float m_fLifeCount=0;
	public boolean m_bDeleteChar=false;
	public boolean m_bMoving=false;
	public int m_iSpriteZIndex=3;
	public int m_iAttackRange=600;
    /**
     * World units per second that the attack point travels. Through GetAttackSpeed it also sets
     * the attack cycle length as camera width divided by speed.
     */
    public double m_dAttackSpeed=200.0;
    public double m_dAttackParticleSpeed=0.0; //Speed of particle for attack launch
    public int m_iAttackPower=50;
    public float m_dCharSpeed=0.8f;
    /**
     * Makes melee and explosive damage land once per attack; cleared when the attack point passes
     * the target or the attack state resets.
     */
    protected boolean m_bAttackFinish=false;	
    /**
     * World x of the moving attack point; snapped back to m_dCharPosition whenever no launch is in
     * progress.
     */
    public double m_dAttackXPosition=0.0;
    public double m_dAttackParticleXPosition=0.0; //Only for tower unit
    protected float m_dAttackXOffset=0.0f; //Any shift from character's side center
    public float m_dAttackYPosition=800.0f; //Position where attack done
    public int m_iAttackStartPointX=0; //Not char center, exact side
    public int m_iAttackStartPointY=0; 
    public int m_iMaxPosition=300;
    public double m_iYCoordinate=0; //Actual y co-ordinate
    /**
     * +1 moves toward larger x. Multiplied by getCharSide it gives 1 when facing the enemy side
     * and -1 when facing away, and targeting depends on that sign.
     */
    public int m_iDirection=-1;
    public int m_iVerticalSide=0; //Whether troops+ vs troops+hero are on opposite vertical side bridge
    //Z Index not used here. Must be set using setZIndex instead
    public double m_dCharPosition=0;
    public int m_iStartPosition=0;    
    public int m_iFaceSide=3;
    public int m_iEnergy=0; //Type of energy whose regeneration ability troops have depending on their side and type
    public String m_strHeroType="STRENGTH";
    public int m_iArmor=100;
    /**
     * Base value only; the real maximum comes from GetTotalLife, which adds strength and armour.
     */
    public double m_dTotalLife=500.0;
    public double m_dCurrentLife=500.0;
    public float m_dLifeRestoreRate=0.02f; //Life restoration rate per second
    protected float m_dLifeIncFactorAtBase=3;
    public double m_dTotalMana=250.0;
    public double m_dCurrentMana=250.0;
    protected float m_dManaRestoreRate=0.02f;
    protected float m_dManaIncFactorAtBase=2;
    public boolean m_bMana=false;
    public float m_dExperienceFactor=1.0f; //Ability to gain experience when hitting target
    public float m_dExperienceDieFactor=1.0f;
    public float m_dExperienceWorth=200.0f; //Base experience worth if this unit killed 
    public float m_dCurrentExperience=0.0f;
    public float m_dBaseExperience=400f;
    public float m_dCharBaseLevel=1.0f;
    public String m_strCharName="";
    public int m_iCharWidth=40;
    public int m_iCharHeight=40;
    public int m_iCharGold=0;
    public boolean m_bIsHero=false;
    public boolean m_bIsPlayerHero=false;
    int iEndLifeCount=0;
    public float m_dGoldCoinWorth=30f;
    public float m_dStoneWorth=0f;
    public String m_strCharStatus="";
    CharacterBaseClass m_oCurrentAttackingChar=null;
    public CharacterBaseClass m_oAttachObj=null;
    public Random r = new Random();
    public int m_iThreadSleepSecond=10; // Model for random object sleep in terms of milli sec
    public boolean m_bSkill3=false;
    public int m_iSkill3Duration=2000;
    public int m_iSkillArea=200;
    public int m_iSkill3AttackPowerPerSec=2;
    public boolean m_bFreeze=false;
    public List<CharacterBaseClass> m_oEnemyInSkill3Range=null;
    /**
     * Created lazily by CreateProperty; while null, every property lookup yields 0.
     */
    public List<CharProperty> m_listCharProperty=null; //Modificable character's property list
    public Context m_oContext;
    public TiledTextureRegion m_oTiledTextureRegion;
    public BitmapTextureAtlas m_oBitmapTextureAtlas; //Picture data of char
    public MyAnimatedScaleableSprite m_oCharSprite;
    public Thread m_oCharThread;
    /**
     * Builds six fixed items with id, price and minimum level. Each call discards the previous
     * list and its item objects.
     */
    public void InitializeSpecialItem(){
    	m_listHeroItems=new ArrayList<HeroSpecialItem>();
    	HeroSpecialItem objItem =new HeroSpecialItem();
    	objItem.m_strName="Amulet of Mystic";
    	objItem.m_strDescription="+10 Intelligence";
    	objItem.m_dPrice=100000.0;
    	objItem.m_iID=1;
    	objItem.m_iMinLevel=1;
    	m_listHeroItems.add(objItem);
    	objItem =new HeroSpecialItem();
    	objItem.m_strName="Belt of Giant";
    	objItem.m_strDescription="+10 Strength";
    	objItem.m_iID=2;
    	objItem.m_dPrice=100000.0;
    	objItem.m_iMinLevel=1;
    	m_listHeroItems.add(objItem);
    	objItem =new HeroSpecialItem();
    	objItem.m_strName="Gaunlets of Haste";
    	objItem.m_strDescription="+10 Agility";
    	objItem.m_iID=3;
    	objItem.m_dPrice=100000.0;
    	objItem.m_iMinLevel=1;
    	m_listHeroItems.add(objItem);
    	objItem =new HeroSpecialItem();
    	objItem.m_strName="Ring of Charm";
    	objItem.m_strDescription="+3 to all friend unit level";
    	objItem.m_iID=4;
    	objItem.m_dPrice=300000.0;
    	objItem.m_iMinLevel=11;
    	m_listHeroItems.add(objItem);
    	objItem =new HeroSpecialItem();
    	objItem.m_strName="Ring of Brilliance";
    	objItem.m_strDescription="+3 to all skill level";
    	objItem.m_iID=5;
    	objItem.m_dPrice=800000.0;
    	objItem.m_iMinLevel=21;
    	m_listHeroItems.add(objItem);
    	objItem =new HeroSpecialItem();
    	objItem.m_strName="Ring of Soul";
    	objItem.m_strDescription="+5 to all Attributes, +2 to all skill and friend unit";
    	objItem.m_iID=6;
    	objItem.m_dPrice=1500000.0;
    	objItem.m_iMinLevel=31;
    	m_listHeroItems.add(objItem);
    	
    }
    /**
     * Multiplies the level term in all three attribute getters, so overriding it scales strength,
     * agility and intelligence together.
     */
    protected float GetLevelUpFactor(){
    	return 1.0f;
    }
    /**
     * Linear scan. Returns true if any item with this id is flagged equipped, and false for an
     * unknown id or an empty list.
     */
    public boolean IsEquipped(int iID){
    	for (int i=0;i<m_listHeroItems.size();i++){
    		if(m_listHeroItems.get(i).m_iID==iID && m_listHeroItems.get(i).m_bIsEquipped){
    			return true;
    		}
    	}
    	return false;
    }
    /**
     * Every level-based formula goes through here, so changing it shifts all derived stats at
     * once.
     */
    public float GetModdedCharLevel(){    	

			return m_dCharBaseLevel;
	    }
    public void LoadResource()
    {
    	// The factory base path is static, so it applies to every later createFromAsset call, not
    	// just this character's.
    	m_oContext=MyDotaActivity.mContext;
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    }
    /**
     * Only state flags are cleared; life, position, the current target and the kill guard in
     * KillMe keep their values.
     */
    public void ResetCharacter(){            
        m_bIsSkillKeyPress=false;	
        m_bIsSkillBusy=false;
        m_bIsAttackToEnd=false;
        m_bIsAttackStarted=false;
        m_bIsToAttack=false;//To attack or not, not attack while moving
        m_bIsLaunchingAttack=false;//Launch attack or not when attack started
        m_bEndLife=false;
        m_bDeleteChar=false;
        m_bMoving=false;
    }
    /**
     * Level times 1.5 when the hero type contains STRENGTH in any case, else times 1, plus the
     * STRENGTH property level. Example: level 3 strength hero after InitializeUpgradableProperty
     * gives 3*1.5+1 = 5.5, or 4.5 with no properties.
     */
    public float GetStrength(){
    	
    		float dFactor=1.0f;
    		if(m_strHeroType.toUpperCase().contains("STRENGTH")){dFactor=1.5f;}
    		return GetModdedCharLevel()*dFactor*GetLevelUpFactor()+GetPropertyValue("STRENGTH", "LEVEL");
    	
    }
    /**
     * Same shape as GetStrength, boosted when the hero type contains AGILITY.
     */
    public float GetAgility(){
    	
    
    	float dFactor=1.0f;
    	if(m_strHeroType.toUpperCase().contains("AGILITY")){dFactor=1.5f;}
    	return GetModdedCharLevel()*dFactor*GetLevelUpFactor()+GetPropertyValue("AGILITY", "LEVEL");
    	
    }
    /**
     * Same shape as GetStrength, boosted when the hero type contains INTELLIGENCE.
     */
    public float GetIntelligence(){
    	  
    
		
    	
		  	float dFactor=1.0f;
		  	if(m_strHeroType.toUpperCase().contains("INTELLIGENCE")){dFactor=1.5f;}			
			
		  	return GetModdedCharLevel()*dFactor*GetLevelUpFactor()+GetPropertyValue("INTELLIGENCE", "LEVEL");
			
	  	
    }
    /**
     * Grows 8% per level: 30 at base worth gives 32.4 at level 1 and about 64.8 at level 10.
     */
    public float GetGoldCoinWorth(){
    	return (float) (m_dGoldCoinWorth*Math.pow(1.08,GetModdedCharLevel()));
    }
    /**
     * Defaults give 200*1*1.5 = 300.
     */
    public float GetLostExperience(){
    	return m_dExperienceWorth*m_dExperienceDieFactor*1.5f;
    }
    public int GetAttackRange()
    {
    	
    		return m_iAttackRange;
    	
    }
    /**
     * Each agility point plus each ATTACK_SPEED level adds 3% of the base, and the total is scaled
     * by 0.8. Example: base 200, agility 1, no properties gives 0.8*(200+1*0.03*200) = 164.8 units
     * per second.
     */
    public double GetAttackSpeed()
    {
        	
        	float dAttackSpeedInc=0.02f;
        	return 0.8f*(m_dAttackSpeed+(GetAgility()+GetPropertyValue("ATTACK_SPEED", "LEVEL"))*1.5f*dAttackSpeedInc*m_dAttackSpeed);
    	
    }
    /**
     * Same formula as attack speed, using MOVEMENT_SPEED. Base 0.8 with agility 1 and no
     * properties gives 0.8*(0.8+0.024) ≈ 0.659 units per second.
     */
    public float GetMovementSpeed()
    {    	
        	
        	float dMovementSpeedInc=0.02f;
        	return 0.8f*(m_dCharSpeed+(GetAgility()+GetPropertyValue("MOVEMENT_SPEED", "LEVEL"))*1.5f*dMovementSpeedInc*m_dCharSpeed);
    	
    }
    
    /**
     * Fraction of total mana restored per second. Rate 0.02 and intelligence 1 give
     * 0.35*(0.02+0.0006) ≈ 0.0072.
     */
    public float GetManaRegenerationRate(){
    
    	
    	return (float) (0.35f*(m_dManaRestoreRate+0.03*GetIntelligence()*m_dManaRestoreRate));
    

	    
	    	
    	
	    	
    }
    /**
     * Each intelligence point adds 10% of base mana: 250 with intelligence 1 gives 275.
     */
    public double GetTotalMana(){
    	
    	
		
		
	  	
		return (float) (m_dTotalMana+GetIntelligence()*0.1*
				  m_dTotalMana);
			
    	
	  	
    }
    /**
     * Fraction of total life restored per second. Rate 0.02 and intelligence 1 give 0.7*0.0204 ≈
     * 0.0143.
     */
    public float GetLifeRegenerationRate(){
    	
    		
    	return 0.7f*(float)(m_dLifeRestoreRate+0.02*m_dLifeRestoreRate*GetIntelligence());
    	
    		
    	
    }
    /**
     * Strength plus twice the ATTACK_DAMAGE level, each point adding 20% of base power, then
     * truncated to int. Power 50, strength 1, no properties gives 60. After
     * InitializeUpgradableProperty (strength 2, damage level 1) it gives 50+4*10 = 90.
     */
    public int GetAttackDamage(){
    	       	
    	    float dAdditionalAttack=GetPropertyValue("ATTACK_DAMAGE", "LEVEL")*2.0f;
	    	return (int) (m_iAttackPower+(GetStrength()+dAdditionalAttack)*0.2*m_iAttackPower);		
    	       	
    }
    /**
     * Each ARMOUR property level adds 80: 100 base becomes 180 after InitializeUpgradableProperty.
     */
    public float GetArmour(){
    	
    		return m_iArmor+
					GetPropertyValue("ARMOUR", "LEVEL")*80.0f;
    	
    }
    /**
     * Base plus 20% per strength point plus armour. Base 500, strength 1, armour 100 gives 700,
     * which InitializeChar copies into current life.
     */
    public double GetTotalLife(){
    	
    		return  m_dTotalLife+GetStrength()*0.2*m_dTotalLife+GetArmour();
    	
    }
    
    public float GetExperienceWorth(){
    	
    		
	    	return m_dExperienceWorth ;
	    	
    	
    	
    }
    /**
     * Level 1 needs 400*1.15*1 = 460, and level 2 needs 400*1.3225*2 = 1058.
     */
    public float GetNextLevelExperience(){
      
    	   return (float) (m_dBaseExperience*Math.pow(1.15, GetModdedCharLevel())*GetModdedCharLevel());
    	    	
                
    	
    	
    	
    }
    public float GetPreviousLevelExperience(){
    	
    		// Same curve one level lower, so level 1 starts from 0 because the level-minus-one
    		// factor is zero.
    		return (float) (m_dBaseExperience*Math.pow(1.15, GetModdedCharLevel()-1)*(GetModdedCharLevel()-1));
    	
    	
    	
    }
    /**
     * Hook called right after each damage application in onUpdate.
     */
    protected void SpecialEffectOnAttack(){    	
    }
    public void CreateProperty(String strType,float value){
    	// The level always starts at 1 whatever value is passed. Repeated names are appended, but
    	// lookups only ever see the first.
    	CharProperty oProperty=new CharProperty();
    	oProperty.m_dLevel=1.0f;
    	oProperty.m_dValue=value;
    	oProperty.m_strPropertyName=strType;
    	if(m_listCharProperty==null){m_listCharProperty =new ArrayList<CharProperty>();}
    	m_listCharProperty.add(oProperty);
    }
    /**
     * Returns the first entry whose name matches exactly. The type is matched case-insensitively
     * to VALUE or LEVEL, and any other type falls through to 0.
     */
    public float GetPropertyValue(String strProperty,String strType){    
    	if(m_listCharProperty==null){return 0.0f;}
    for(int i=0;i<m_listCharProperty.size();i++){
		if(m_listCharProperty.get(i).m_strPropertyName.equals(strProperty)){
			if(strType.toUpperCase().equals("VALUE")){
				return m_listCharProperty.get(i).m_dValue;
			}
			else if(strType.toUpperCase().equals("LEVEL")){
				return m_listCharProperty.get(i).m_dLevel;
			}
		}
	}
    return 0.0f;
    }
    /**
     * Changes only the first matching entry and never creates one, so a missing list or name
     * leaves nothing changed.
     */
    public void SetPropertyValue(String strProperty,String strType,float fValue){
    	if(m_listCharProperty==null){return;}
    	for(int i=0;i<m_listCharProperty.size();i++){
    		if(m_listCharProperty.get(i).m_strPropertyName.equals(strProperty)){
    			if(strType.toUpperCase().equals("VALUE")){
					m_listCharProperty.get(i).m_dValue=fValue;
					return;
				}
				else if(strType.toUpperCase().equals("LEVEL")){
					m_listCharProperty.get(i).m_dLevel=fValue;
					return;
				}	
    		}
    	}
    }
  //! Char picture scalable line
    MyLine mLifeBar;
    /**
     * Its end point is set each frame to the current/total life fraction of the sprite width.
     */
    MyLine mRemainingLifeBar;
    MyLine mManaBar;
    MyLine mRemainingManaBar;
    /**
     * Needs m_oCharSprite set, since both lines take its width. A red full-width line sits under a
     * green one, and UpdateObjStatusInScreen positions both every frame.
     */
    public void InitializeLifeBar()
    {
    	 // Line initialization
		 mLifeBar=new MyLine(0,0,m_oCharSprite.getWidth(),0, 20);
		 mLifeBar.setColor(1,0,0);
		 mLifeBar.setAlpha(0.5f);
		 mRemainingLifeBar=new MyLine(0,0,m_oCharSprite.getWidth(),0, 20);
		 mRemainingLifeBar.setColor(0,1,0);
		 mRemainingLifeBar.setAlpha(0.5f);
		 MyDotaActivity.mScene.attachChild(mLifeBar);
		 MyDotaActivity.mScene.attachChild(mRemainingLifeBar);
    }
    /**
     * The second argument goes to the value slot, which no stat getter reads. They read the level,
     * which CreateProperty starts at 1 for all seven, so each getter gains +1 at once.
     */
    public void InitializeUpgradableProperty(){
    	CreateProperty("STRENGTH", 0.0f);
		CreateProperty("AGILITY", 0.0f);
		CreateProperty("INTELLIGENCE", 0.0f);
		CreateProperty("ARMOUR", 1.0f);
		CreateProperty("ATTACK_DAMAGE", 1.0f);
		CreateProperty("ATTACK_SPEED", 1.0f);
		CreateProperty("MOVEMENT_SPEED", 1.0f);
    }
    /**
     * Drawn 12 units below the life bar; only built and updated when m_bMana is set.
     */
    public void InitializeManaBar()
    {
    	// Line initialization
   		mManaBar=new MyLine(0,12,m_oCharSprite.getWidth(),0, 20);
   		mManaBar.setColor(1,0,0);
   		mManaBar.setAlpha(0.5f);		 
   		mRemainingManaBar=new MyLine(0,12,m_oCharSprite.getWidth(),0, 20);
   		mRemainingManaBar.setColor(0,0,1);
   		mRemainingManaBar.setAlpha(0.5f);
   		MyDotaActivity.mScene.attachChild(mManaBar);
   		MyDotaActivity.mScene.attachChild(mRemainingManaBar);
    }
    
    /**
     * Call after sprite, stats and properties are in place: life and mana are filled to the maxima
     * derived from them, and the bars read the sprite width.
     */
    public void InitializeChar(Context context)
    {    
    	m_dCurrentLife=GetTotalLife();
    	m_dCurrentMana=GetTotalMana();
        InitializeLifeBar();            
        if(m_bMana){InitializeManaBar();}
        this.m_oContext=context;
        if(m_oCharSprite!=null){
        this.m_oCharSprite.setZIndex(this.m_iSpriteZIndex);	        
	    }
    }
    public void SetSkillIndex(int x){
    	if(m_oSkillBasic!=null){
    		m_oSkillBasic.SetZIndex( x);
    	}
    }
    /**
     * Until this runs, SetSkillAt and SetSkillVisible do nothing because both check for a null
     * skill.
     */
    public void InitializeSkill()
    {                    
        m_oSkillBasic=new CharSkill();
    }  
    public void SetInitialPos(int x,int y)
    {
    }
    protected void MoveXPositionChanged(){
    }
    public void Animate(){
    	
    }
    public void StopAnimation(){
    	
    }
    //Handle how char character approaching to his enemy. Stop moving if colleded 
    boolean CharCollidedWithEnemy(){
    	
    	//Emulate direction of controlled character from loaded character
    	int iSide=1; //Throw to right if ally
    	// Friendly units advance toward larger x and enemies toward smaller x; iSide picks which
    	// edge of the sprite faces the other side.
    	if (mCharType==CharType.Enemy){
    		iSide=-1; //Throw to left if enemy
    	}
    	double dCharMostNearEnemyX=this.m_dCharPosition+iSide*m_oCharSprite.getWidth()/2;
    	//Collision point is when sprite collides with enemy or attack distance reached
    	double dDistanceGap=GetAttackRange();
    	// Example: friend at 100, sprite width 40, range 600 gives front edge 120 and collide
    	// point 720. An enemy at 700 has a near edge of 680, so 720 > 680 and the friend stops.
    	double dCollidePosition=dCharMostNearEnemyX+iSide*dDistanceGap;    	
    	// A missing enemy list means nothing can block movement.
    	if(m_listEnemy!=null){
    	for(int i=0;i<m_listEnemy.size();i++){
    		CharacterBaseClass oEnemyOnTarget=m_listEnemy.get(i);
    		//Normal case when colliding with enemy character and when veiw is in center
    		//This offset is meant: it cancels the half width in dCharMostNearEnemyX, so a unit stops once the centres are within its attack range, as IsWithinCharAttackRange measures
    		double dEnemyCharMostNearFriendX=oEnemyOnTarget.m_dCharPosition-(-iSide)*m_oCharSprite.getWidth()/2;
    		if (mCharType==CharType.Friend){
	    		// The enemy must also be ahead of this unit, so enemies already behind never stop
	    		// it.
	    		if (dCollidePosition>dEnemyCharMostNearFriendX && oEnemyOnTarget.m_dCharPosition>this.m_dCharPosition){			
	    			return true;
	    		}
    	    }
    	    else if (mCharType==CharType.Enemy){
	    		if (dCollidePosition<dEnemyCharMostNearFriendX && oEnemyOnTarget.m_dCharPosition<this.m_dCharPosition){			
	    			return true;
	    		}
    	    }
    	}    	
    	return false;
    	}
    	else{
    		return false;
    	}
    }
    //Check whether target is within charactter's attack range or not
    boolean IsWithinCharAttackRange(CharacterBaseClass oChar){
    	//Character mobility and direction have to be considered here
    	double dDiffPos=oChar.m_dCharPosition-this.m_dCharPosition;
    	// Allows 20 units of slack and rejects targets behind the facing direction. Range 600
    	// accepts a target 615 ahead (595 < 600) but not one 625 ahead. A target at zero distance
    	// passes in either direction.
    	return (Math.abs(dDiffPos)-20<GetAttackRange() && !(this.m_iDirection==-1?(dDiffPos>0):(dDiffPos<0)));
    }
    public void CreateDeadParticle(){
    	// Particle
		m_oDeadTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oDeadTextureAtlas, MyDotaActivity.mContext, "particle_point.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oDeadTextureAtlas);		
		// Particle emitter
		m_deadParticleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.75f, MyDotaActivity.CAMERA_HEIGHT * 0.5f+20, 10);
		// Emits 5 particles per second with at most 10 alive.
		m_DeadParticleSystem = new ParticleSystem(this.m_deadParticleEmitter, 5, 5, 10, this.mParticleTextureRegion);
		ParticleSystem ps=m_DeadParticleSystem;
		// Set the blend mode
		ps.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
		ps.addParticleInitializer(new ColorInitializer(0, 0, 1));
		ps.addParticleInitializer(new AlphaInitializer(0));
		ps.addParticleInitializer(new VelocityInitializer(0, 0, 0, 0));
		// Over the first 0.3 s of each particle's life, scale falls from 5 to 0 and colour fades
		// to black; each particle expires after 2 s.
		ps.addParticleModifier(new ScaleModifier(5.0f, 0.0f, 0.0f, 0.3f));
		ps.addParticleModifier(new ColorModifier(1, 0, 1, 0, 1, 0, 0, 0.3f));
		ps.addParticleModifier(new AlphaModifier(5.0f, 0.0f, 0.0f, 0.3f));
		ps.addParticleModifier(new ExpireModifier(2,2));		
		MyDotaActivity.mScene.attachChild(ps);		   
    }
    TextureRegion mParticleTextureRegion = null;
    MyCircleOutlineParticleScalableEmitter m_deadParticleEmitter = null;
    ParticleSystem m_DeadParticleSystem = null;
    BitmapTextureAtlas m_oDeadTextureAtlas = null;
    protected void StartEndLife(){
    	CreateDeadParticle();

    	// Uses the same screen mapping as the sprite, without the half-width shift, so the burst
    	// is centred on the character.
    	double dDiffPos = m_dCharPosition - MyDotaActivity.mGameHeroChar.m_dCharPosition;
    	m_deadParticleEmitter.setCenter(-(float)(((dDiffPos - GetXCenterReference()))), m_oCharSprite.getY()+m_oCharSprite.getHeight()/2); 		
    	BaseDeadParticleSystem objDeadParticleSystem=new BaseDeadParticleSystem();
    	objDeadParticleSystem.m_ParticleSystem=this.m_DeadParticleSystem;
    	objDeadParticleSystem.m_fEndLifeCount=0f;
    	
    	// Hands the system to the scene's static list with a zero end-life count.
    	BaseScene.listEndLifeParticleSystem.add(objDeadParticleSystem);
    }
    int iKillCount=0;
    public void KillMe(){
    	// The counter makes the body run only once per object, even though onUpdate may call
    	// KillMe from several places in one frame.
    	if(iKillCount<=0){
    	iKillCount++;
    	this.m_dCurrentLife=0.0;    	
    	StartEndLife();// Animation for dead
		    	// Only enemy deaths grant the global hero experience, and static or hero enemies
		    	// also grant stones.
		    	if(this.mCharType==CharType.Enemy){ //Increase experience if character is enemy
		    		MyDotaActivity.mGameHeroChar.UpdateExperience(this);
					if(m_bStaticChar || this.m_bIsHero){
						MyDotaActivity.mGameHeroChar.UpdateStoneGain(this);
					}					
		    	}
		    	this.DestroyObject();
		    	// Requires m_listEnemy to be non-null. Removing this object from each opponent's
		    	// list stops them from targeting it.
		    	for(int i=0;i<m_listEnemy.size();i++){
		    		List<CharacterBaseClass> listEnemy=m_listEnemy.get(i).m_listEnemy;
		    		if(listEnemy==null){
		    			
		    		}
		    		else{
		    		for(int j=0;j<listEnemy.size();j++){
		    			if(listEnemy.get(j)==this){
		    				listEnemy.remove(j);
		    			}
		    		}
		    		}
		    	}
		    	// Heroes keep their texture loaded; other units release theirs.
		    	if(!this.m_bIsHero&&this.m_oBitmapTextureAtlas != null){ //Unload only character's resource
		    		MyDotaActivity.mEngine.getTextureManager().unloadTexture(m_oBitmapTextureAtlas);
		    	}
		    	this.m_oAttackObj=null;
		    	this.m_bIsAttackStarted=false;		    	
    	}
    	
    }
    //Visibility of ManStatus or Skill
    public void SetSkillVisible(boolean bShow){
    	if(m_oSkillBasic!=null){
    		m_oSkillBasic.SetSkillVisible(bShow);
    	}
    }
    public void onUpdate(float pSecondsElapsed)
    {    	
    	// Walking animation only runs when the path is clear and nothing is attached.
    	if(!CharCollidedWithEnemy() && this.m_oAttachObj==null){
    		Animate(); //Animate only if not collided with enemy
    	}
    	else{
    		// A blocked unit stops animating only while it faces the enemy side; one facing away
    		// keeps its animation.
    		if(mCharType==CharType.Friend){    			
        		if(m_iDirection==1 ){	
        			StopAnimation();
        		}
        	}
        	else if(mCharType==CharType.Enemy){        		       		
        		if(m_iDirection==-1 ){	
        			StopAnimation();
        		}
        	}
    	}
    	// Runs every frame while frozen, wiping attack state; the target scan further down is also
    	// skipped.
    	if(this.m_bFreeze){//If character frozen then its movement stop until freeze make true
    		StopAnimation();
    		this.m_bIsAttackStarted=false;
        	this.m_bIsLaunchingAttack=false;    				    		
    		this.m_bIsAttackToEnd=true;
    		m_dSkillCounter=0;
    		this.m_oAttackObj=null;
    		this.m_bAttackFinish=false;
    	}
    	// Distance is speed times frame time: at 0.659 units per second a 0.5 s frame moves about
    	// 0.33.
    	if(!this.m_bStaticChar && this.m_bMoving)
    	{
    			if(m_iDirection == 1)
    				m_dCharPosition+=(GetMovementSpeed() * pSecondsElapsed);
    			else
    				m_dCharPosition-=(GetMovementSpeed() * pSecondsElapsed);
    	}
    	// With no launch in progress, all three skill points collapse onto the character and the
    	// skill is hidden.
    	if(!m_bIsLaunchingAttack){
	        //Set skill to be launched end point
	    	SetSkillAt((float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition);//On first attack only character side center. 
    		SetSkillVisible(false);
    	}
    	if(m_oAttackObj!=null){
    		// A dead target is dropped here so the scan below can pick another one.
    		if(m_oAttackObj.m_bEndLife){ //Varify whether target's dead
    			m_listEnemy.remove(m_oAttackObj);
    			m_oAttackObj=null;
    		}
    		else if(mAttackerType!=AttackerType.Static){

    		if(IsWithinCharAttackRange(m_oAttackObj)){
    		// The attack point travels toward the target at GetAttackSpeed() units per second,
    		// signed by side; the particle point moves separately at m_dAttackParticleSpeed.
    		m_dAttackXPosition+=this.getCharSide()*this.GetAttackSpeed()*pSecondsElapsed;
    		// The particle point loops: once past the target it restarts from the character, for
    		// as long as the attack lasts.
    		m_dAttackParticleXPosition+=this.getCharSide()*this.m_dAttackParticleSpeed*pSecondsElapsed;
    		if((this.getCharSide()==1 && m_dAttackParticleXPosition>m_oAttackObj.m_dCharPosition) || (this.getCharSide()==-1 && m_dAttackParticleXPosition<m_oAttackObj.m_dCharPosition)){
    			m_dAttackParticleXPosition=m_dCharPosition;//Reset skill particles beginning from character's position
    		}
    		// Arrival means the attack point has crossed the target's x. Example: at 164.8 units
    		// per second a target 300 ahead is reached after about 1.8 s.
    		if((this.getCharSide()==1 && m_dAttackXPosition>m_oAttackObj.m_dCharPosition) || (this.getCharSide()==-1 && m_dAttackXPosition<m_oAttackObj.m_dCharPosition))
    		{
    			m_dAttackXPosition=m_dCharPosition;//Reset skill beginning from character's position    			
    			m_bIsLaunchingAttack=false;
    			m_bAttackFinish=false;
    			// Melee damage is applied in the animation phase below, so here it only resets the
    			// launch.
    			if(mAttackerType!=AttackerType.Melee){
    				m_oAttackObj.m_dCurrentLife-=GetAttackDamage();
		    		SpecialEffectOnAttack();
		    		if(m_oAttackObj.m_dCurrentLife<=0){
		    			m_oAttackObj.m_dCurrentLife=0;
		    			// When the victim is the global hero, its own attack flags are cleared
		    			// before it dies.
		    			if(m_oAttackObj==MyDotaActivity.mGameHeroChar){
							MyDotaActivity.mGameHeroChar.m_bIsAttackStarted=false;
							MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack=false;
							m_oAttackObj.KillMe();
							m_oAttackObj.m_bEndLife=true;
						}
						else{
							m_oAttackObj.KillMe();
							m_oAttackObj.m_bEndLife=true;
						}
		    		// Dropping the target lets the scan later this frame look for a new one.
		    		this.m_oAttackObj=null;
		    		this.m_bIsAttackStarted=false;
		    		m_bIsLaunchingAttack=false;
		    		m_dAttackXPosition=m_dCharPosition;
		    		}
    			}
	    	}
    		}
    		else{
    			// Target out of range: the whole attack is reset and the target released.
    			m_dAttackXPosition=m_dCharPosition;
    			m_dAttackParticleXPosition=m_dCharPosition;
    			m_bIsLaunchingAttack=false;
    			m_bIsAttackStarted=false;
    			m_bAttackFinish=false;
    			m_oAttackObj=null;
    		}
    		}}
    	else{
    		// No target: attack state is reset so a new acquisition starts clean.
    		this.m_bIsAttackStarted=false;
    		m_bIsLaunchingAttack=false;	
    		m_dAttackXPosition=m_dCharPosition;
    		m_dAttackParticleXPosition=m_dCharPosition;
			m_bAttackFinish=false;			
    	}
    	
    	
    	// One attack cycle lasts as long as the attack point takes to cross a camera width. For
    	// example, a width of 800 at speed 160 gives 5 s.
    	double dMinWaitTime=MyDotaActivity.CAMERA_WIDTH/GetAttackSpeed();
    	if(!m_bIsLaunchingAttack){
	        m_dAttackXPosition=m_dCharPosition;
	        m_dAttackParticleXPosition=m_dCharPosition;
    	}
    	//Execute skill if refered
    	if(m_oAttackObj!=null && m_bIsAttackStarted){
    		if(!this.m_bMoving){ //Introduce attack animation if not moving
	    		// During the first third of a cycle (0.2 s for melee) AttackAnimation2 plays, and
	    		// after that AttackAnimation1.
	    		double dAnimateChangeTime=dMinWaitTime/3.0;
	    		if(mAttackerType==AttackerType.Melee){
	    			dAnimateChangeTime=0.2f;
	    		}
		    	if(m_dSkillCounter>dAnimateChangeTime){
		    		AttackAnimation1();
		    	}
		    	else{
		    		AttackAnimation2();    		
		    		// Melee damage lands once per cycle in the AttackAnimation2 phase, guarded by
		    		// m_bAttackFinish.
		    		if(mAttackerType==AttackerType.Melee && !m_bAttackFinish){    			
		    			m_oAttackObj.m_dCurrentLife-=GetAttackDamage();
			    		SpecialEffectOnAttack();
			    		if(m_oAttackObj.m_dCurrentLife<=0){
			    			m_oAttackObj.m_dCurrentLife=0;
			    			if(m_oAttackObj==MyDotaActivity.mGameHeroChar){
								MyDotaActivity.mGameHeroChar.m_bIsAttackStarted=false;
								MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack=false;
								m_oAttackObj.KillMe();
								m_oAttackObj.m_bEndLife=true;
							}
							else{
								m_oAttackObj.KillMe();
								m_oAttackObj.m_bEndLife=true;
							}
				    		this.m_oAttackObj=null;
				    		}
			    		m_bAttackFinish=true;    			
			    	}
		    	}
    		}
    	
	    	// At cycle end the counter restarts and a new launch begins, unless the unit now faces
	    	// away, which abandons the attack.
	    	if(m_dSkillCounter>dMinWaitTime){
	    		m_dSkillCounter=0;
				m_bIsLaunchingAttack=true;
				if(this.getCharSide()*this.m_iDirection==-1){
						m_bIsLaunchingAttack=false;
						m_bIsAttackStarted=false;
						m_oAttackObj=null;
				}				
			}
    	}
    	CharacterBaseClass oEnemyOnTarget=null;
    	if(m_listEnemy!=null &&!this.m_bFreeze){    		
    		// Only with no target and facing the enemy side; the first attackable, in-range enemy
    		// in list order wins.
    		if(m_oAttackObj==null && this.getCharSide()*this.m_iDirection==1){//If direction only toward enemy            		    		
	    		for(int i=0;i<m_listEnemy.size();i++){
	    			// Invulnerable units are never chosen.
	    			if(m_listEnemy.get(i).mAttackerType!=AttackerType.Invulnerable){ //Attack only if attackable
		    			if(IsWithinCharAttackRange(m_listEnemy.get(i))){	                			
		    				oEnemyOnTarget=m_listEnemy.get(i);
		    				m_oAttackObj=oEnemyOnTarget;   
		    				this.m_bIsAttackStarted=true; //Start attack
		    				m_bIsLaunchingAttack=true;//Launch skill if there's any
		    				m_dSkillCounter=0;
		    				// Melee and explosive units hit on the frame they acquire a target.
		    				if(mAttackerType==AttackerType.Melee || mAttackerType==AttackerType.Explosive){    
		    					if(!this.m_bAttackFinish){
				    				m_oAttackObj.m_dCurrentLife-=GetAttackDamage();
			    		    		SpecialEffectOnAttack();
			    		    		if(m_oAttackObj.m_dCurrentLife<=0){
			    		    			m_oAttackObj.m_dCurrentLife=0;
			    		    			if(m_oAttackObj==MyDotaActivity.mGameHeroChar){
											MyDotaActivity.mGameHeroChar.m_bIsAttackStarted=false;
											MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack=false;
											m_oAttackObj.KillMe();
											m_oAttackObj.m_bEndLife=true;
										}
										else{
											m_oAttackObj.KillMe();
											m_oAttackObj.m_bEndLife=true;
										}
			    				    		this.m_oAttackObj=null;	    				    			
			    		    		}
			    		    		m_bAttackFinish=true;
		    					}
		    					if(mAttackerType==AttackerType.Explosive){
		    						// An explosive unit spends itself; its zero life triggers
		    						// KillMe at the end of this frame.
		    						this.m_dCurrentLife=0;
		    						this.m_bEndLife=true;
		    					}
		    				}
		    				break;
		    			}
	    			}
	    		}
    		}
    		else//If char's direction towards friend side
    		{
    			// Keeps the current target, or null, as the drawing target.
    			oEnemyOnTarget=m_oAttackObj;
    		}
    	}
    	if(m_bIsAttackStarted){
    		// The counter only advances during an attack.
    		m_dSkillCounter+=pSecondsElapsed;            		
    	}
    	    if(mAttackerType!=AttackerType.Static){
		    	if(oEnemyOnTarget!=null && m_bIsLaunchingAttack){
		    		SetSkillVisible(true);
		    		//Method 2: Homing rocket. Position depend on live position of attacker
		            //Check if attack missile reaches near enemy               
		            if((this.getCharSide()==1 && m_dAttackXPosition>oEnemyOnTarget.m_dCharPosition)||(this.getCharSide()==-1 && m_dAttackXPosition<oEnemyOnTarget.m_dCharPosition)){
		            	m_bIsLaunchingAttack=false;   
		            	//Reset attack if direction opposite to target
		            	if(this.getCharSide()*this.m_iDirection==-1){
		            		this.m_bIsAttackStarted=false;
		            	}
		            }  
		            
		            // Launch attack if it doesn't reach near enemy
		            if(m_bIsLaunchingAttack){
			            float dAttackPos=(float) m_dAttackXPosition;		            
			            if(mAttackerType==AttackerType.Melee){
			            	// Melee draws only once the attack point is at least 100 from the
			            	// character, spanning from target to self; SetSkillAt also skips melee
			            	// units with range under 250.
			            	if(!(Math.abs(dAttackPos- m_dCharPosition)<100)){
			            		SetSkillAt((float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition, (float) m_dCharPosition, m_dAttackYPosition, (float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);
			            	}
			            }
			            else{
			            	// Ranged draws from the character to the moving attack point, aimed at
			            	// the target.
			            	SetSkillAt(dAttackPos, m_dAttackYPosition, (float) m_dCharPosition, m_dAttackYPosition, (float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);

			            }
		            }		            
		        }
    	    }
        // Catches deaths caused by other units' damage and by an explosive's self-destruction.
        if(this.m_dCurrentLife<=0){        	
            KillMe();    
        }
        UpdateObjPositionInScreen();
        IncreaseLifeAndMana(pSecondsElapsed);
    }    
    /**
     * World x is mirrored around the screen centre: screen = centre - (x - heroX). Example: centre
     * 600, hero at 1000, point at 1100 gives 500. m_dAttackXOffset is added to all three x values.
     */
    public void SetSkillAt(float xDest,float yDest, float xSrc,float ySrc,float xTarget,float yTarget){
    	//Add condition to avoid particle emitter while shooting at to melee fighter
		if(mAttackerType==AttackerType.Melee && this.m_iAttackRange<250){
			return;
		}
    	if(m_oSkillBasic!=null){
    		float xScreenCenter=GetXCenterReference();
	        float xRelativeCenter = (float)MyDotaActivity.mGameHeroChar.m_dCharPosition;
	        float xDestScreen = xScreenCenter-(xDest - xRelativeCenter);
	        float xSrcScreen = xScreenCenter-(xSrc - xRelativeCenter);
	        float xTargetScreen = xScreenCenter-(xTarget - xRelativeCenter);    		
	    	m_oSkillBasic.SetSkillPoint(m_dAttackXOffset+xDestScreen, yDest, xSrcScreen+m_dAttackXOffset, ySrc, xTargetScreen+m_dAttackXOffset, yTarget);
    	}
    }
    /**
     * Same mapping for any skill object, without the attack offset or the melee check.
     */
    public void SetSkillAt(BaseCharSkill SkillObj,float xDest,float yDest, float xSrc,float ySrc,float xTarget,float yTarget){
    	if(SkillObj!=null){
    		float xScreenCenter=GetXCenterReference();
	        float xRelativeCenter = (float)MyDotaActivity.mGameHeroChar.m_dCharPosition;
	        float xDestScreen = xScreenCenter-(xDest - xRelativeCenter);
	        float xSrcScreen = xScreenCenter-(xSrc - xRelativeCenter);
	        float xTargetScreen = xScreenCenter-(xTarget - xRelativeCenter);    		
	    	SkillObj.SetSkillPoint(xDestScreen, yDest, xSrcScreen, ySrc, xTargetScreen, yTarget);
    	}
    }
    /**
     * Same mapping as the overload above, for special-effect skills.
     */
    public void SetSpecialEffectSkillAt(BaseCharSkill SkillObj,float xDest,float yDest, float xSrc,float ySrc,float xTarget,float yTarget){
    	if(SkillObj!=null){
    		float xScreenCenter=GetXCenterReference();
	        float xRelativeCenter = (float)MyDotaActivity.mGameHeroChar.m_dCharPosition;
	        float xDestScreen = xScreenCenter-(xDest - xRelativeCenter);
	        float xSrcScreen = xScreenCenter-(xSrc - xRelativeCenter);
	        float xTargetScreen = xScreenCenter-(xTarget - xRelativeCenter);    		
	    	SkillObj.SetSkillPoint(xDestScreen, yDest, xSrcScreen, ySrc, xTargetScreen, yTarget);
    	}
    }
    protected boolean IsWithinCharBound(CharacterBaseClass oChar){
    	double dDiffPos=oChar.m_dCharPosition-m_dCharPosition;
    	// Distance only, with no facing check and no slack.
    	return(Math.abs(dDiffPos)<MyDotaActivity.CAMERA_WIDTH);
    }
    protected boolean IsWithinAttackRange(CharacterBaseClass oChar){
    	double dDiffPos=oChar.m_dCharPosition-m_dCharPosition;
    	// Unlike IsWithinCharAttackRange, this ignores facing and adds no 20-unit slack.
    	return(Math.abs(dDiffPos)<GetAttackRange());
    }
    /**
     * Enemy gives -1; Friend or any other type gives 1.
     */
    public int getCharSide(){
    	int iCharSide=1; //Set direction left if this object is enemy 
    	if(this.mCharType==CharType.Enemy){
    		iCharSide=-1;
    	}
    	else if(this.mCharType==CharType.Friend){
    		iCharSide=1;
    	}
    	return iCharSide;
    }
    //Displacing char, life and mana bar, attack and skill of char  according to hero position
    public void UpdateObjStatusInScreen(){
    	double dDiffPos = m_dCharPosition - MyDotaActivity.mGameHeroChar.m_dCharPosition;
    	//Update object status postion, ypos is same temporarily
    	mLifeBar.setZIndex(m_oCharSprite.getZIndex());
        // The background bar spans the sprite from its left edge to its right edge at sprite
        // height.
        mLifeBar.setPosition(-(float)(((dDiffPos -GetXCenterReference())))-m_oCharSprite.getWidth()/2,
        		m_oCharSprite.getY(), 
        		-(float)(((dDiffPos -GetXCenterReference()) ))-m_oCharSprite.getWidth()/2+m_oCharSprite.getWidth(),
        		m_oCharSprite.getY());
        // Fraction of the sprite width: 350 of 700 life on a 40-wide sprite gives 20.
        float dRemainingLifeLineLength = (float) (m_dCurrentLife / GetTotalLife()) * m_oCharSprite.getWidth();
        mRemainingLifeBar.setZIndex(m_oCharSprite.getZIndex());
        mRemainingLifeBar.setPosition(-(float)(((dDiffPos - GetXCenterReference())))-m_oCharSprite.getWidth()/2,
        		m_oCharSprite.getY(), 
        		-(float)(((dDiffPos -GetXCenterReference()) ))-m_oCharSprite.getWidth()/2+dRemainingLifeLineLength,
        		m_oCharSprite.getY());
        if(m_bMana){
        mManaBar.setPosition(-(float)(((dDiffPos -GetXCenterReference())))-m_oCharSprite.getWidth()/2,
        		m_oCharSprite.getY()+12, 
        		-(float)(((dDiffPos -GetXCenterReference()) ))-m_oCharSprite.getWidth()/2+m_oCharSprite.getWidth(),
        		m_oCharSprite.getY()+12);
        // Same fraction scheme for mana, drawn 12 units lower.
        float dRemainingManaLineLength = (float) (m_dCurrentMana / GetTotalMana()) * m_oCharSprite.getWidth();
        mRemainingManaBar.setPosition(-(float)(((dDiffPos - GetXCenterReference())))-m_oCharSprite.getWidth()/2,
        		m_oCharSprite.getY()+12, 
        		-(float)(((dDiffPos -GetXCenterReference()) ))-m_oCharSprite.getWidth()/2+dRemainingManaLineLength,
        		m_oCharSprite.getY()+12);
        mRemainingManaBar.setZIndex(m_oCharSprite.getZIndex());
        }
    }
    /**
     * The hero normally sits at 0.75 of the camera width. Near the scene end the centre slides
     * left by the excess: width 800, end 5000, hero at 4500 gives 600-100 = 500, truncated to int.
     */
    public static float GetXCenterReference(){
    	float dXCenter=MyDotaActivity.CAMERA_WIDTH * 0.75f;
    	if(MyDotaActivity.mGameHeroChar.m_dCharPosition>MyDotaActivity.mGameHeroChar.m_iMaxScenePos-MyDotaActivity.CAMERA_WIDTH*0.75){
    		dXCenter=(int) (MyDotaActivity.CAMERA_WIDTH * 0.75f-(MyDotaActivity.mGameHeroChar.m_dCharPosition-(MyDotaActivity.mGameHeroChar.m_iMaxScenePos-MyDotaActivity.CAMERA_WIDTH*0.75)));
    	}
    	return dXCenter;
    }
    public void UpdateObjPositionInScreen(){
    	double dDiffPos = m_dCharPosition - MyDotaActivity.mGameHeroChar.m_dCharPosition;
    	//Updating char position
    	m_oCharSprite.setPosition(-(float)(((dDiffPos -GetXCenterReference()))) -m_oCharSprite.getWidth()/2, m_oCharSprite.getY());
    	UpdateObjStatusInScreen();
    }
    //Attack Animation
    public void AttackAnimation1(){
    }
    public void AttackAnimation2(){
    }
    /**
     * Restores rate times seconds times maximum, clamped to the maximum. Example: 0.0143 per
     * second on 700 life adds about 10 life each second.
     */
    public void IncreaseLifeAndMana(float pElapseTime){		
		double dLifeInc=this.GetLifeRegenerationRate()*pElapseTime*GetTotalLife();
		double dManaInc = this.GetManaRegenerationRate()
				* pElapseTime*GetTotalMana();
			m_dCurrentLife = m_dCurrentLife + dLifeInc;
			m_dCurrentMana = m_dCurrentMana + dManaInc;
			if (m_dCurrentLife > this.GetTotalLife())m_dCurrentLife = this.GetTotalLife();
			if (m_dCurrentMana > this.GetTotalMana())m_dCurrentMana = this.GetTotalMana();

	}
    public void DestroyObject()
    {
        // The sprite and bars are detached only when a sprite exists; the skill object is
        // destroyed in any case.
        if(this.m_oCharSprite!=null){        
        MyDotaActivity.mScene.detachChild(m_oCharSprite);
        
        MyDotaActivity.mScene.detachChild(mLifeBar);
        MyDotaActivity.mScene.detachChild(mRemainingLifeBar);
        if(m_bMana){
        MyDotaActivity.mScene.detachChild(mManaBar);
        MyDotaActivity.mScene.detachChild(mRemainingManaBar);
        }
        }
        if(m_oSkillBasic!=null){
            m_oSkillBasic.DestroyObject();
        }
        // Only asks the JVM to run garbage collection; it does not force it.
        System.gc();
    }
    

}
