/*
 * Runs one battle level. onLoadResources loads the parallax background, the fonts and the
 * resources of every character type. LoadScene then builds the scene, putting the hero and hero
 * base on the friend side and the enemy structures and first enemies on the other. onUpdate drives
 * the loop: a one-time tutorial, particle cleanup, a countdown timer, character updates capped at
 * about 30 per second, timed enemy waves, and win/lose checks that report events to the activity.
 * Both sides share m_listEnemy and m_listFriend, and each character's m_listEnemy points at the
 * opposite list. The call order must be CreateNewScene, then onLoadResources, then LoadScene, and
 * onLoadComplete must run before the loop starts.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.graphics.Typeface;

import com.game.yaepstudio.dragonguardian.BaseDeadParticleSystem;
import com.game.yaepstudio.dragonguardian.BaseGameScene;
import com.game.yaepstudio.dragonguardian.DotaBackGround;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.SkillSprite;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.CloneHeroCharDragonWarrior;
import com.game.yaepstudio.dragonguardian.character.EnemyApeMan;
import com.game.yaepstudio.dragonguardian.character.EnemyBase1;
import com.game.yaepstudio.dragonguardian.character.EnemyBat;
import com.game.yaepstudio.dragonguardian.character.EnemyDefense1;
import com.game.yaepstudio.dragonguardian.character.EnemyFlyingWitch;
import com.game.yaepstudio.dragonguardian.character.EnemyGargoyle;
import com.game.yaepstudio.dragonguardian.character.EnemyLevel1Char;
import com.game.yaepstudio.dragonguardian.character.EnemyMeleeLevel1;
import com.game.yaepstudio.dragonguardian.character.EnemyMumee;
import com.game.yaepstudio.dragonguardian.character.EnemySpikeTortoise;
import com.game.yaepstudio.dragonguardian.character.EnemyWereWolf;
import com.game.yaepstudio.dragonguardian.character.EnemyWorm;
import com.game.yaepstudio.dragonguardian.character.FriendCharBabyDinasour;
import com.game.yaepstudio.dragonguardian.character.FriendCharBabyDrake;
import com.game.yaepstudio.dragonguardian.character.FriendCharCleric;
import com.game.yaepstudio.dragonguardian.character.FriendCharDinasourTower;
import com.game.yaepstudio.dragonguardian.character.FriendCharDragonBaby;
import com.game.yaepstudio.dragonguardian.character.FriendCharDragonTower;
import com.game.yaepstudio.dragonguardian.character.FriendCharDrakeTower;
import com.game.yaepstudio.dragonguardian.character.FriendCharTeenDragon;
import com.game.yaepstudio.dragonguardian.character.FriendCharWitchDoctor;
import com.game.yaepstudio.dragonguardian.character.FriendCharWizard;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;
import com.game.yaepstudio.dragonguardian.character.HeroBaseChar;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MyScene;
import com.game.yaepstudio.dragonguardian.derivedand.MySpriteWithScale;
import com.game.yaepstudio.dragonguardian.derivedand.MyTiledSpriteWithScale;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

public class MySceneLevel1 extends BaseGameScene {
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mPlayerTextureRegion;

	/**
	 * Parallax background built in LoadScene; its right bound is kept equal to the hero's
	 * m_iMaxScenePos by LoadScene and SetSceneMaxPos.
	 */
	public DotaBackGround autoParallaxBackground;
    private AutoParallaxBackground autoParallaxSkyBackground;

	
	/**
	 * Small default-typeface font (15 times the scale) built in onLoadResources for the FPS and
	 * elapsed-time texts.
	 */
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	
	
	/**
	 * Large asset font (100 times the scale) used by the countdown text m_TextTimer.
	 */
	private Font mFontTimer;
	private BitmapTextureAtlas mFontTimerTexture;
	
	private TiledTextureRegion mEnemyTextureRegion;

	/**
	 * HUD value texts are null until CreateCharPropertyItems runs, so UpdateCharPropertyCoinText
	 * must not be called before it.
	 */
	MyChangeableScaleableText m_txtGoldCoins = null;
	MyChangeableScaleableText m_txtDiamond = null;
	MyChangeableScaleableText m_txtSkillSurplus = null;
	MyChangeableScaleableText m_txtInfoMessage = null;
	/**
	 * Layer with factor 1.0, attached last in LoadScene so it is drawn over the other layers.
	 */
	private DotaBackGround.DotaParallaxEntity mBackLayerParallaxEntity;
	
	
	// ====================================================
	// VARIABLES related to background
	// ====================================================
	protected BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	protected BitmapTextureAtlas mAutoParallaxMidTexture;
	protected BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
	protected BitmapTextureAtlas mAutoParallaxMid2Texture;
	protected BitmapTextureAtlas mAutoParallaxMid3Texture;

	
	
	/**
	 * LoadScene wraps these regions in sprites, so LoadBackground must have filled them first.
	 */
	protected TextureRegion mParallaxLayerBack;
	protected TextureRegion mParallaxLayerMid;
	protected TextureRegion mParallaxLayerStaticBack;
	protected TextureRegion mParallaxLayerMid2;
	protected TextureRegion mParallaxLayerMid3;
	
	
	
	/**
	 * Holds one instance of each character type; onLoadResources calls LoadResource on each, so
	 * textures exist before any instance is spawned.
	 */
	List<CharacterBaseClass> m_listAllCharList; // all character types in game
	/**
	 * Live enemy side: structures from SetupEnemyBase plus spawned units, each targeting
	 * m_listFriend.
	 */
	List<CharacterBaseClass> m_listEnemy;
	/**
	 * Friend side; LoadScene puts the hero at index 0 and the hero base at index 1.
	 */
	List<CharacterBaseClass> m_listFriend;
	
	
	
	/**
	 * Same object as the static MyDotaActivity.mGameHeroChar, so its level, lists and freeze flag
	 * are shared with the activity.
	 */
	GameHeroChar mGameHeroChar;
	HeroBaseChar mHeroBaseChar;
	
	
	
	
	/**
	 * Resolved under the "sound/" asset folder by LaunchBackgroundMusic.
	 */
	protected String mBackgroundMusicFile = "Fight_Time.wav";
	/**
	 * World x of the first enemy structure (2500); further stations sit 1500 beyond it, and spawn
	 * positions are measured from it.
	 */
	double dEnemyStartLocation = 2500;
	/**
	 * Current slot in the spawn cycle. Slot 0 spawns melee, 1 spawns EnemyLevel1Char, and 2 spawns
	 * the spike tortoise; it wraps at iEnemyIteration.
	 */
	int iSpawnCount = 0;
	int iEnemyIteration = 0;
	private int m_iDirection = 1;
	/**
	 * Sentinel coordinates recorded before any ACTION_DOWN arrives.
	 */
	double m_dXDown = -9.99E36D;
    double m_dYDown = -9.99E36D;
    /**
     * Event time of the last drag. The large negative start value makes the first ACTION_UP fail
     * the 1000 ms check.
     */
    long m_iMoveEventTime = -99999999L;
    boolean m_bFirstDown = false;
    /**
     * Update time accumulated since the last spawn wave; SpawnEnemies compares it with the wave
     * interval and resets it.
     */
    double m_dSecond = 0;
    int m_iCharCount = 0;
    int m_iInitialCount = 200;
    /**
     * Frame time accumulated until it reaches 1/30 s, then passed to the characters as a single
     * step.
     */
    double m_dTimeCount = 0;
    /**
     * Sub-second accumulator for the countdown. At 0.5 s the text may blank, and at 1 s one second
     * is taken off.
     */
    private double m_dGameTimerCount = 0;
    /**
     * Seconds left, starting at 300; once below zero the loss branch in onUpdate applies.
     */
    private double m_dTimeoutTime = 300;
    /**
     * Under 120 seconds left, the timer turns red and blinks.
     */
    private double m_dCriticalTime = 120;
    /**
     * Shared by the victory and defeat checks; an outcome is reported only after more than
     * m_dEndWaitTime (3 s) has built up here.
     */
    private float m_dEndTimeCount = 0;
    private float m_dEndWaitTime = 3;
    /**
     * Base wave period in seconds, divided by the level's enemy count to get the interval between
     * waves.
     */
    double m_dSpawnTime = 20;
    float m_dTrackTime = 0;
    /**
     * Set by onLoadComplete; until then onUpdate skips the timer, the updates and the outcome
     * checks.
     */
    private boolean m_bLoadDone = false;
    /**
     * Latched once no static enemy remains; afterwards SpawnEnemies returns at once.
     */
    protected boolean m_bEnemyBaseDestroyed = false;
    /**
     * Guarantees the level-1 tutorial is considered only once, about one second after the scene
     * starts updating.
     */
    boolean m_bShowTutorialFirstTime = false;
    double m_dTutorialTimeCount = 0;
    
    
    MyChangeableScaleableText m_TextTimer = null;
    
    /**
     * Shows the hero's gold, stones and skill points, truncated by the int cast, so 12.9 gold
     * displays as "12".
     */
    private void UpdateCharPropertyCoinText()
    {
    	m_txtGoldCoins.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin);
    	m_txtDiamond.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroStone);
    	m_txtSkillSurplus.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints);
    }
    
    /**
     * Builds the HUD row at y 1070. Icon k sits at xStart + k*xOffset with its value text 100 to
     * the right, so the diamond icon is at 550 and its text at 650. Values use a white font and
     * the info message a yellow one at y 750. Every atlas, region and font is added to the base
     * class lists alongside the scene's other resources.
     */
    private void CreateCharPropertyItems()
    {
    	BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	mListBitmapTexture.add(FontTexture);
    	BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	mListBitmapTexture.add(FontErrorTexture);
    	// The font base path must be set before createFromAsset so "HARNGTON.ttf" is found under
    	// "font/".
    	FontFactory.setAssetBasePath("font/");
    	Font FontProperty = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 50*MyDotaActivity.m_dScale, true, android.graphics.Color.WHITE);
    	Font FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", MyDotaActivity.m_dScale*50, true, android.graphics.Color.YELLOW);
    	// Each font's atlas is loaded before the font is handed to the font manager.
    	mEngine.getTextureManager().loadTexture(FontTexture);
    	mEngine.getTextureManager().loadTexture(FontErrorTexture);
    	mListFont.add(FontProperty);
    	mListFont.add(FontErrorProperty);
    	mActivity.getFontManager().loadFont(FontProperty);
    	mActivity.getFontManager().loadFont(FontErrorProperty);
    	
    	float yOffset = 1070;
    	float xOffset = 400;
    	float xStart = 150;
    	float xPicOffset = 100;
    	
    	m_txtGoldCoins = new MyChangeableScaleableText(xStart + xPicOffset, yOffset, FontProperty, "0", 200);
    	m_txtDiamond = new MyChangeableScaleableText(xStart + xPicOffset + xOffset, yOffset, FontProperty, "0", 200);
    	m_txtSkillSurplus = new MyChangeableScaleableText(xStart + xPicOffset + 2*xOffset, yOffset, FontProperty, "0", 200);
    	m_txtInfoMessage = new MyChangeableScaleableText(xStart, 750, FontErrorProperty, "", 500);
    	mScene.attachChild(m_txtGoldCoins);
    	mScene.attachChild(m_txtDiamond);
    	mScene.attachChild(m_txtSkillSurplus);
    	mScene.attachChild(m_txtInfoMessage);
    	
    	// Each icon gets its own 64x64 atlas holding a 1x1 tiled region. The file name resolves
    	// against whatever base path BitmapTextureAtlasTextureRegionFactory holds at the time;
    	// LoadScene and onLoadResources both change it.
    	BitmapTextureAtlas goldCoinTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	mListBitmapTexture.add(goldCoinTextureAtlas);
    	mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);
    	TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas, mContext, "GoldCoin.png", 0, 0, 1, 1);
    	mListTextureRegion.add(oTextureRegion);
    	MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart, yOffset, oTextureRegion);
    	mScene.attachChild(oGoldSprite);
    	
    	BitmapTextureAtlas diamondTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	mListBitmapTexture.add(diamondTextureAtlas);
    	mEngine.getTextureManager().loadTexture(diamondTextureAtlas);
    	TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas, mContext, "diamond.png", 0, 0, 1, 1);
    	mListTextureRegion.add(oDiamondTextureRegion);
    	MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart + xOffset, yOffset, oDiamondTextureRegion);
    	mScene.attachChild(oDiamondSprite);
    	
    	BitmapTextureAtlas skillSurPlusTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	mListBitmapTexture.add(skillSurPlusTextureAtlas);
    	mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);
    	TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas, mContext, "SkillPoints.png", 0, 0, 1, 1);
    	mListTextureRegion.add(oskillSurPlusTextureRegion);
    	MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(2*xOffset + xStart, yOffset, oskillSurPlusTextureRegion);
    	mScene.attachChild(oskillSurPlusSprite);
    }
    
    @Override
    public void LaunchBackgroundMusic()
    {
    	MusicFactory.setAssetBasePath("sound/");
    	try {
    		mBackgroundSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mContext, mBackgroundMusicFile);
    	} catch (IOException e) {
    		Debug.e(e);
    	}
    	mBackgroundSound.setLooping(true);
    	mBackgroundSound.play();
    }
    
    @Override
    public void CreateNewScene(MyDotaActivity oActivity,String strSceneName)
    {
    	super.CreateNewScene(oActivity, strSceneName);
    	
    	// Created after the base setup; onUpdate ages and removes the dying particle systems held
    	// here.
    	this.listEndLifeParticleSystem = new ArrayList<BaseDeadParticleSystem>();
    	
    	mGameHeroChar = MyDotaActivity.mGameHeroChar;
    	// Tells the shared hero where the enemy side begins (2500). SetupEnemyBase later
    	// overwrites this with the last structure's x.
    	mGameHeroChar.SetEnemyStartPosition((float) dEnemyStartLocation);
    	mHeroBaseChar = new HeroBaseChar();
    	
        mGameHeroChar = MyDotaActivity.mGameHeroChar ;
        
        // Roster of one instance per character type, used only so onLoadResources can preload each
        // type's resources.
        m_listAllCharList = new ArrayList<CharacterBaseClass>();
        CharacterBaseClass oClass = new EnemyDefense1(); 
        m_listAllCharList.add(oClass);
        oClass = new EnemyBase1(); 
        m_listAllCharList.add(oClass);
        m_listAllCharList.add(new EnemyLevel1Char());
        m_listAllCharList.add(new EnemyMeleeLevel1());
        m_listAllCharList.add(new EnemyApeMan());
        oClass = new EnemyGargoyle(); 
        m_listAllCharList.add(oClass);
        oClass = new EnemyWorm(); 
        m_listAllCharList.add(oClass);
        oClass = new EnemyMumee(); 
        m_listAllCharList.add(oClass);
        oClass = new EnemySpikeTortoise(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharDragonBaby(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharBabyDinasour(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharBabyDrake(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharTeenDragon(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharDragonTower(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharDinasourTower(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharDrakeTower(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharWizard(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharWitchDoctor(); 
        m_listAllCharList.add(oClass);
        oClass = new FriendCharCleric(); 
        m_listAllCharList.add(oClass);
        // The plain base class is listed as well, so its LoadResource also runs.
        oClass = new CharacterBaseClass(); 
        m_listAllCharList.add(oClass);
        oClass = new CloneHeroCharDragonWarrior(); 
        m_listAllCharList.add(oClass); 
        oClass = new EnemyBat(); 
        m_listAllCharList.add(oClass);  
        oClass = new EnemyFlyingWitch(); 
        m_listAllCharList.add(oClass); 
        oClass = new EnemyWereWolf(); 
        m_listAllCharList.add(oClass); 
    }
    
    
    protected void SetSkillIndex()
    {
    	 if(MyDotaActivity.mGameHeroChar!= null)
		 {
    		 for(int i = 0;i< MyDotaActivity.mGameHeroChar.m_listEnemy.size();i++)
    		 {
    			 MyDotaActivity.mGameHeroChar.m_listEnemy.get(i).SetSkillIndex(1000);
    		 }
    		 
    		 for(int i = 0;i< MyDotaActivity.mGameHeroChar.m_listFriend.size();i++)
    		 {
    			 MyDotaActivity.mGameHeroChar.m_listFriend.get(i).SetSkillIndex(1000);
    		 }
		 }
    	 
    }
    protected void SetSceneMaxPos(int iMaxPos)
    {
    	autoParallaxBackground.SetBackGroundMaxPos((int)(0.1*MyDotaActivity.CAMERA_WIDTH) + iMaxPos);
        MyDotaActivity.mGameHeroChar.m_iMaxScenePos = (int)(0.1*MyDotaActivity.CAMERA_WIDTH) + iMaxPos;
    }
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) {
		mScene = new MyScene();
		mScene.setOnSceneTouchListener(oTouchListener);
		// The scene is published on the activity because other code, such as the status sprite
		// attachment below, reaches it there.
		MyDotaActivity.mScene = mScene;
		this.autoParallaxBackground = new DotaBackGround(0, 0, 0, 0);
		// Starting bound from dEnemyStartLocation; StartUpEnemies later replaces it with the last
		// enemy station's position.
		autoParallaxBackground.SetBackGroundMaxPos((int)dEnemyStartLocation + (int)( 0.1*MyDotaActivity.CAMERA_WIDTH));
		MyDotaActivity.mGameHeroChar.m_iMaxScenePos = (int)dEnemyStartLocation + (int)( 0.1*MyDotaActivity.CAMERA_WIDTH);

		// The factor sets how fast a layer scrolls relative to the camera: 1.0 moves fully and
		// 0.01 is nearly still. The y offsets stack the layers vertically.
		mBackLayerParallaxEntity = new DotaBackGround.DotaParallaxEntity(1.0f, 
				new MySpriteWithScale(0, 200, this.mParallaxLayerBack));
		DotaBackGround.DotaParallaxEntity oMidLayer = new DotaBackGround.DotaParallaxEntity(0.3f, 
				new MySpriteWithScale(0, 0, this.mParallaxLayerMid));
		
		DotaBackGround.DotaParallaxEntity oMid2Layer = new DotaBackGround.DotaParallaxEntity(0.1f, 
				new MySpriteWithScale(0, 330, this.mParallaxLayerMid2));
		DotaBackGround.DotaParallaxEntity oMid3Layer = new DotaBackGround.DotaParallaxEntity(0.5f, 
				new MySpriteWithScale(0, 0, this.mParallaxLayerMid3));
		
		DotaBackGround.DotaParallaxEntity oStaticBack = new DotaBackGround.DotaParallaxEntity(0.01f, 
				new MySpriteWithScale(0, 0, this.mParallaxLayerStaticBack));
		
		
		// Layers are drawn in attach order: sky first, then the static layer, mid2, mid3, and the
		// moving back layer on top.
		autoParallaxBackground.attachParallaxEntity(oMidLayer);
		autoParallaxBackground.attachParallaxEntity(oStaticBack);
		autoParallaxBackground.attachParallaxEntity(oMid2Layer);
		autoParallaxBackground.attachParallaxEntity(oMid3Layer);
		autoParallaxBackground.attachParallaxEntity(mBackLayerParallaxEntity);
		
		
		
		
		mScene.setBackground(autoParallaxBackground);
		mScene.getBackground().clearBackgroundModifiers();
		
		new AutoParallaxBackground(0, 0, 0, 5);
		
		// The characters are initialized here because their resources were loaded earlier in
		// onLoadResources.
		mHeroBaseChar.InitializeChar(mContext);
		mGameHeroChar.InitializeChar(mContext);
		
	    // Status panel texture named by the hero's m_strCharStatus, loaded from "gfx/" into a
	    // 1024x512 atlas and placed at the screen origin.
	    BitmapTextureAtlas oBitmapTextureStatus = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
        mListBitmapTexture.add(oBitmapTextureStatus);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
        TextureRegion StatusTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureStatus, MyDotaActivity.mContext, mGameHeroChar.m_strCharStatus, 0, 0);
        MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureStatus);
         
        Sprite oStatusSprite = new SkillSprite(0, 0, StatusTexture);
        oStatusSprite.setPosition(0, 0);
      		
        MyDotaActivity.mScene.attachChild(oStatusSprite);
        
		mScene.attachChild(mHeroBaseChar.m_oCharSprite);		
		mScene.attachChild(mGameHeroChar.m_oCharSprite);
		
		// Hero first, base second; onUpdate updates these two directly and skips them in the
		// friend loop.
		m_listFriend = new ArrayList<CharacterBaseClass>();
		m_listFriend.add(mGameHeroChar);

		m_listFriend.add(mHeroBaseChar);

		m_listEnemy = new ArrayList<CharacterBaseClass>();

		// The hero and the base receive the list object itself, so enemies added later by
		// StartUpEnemies and SpawnEnemies are visible to them.
		mGameHeroChar.m_listEnemy = m_listEnemy;
		mHeroBaseChar.m_listEnemy = m_listEnemy;
		
		this.autoParallaxBackground.SetActivity(mActivity);
		this.autoParallaxBackground.SetHeroChar(mGameHeroChar);
		
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		
		
		mListBitmapTexture.add(oBitmapTextureAtlas1);
        		
		this.elapsedText = new ChangeableText(100, 160, this.mFont, "Seconds elapsed:", 200);
		this.FPSText = new ChangeableText(500,300,this.mFont,"",200);
		mScene.attachChild(FPSText);
		
		// Countdown text in the top right; it stays empty until the first full second passes in
		// onUpdate.
		m_TextTimer = new MyChangeableScaleableText(1700, 220, this.mFontTimer,"",200);
		mScene.attachChild(m_TextTimer);
		
		// Must follow the creation of m_listEnemy and m_listFriend, because the enemy setup adds
		// to the first and points each enemy at the second.
		StartUpEnemies();
		mHeroBaseChar.InitializeSkill();
		mListBitmapTexture.add(mHeroBaseChar.m_oBitmapTextureAtlas);
		mListBitmapTexture.add(mGameHeroChar.m_oBitmapTextureAtlas);
		mGameHeroChar.AttachSkillToScene();
		
		
		// The lists are exposed statically on the activity so code outside this scene sees the
		// same live collections.
		MyDotaActivity.m_listEnemy = m_listEnemy;
		MyDotaActivity.m_listFriend = m_listFriend;
		mGameHeroChar.m_listFriend = m_listFriend;
	}
	
	public void SpawnEnemies()
	{
		// calculate the difficulty level
		if(m_bEnemyBaseDestroyed)
			return;
		
		float fLevelFactor = 2.5f;
		
		// For level L the factor is 2.5-0.2L below 3, 2.5-0.15L below 6, and 2.5-0.12L after that.
		// L=1 gives 2.3, L=4 gives 1.9 and L=10 gives 1.3.
		if(mGameHeroChar.m_iHeroCurrentPlayLevel < 3)
			fLevelFactor = 2.5f - mGameHeroChar.m_iHeroCurrentPlayLevel * 0.2f ;
		else	if(mGameHeroChar.m_iHeroCurrentPlayLevel < 6)
			fLevelFactor = 2.5f - (float)(0.15 * mGameHeroChar.m_iHeroCurrentPlayLevel) ;
		else
			fLevelFactor = 2.5f - (float)(0.12 * mGameHeroChar.m_iHeroCurrentPlayLevel) ;
		
		// Enemy count is L divided by the factor: 0.43 at L=1, 2.1 at L=4, 7.7 at L=10.
		float fEnemyCount = (1* (mGameHeroChar.m_iHeroCurrentPlayLevel  )/ fLevelFactor ); 
		
		// Wave interval is 20 s divided by the count: about 46 s at L=1, 9.5 s at L=4 and 2.6 s at
		// L=10. The wave fires on the first tick where m_dSecond exceeds it.
		double fEnemyTime = m_dSpawnTime / fEnemyCount; 
		if( (float)m_dSecond/fEnemyTime> 1)
		{
			m_dSecond = 0;
			
		}
		else
		{
			return;
		}
		
		// Cycle length sets how many slots rotate. Below level 3 every wave is melee, levels 3 to
		// 5 alternate melee and EnemyLevel1Char, and from level 6 the tortoise joins as a third
		// slot.
		if(mGameHeroChar.m_iHeroCurrentPlayLevel <3)
			iEnemyIteration = 1;
		else if(mGameHeroChar.m_iHeroCurrentPlayLevel <6)
			iEnemyIteration = 2;
		else
			iEnemyIteration = 3;
		
		float fEnemyOffset = 0; 
		// Integer division gives one station below level 20 and two for levels 20 to 39. Each
		// extra station pushes spawns 1500 further right, matching SetupEnemyBase.
		int iEnemyStation = (mGameHeroChar.m_iHeroCurrentPlayLevel  / 20 + 1);
		fEnemyOffset = (iEnemyStation - 1) * 1500;
		
		int iEnemyFactor1 = 1;
		int iEnemyFactor3 = 1;
		
		if(mGameHeroChar.m_iHeroCurrentPlayLevel>= 5)
		{
			iEnemyFactor1 = 1;
			iEnemyFactor3 = 1;
		}
		// From level 8, slot 2 spawns two tortoises instead of one.
		if(mGameHeroChar.m_iHeroCurrentPlayLevel>= 8)
		{
			iEnemyFactor1 = 1;
			iEnemyFactor3 = 2;
		}
		
		if(mGameHeroChar.m_iHeroCurrentPlayLevel >=3)
		{
			if(this.iSpawnCount == 1)
			for(int j = 0;j<iEnemyFactor1;j++)
			{
				EnemyLevel1Char enemyClass = new EnemyLevel1Char();
				// Base level steps by 20 for every 10 player levels through integer division, so
				// level 15 gives 20.
				enemyClass.m_dCharBaseLevel = (this.mGameHeroChar.m_iHeroCurrentPlayLevel/10) * 20;
				enemyClass.InitializeChar(mContext);
				// Level-1 enemies start 200 per ten-level step beyond the start, minus a random 0
				// to 100; at level 4 that is 2700 less the random part.
				enemyClass.m_dCharPosition = this.dEnemyStartLocation + fEnemyOffset + (this.mGameHeroChar.m_iHeroCurrentPlayLevel/10 + 1)*200.0f;
		    	mScene.attachChild(enemyClass.m_oCharSprite);
				enemyClass.InitializeSkill();
				float fMoveOffset = MathUtils.RANDOM.nextFloat() * 100; 
				enemyClass.m_dCharPosition = enemyClass.m_dCharPosition - fMoveOffset;
				// The vertical nudge (1-j)*5 lifts the first unit by 5 px and leaves a second one
				// level, so paired units don't overlap exactly.
				enemyClass.m_oCharSprite.setPosition(enemyClass.m_oCharSprite.getX(), enemyClass.m_oCharSprite.getY()-(1-j)*5);
				// The new enemy targets the friend list, and adding it to m_listEnemy makes it a
				// target for the friends.
				enemyClass.m_listEnemy = m_listFriend;
				this.m_listEnemy.add(enemyClass);
			}
		}
		
		if(mGameHeroChar.m_iHeroCurrentPlayLevel >=6)
		{
			if(this.iSpawnCount == 2)
			for(int j = 0;j<iEnemyFactor3*1;j++)
			{
				EnemySpikeTortoise enemySpikeTortoise = new EnemySpikeTortoise();
				enemySpikeTortoise.InitializeChar(mContext);
				float fMoveOffset = MathUtils.RANDOM.nextFloat() * 50; 
				// Tortoises ignore the station offset and appear just left of 2500 (minus 0 to
				// 50).
				enemySpikeTortoise.m_dCharPosition = this.dEnemyStartLocation - fMoveOffset;
		    	mScene.attachChild(enemySpikeTortoise.m_oCharSprite);
		    	enemySpikeTortoise.InitializeSkill();
		    	enemySpikeTortoise.m_oCharSprite.setPosition(enemySpikeTortoise.m_oCharSprite.getX(), enemySpikeTortoise.m_oCharSprite.getY()-(1-j)*5);
				enemySpikeTortoise.m_listEnemy = m_listFriend;
				this.m_listEnemy.add(enemySpikeTortoise);
			}
		}
		
		for(int j = 0;j<1;j++)
		{
			if(this.iSpawnCount == 0)
			{
				EnemyMeleeLevel1 enemyClass = new EnemyMeleeLevel1();
				enemyClass.m_dCharBaseLevel = (this.mGameHeroChar.m_iHeroCurrentPlayLevel/10) * 20;
				enemyClass.InitializeChar(mContext);
				// Melee units start 500 per ten-level step beyond the start, minus a random 0 to
				// 200; at level 1 that is between 2800 and 3000.
				enemyClass.m_dCharPosition = this.dEnemyStartLocation + fEnemyOffset+ (this.mGameHeroChar.m_iHeroCurrentPlayLevel/10 + 1)*500.0f;
				
		    	mScene.attachChild(enemyClass.m_oCharSprite);
				enemyClass.InitializeSkill();
				float fMoveOffset = MathUtils.RANDOM.nextFloat() * 200; 
				enemyClass.m_dCharPosition = enemyClass.m_dCharPosition - fMoveOffset;
				enemyClass.m_oCharSprite.setPosition(enemyClass.m_oCharSprite.getX(), enemyClass.m_oCharSprite.getY()-(1-j)*5);
				enemyClass.m_listEnemy = m_listFriend;
				this.m_listEnemy.add(enemyClass);
			}			
		}
		
		// Advances the slot and wraps it to 0 when it reaches iEnemyIteration, so with a cycle of
		// 3 the slots run 0, 1, 2, 0 and so on.
		this.iSpawnCount++;
		if(this.iSpawnCount == iEnemyIteration)
			this.iSpawnCount = 0;
	}
	
	public void SetupEnemyBase()
	{
		double dEnemyStructOffset = -1500;
		
		int iEnemyStation = (mGameHeroChar.m_iHeroCurrentPlayLevel  / 20 + 1);
		for(int i = 0;i<iEnemyStation;i++)
		{
			// the last station is the enemy base, the others are defense towers
			 CharacterBaseClass oEnemy2 ;
			 if(i<iEnemyStation-1)
				 oEnemy2 = new EnemyDefense1();
			 else
				 oEnemy2 = new EnemyBase1();
			double dEnemyXpos = this.dEnemyStartLocation - i*dEnemyStructOffset;
			oEnemy2.InitializeChar(mContext);
			oEnemy2.m_dCharPosition = dEnemyXpos;

			
			
	    	mScene.attachChild(oEnemy2.m_oCharSprite);
			
			oEnemy2.InitializeSkill();
			m_listEnemy.add(oEnemy2);

			oEnemy2.m_listEnemy = m_listFriend;
			
			// Overwritten on each pass, so after the loop it holds the x of the base, the last
			// structure.
			this.mGameHeroChar.m_dEnemyStartPosition = (float) oEnemy2.m_dCharPosition;
		}
		SetSceneMaxPos((int) (this.dEnemyStartLocation - (iEnemyStation-1)*dEnemyStructOffset) );
	}
	public void StartUpEnemies() 
	{
		double dEnemyStructOffset = -1500;
		
		int iEnemyStation = (mGameHeroChar.m_iHeroCurrentPlayLevel  / 20 + 1);
		
		SetupEnemyBase();
		// Repeats the bound SetupEnemyBase already set, using the same station formula.
		SetSceneMaxPos((int) (this.dEnemyStartLocation - (iEnemyStation-1)*dEnemyStructOffset) );
		int iEnemyFactor1 = 1;
		int iEnemyFactor2 = 1;
		int iEnemyFactor3 = 1;
		
		if(mGameHeroChar.m_iHeroCurrentPlayLevel>= 5)
		{
			iEnemyFactor1 = 1;
			iEnemyFactor2 = 1;
			iEnemyFactor3 = 1;
		}
		if(mGameHeroChar.m_iHeroCurrentPlayLevel>= 8)
		{
			iEnemyFactor1 = 1;
			iEnemyFactor2 = 1;
			iEnemyFactor3 = 2;
		}
		
		
		if(mGameHeroChar.m_iHeroCurrentPlayLevel <3) // spawn melee enemy
		{
			for(int i = 0;i<1*iEnemyFactor1;i++)
			{
				EnemyMeleeLevel1 oEnemyChar = new EnemyMeleeLevel1();
				oEnemyChar.InitializeChar(mContext);

				float fMoveOffset = MathUtils.RANDOM.nextFloat() * 50; 
				oEnemyChar.m_dCharPosition = this.dEnemyStartLocation - fMoveOffset;
		    	mScene.attachChild(oEnemyChar.m_oCharSprite);
				oEnemyChar.InitializeSkill();
				oEnemyChar.m_oCharSprite.setPosition(oEnemyChar.m_oCharSprite.getX(), oEnemyChar.m_oCharSprite.getY()-(1-i)*5);
				oEnemyChar.m_listEnemy = m_listFriend;
				this.m_listEnemy.add(oEnemyChar);
			}
		}
		else
			if(mGameHeroChar.m_iHeroCurrentPlayLevel <6) // spawn level 1 enemy
			{
				for(int i = 0;i<1*iEnemyFactor2;i++)
				{
					EnemyLevel1Char oEnemy = new EnemyLevel1Char();
					oEnemy.m_dCharBaseLevel = (this.mGameHeroChar.m_iHeroCurrentPlayLevel/10) * 20;
					oEnemy.InitializeChar(mContext);
					float fMoveOffset = MathUtils.RANDOM.nextFloat() * 50; 
					oEnemy.m_dCharPosition = this.dEnemyStartLocation - fMoveOffset;
			    	mScene.attachChild(oEnemy.m_oCharSprite);
					oEnemy.InitializeSkill();
					oEnemy.m_dCharPosition = oEnemy.m_dCharPosition - fMoveOffset;
					oEnemy.m_oCharSprite.setPosition(oEnemy.m_oCharSprite.getX(), oEnemy.m_oCharSprite.getY()-(1-i)*5);
					oEnemy.m_listEnemy = m_listFriend;
					this.m_listEnemy.add(oEnemy);
				}
			}
			else
				if(mGameHeroChar.m_iHeroCurrentPlayLevel >=6) // spawn spike tortoise
				{
					for(int i = 0;i<1*iEnemyFactor3;i++)
					{
						EnemySpikeTortoise oEnemyTortoise = new EnemySpikeTortoise();
						oEnemyTortoise.InitializeChar(mContext);
						float fMoveOffset = MathUtils.RANDOM.nextFloat() * 50; 
						oEnemyTortoise.m_dCharPosition = this.dEnemyStartLocation - fMoveOffset;
				    	mScene.attachChild(oEnemyTortoise.m_oCharSprite);
				    	oEnemyTortoise.InitializeSkill();
						// The tortoise sprite is additionally drawn 150 px left of where its
						// position would place it.
						oEnemyTortoise.m_oCharSprite.setPosition(oEnemyTortoise.m_oCharSprite.getX()-150, oEnemyTortoise.m_oCharSprite.getY()-(1-i)*5);
						oEnemyTortoise.m_listEnemy = m_listFriend;
						this.m_listEnemy.add(oEnemyTortoise);
					}
				}

		
	}
	
	
	
	protected void LoadBackground()
	{
		mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
		mAutoParallaxMidTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
		mAutoParallaxMid2Texture = new BitmapTextureAtlas(2048, 512, TextureOptions.DEFAULT);
		mAutoParallaxMid3Texture = new BitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);		
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
		
		
	    mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxBackgroundTexture, mContext, "BackgroundMovingL1a.png", 0, 0);
	    mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMidTexture, mContext, "BackgroundMovingSky1.png", 0, 0);		
	    mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "BackgroundStatic2.png", 0, 0);
		
		 
	    mParallaxLayerMid2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMid2Texture, mContext, "BackgroundMovingL2a.png", 0, 0);		
	    mParallaxLayerMid3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxMid3Texture, mContext, "BackgroundMovingL3a.png", 0, 800);		
		
		
		
		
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
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.CreateMenuDialog();
    	
	    LoadBackground();
	    
	    
	    mEngine.getTextureManager().loadTextures(mAutoParallaxBackgroundTexture);	
	    mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);	
	    mEngine.getTextureManager().loadTextures(mAutoParallaxMidTexture);
	    mEngine.getTextureManager().loadTextures(mAutoParallaxMid2Texture);	
	    mEngine.getTextureManager().loadTextures(mAutoParallaxMid3Texture);	
  
	    mGameHeroChar.LoadResource();
	    mHeroBaseChar.LoadResource();
	    
	    for(int i = 0;i<this.m_listAllCharList.size();i++)
	    {
	    	this.m_listAllCharList.get(i).LoadResource();
	    }
	    
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("font/");
        FontFactory.setAssetBasePath("font/");
        
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mListBitmapTexture.add(this.mFontTexture);
        // Uses a system typeface rather than an asset, so the font base path does not affect it.
        this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 15*MyDotaActivity.m_dScale, true, android.graphics.Color.WHITE);

        
        this.mFontTimerTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mListBitmapTexture.add(this.mFontTimerTexture);
        this.mFontTimer = FontFactory.createFromAsset(this.mFontTimerTexture, mContext, "AnnabelScript.ttf", 100*MyDotaActivity.m_dScale, true, android.graphics.Color.WHITE);
                
        // Font atlases are loaded before the fonts are registered with the font manager.
        mEngine.getTextureManager().loadTexture(this.mFontTexture);
        mEngine.getTextureManager().loadTexture(this.mFontTimerTexture);
        
        
        
        mActivity.getFontManager().loadFont(this.mFont);
        mActivity.getFontManager().loadFont(this.mFontTimer);
        
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		boolean bHandleEvent = false;
         
         if(this.mGameHeroChar != null )
         {
        	 if(this.mGameHeroChar.m_bFreeze )
        		 return true;
        	 this.mGameHeroChar.onSceneTouchEvent(pScene, pSceneTouchEvent);
         }
         
         if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
 		{
         	if(this.m_bFirstDown)
         	{
         		// Only drags that follow a down are timed, so the up handler can measure the gap
         		// since the finger last moved.
         		this.m_iMoveEventTime = pSceneTouchEvent.getMotionEvent().getEventTime();
         	}
         	bHandleEvent = true;
 		}
         else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
 		{
        	 this.m_bFirstDown = true;
        	 m_dXDown = pSceneTouchEvent.getX();
        	 m_dYDown = pSceneTouchEvent.getY();
        	 bHandleEvent = true;
 		}
         else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
 		{
        	 // calculate the time difference between the last move and the up
        	 long iDiffTime = pSceneTouchEvent.getMotionEvent().getEventTime() -m_iMoveEventTime;
        	 m_bFirstDown = false;
        	 double dCurrXDown = pSceneTouchEvent.getX();
        	 double dCurrYDown = pSceneTouchEvent.getY();
        	 
        	 double dXdiff =  dCurrXDown-m_dXDown;
        	 double dYDiff =  dCurrYDown-m_dYDown;
        	 mGameHeroChar.GetMovementSpeed(); 
        	 
        	 // A swipe counts only if the finger lifted within one second of its last move.
        	 if(iDiffTime < 1000)
        	 {
        	 
	        	 if(Math.abs(dXdiff)>50)
	        	 {
	        		 // For a down at (500,400) and up at (300,420), dx is -200 and the slope -0.1.
	        		 // That is mostly horizontal and leftward, so the direction becomes 1; a
	        		 // rightward swipe gives -1.
	        		 double dSlope = dYDiff/dXdiff;
	        		 if(Math.abs(dSlope)<1)
	        		 {
	        		 	if(dXdiff<0)
	        			 mGameHeroChar.m_iDirection = 1;
	        		 	else
	        			 mGameHeroChar.m_iDirection = -1;
	        		 }
	        			 
		        	 mGameHeroChar.Animate();
	        	 }
	        	 else 
	        	 {
	        		if(Math.abs(dYDiff)>50)
	           	 	{
	        			// With dx of 0 the division gives Infinity, which still passes the slope
	        			// test, so a purely vertical swipe stops the animation.
	        			double dSlope = dYDiff/dXdiff;
	        			if(Math.abs(dSlope)>1)
	            		 {
	        				m_iDirection = 0;
	            		 }
	        			
	        			if(m_iDirection == 0)
	        				mGameHeroChar.StopAnimation();
	           	 	}
	        	 }
        	 }
        	 
        	 bHandleEvent = true;
 		}
		return bHandleEvent;
	}
	


	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void onUpdate(float pSecond)
	{
		if(mGameHeroChar != null)
		{
			m_dTutorialTimeCount +=pSecond;

			// After one accumulated second the tutorial is checked exactly once; on level 1 it
			// pauses the game and opens.
			if(m_dTutorialTimeCount > 1)
			{
				if(m_bShowTutorialFirstTime == false )
				{
					if(mGameHeroChar.m_iHeroCurrentPlayLevel == 1)
					{
						m_bGamePause = true;
						ShowTutorial();						
					}
					m_bShowTutorialFirstTime = true;
				}
			}
			if(this.listEndLifeParticleSystem != null)
			{
				// Expired systems go into a separate list and are removed after the loop, so
				// removing them does not shift indices mid-iteration.
				List<BaseDeadParticleSystem> listDeadParticleToRemove = new ArrayList();
				for(int i=0;i<this.listEndLifeParticleSystem.size();i++)
				{
					// Each system's age is checked before it is incremented, so it is detached on
					// the first frame its age is already above 0.3 s.
					if(this.listEndLifeParticleSystem.get(i).m_fEndLifeCount>0.3F)
					{
						this.listEndLifeParticleSystem.get(i).m_ParticleSystem.detachSelf();
						listDeadParticleToRemove.add(listEndLifeParticleSystem.get(i));
					}
					
					this.listEndLifeParticleSystem.get(i).m_fEndLifeCount = this.listEndLifeParticleSystem.get(i).m_fEndLifeCount + pSecond;
				}
				
				for(int i = 0;i<listDeadParticleToRemove.size();i++)
					this.listEndLifeParticleSystem.remove(listDeadParticleToRemove.get(i));
			}
			
			
			
			
			
			if(m_bGamePause == false && m_bPause==false && m_bLoadDone)
			{
				
				
				m_dTimeCount+=pSecond;
				
				
				
				
				this.m_dGameTimerCount += pSecond;
				// blink the timer text once the remaining time is critical
				if( this.m_dGameTimerCount>0.5 && m_dTimeoutTime < this.m_dCriticalTime && m_dTimeoutTime>0)
				{
					m_TextTimer.setText("");
				}
				
				if(m_dGameTimerCount >1)
				{
					this.m_dTimeoutTime-=1;
					
					
					
					if(m_dTimeoutTime < this.m_dCriticalTime)
					{
						m_TextTimer.setColor(1, 0, 0);
					}
					
					// The text stops changing at "00:00" while the counter keeps going negative,
					// which triggers the loss branch below.
					if(m_dTimeoutTime>=0)
					{
						m_TextTimer.setText(formatTimeIntoMMSS((int) m_dTimeoutTime));
					}
					
					
					m_dGameTimerCount = 0;
				}
					
				
				
				
				
				// Updates are batched to at most 30 per second; shorter frames return early here
				// and skip the rest of this tick, including the outcome checks.
				double dMaxRate = 0.03333333333333f;
				
				if(m_dTimeCount < dMaxRate )		             
		             return;	             
				float f = (float)m_dTimeCount;
				m_dTimeCount = 0;
				this.mScene.m_bDraw = true;
				if(mGameHeroChar!= null)
				{
					mGameHeroChar.onUpdate(f);
				}	
				
				if(mHeroBaseChar!= null)
					mHeroBaseChar.onUpdate(f);
				
				if(m_listFriend != null)
				{
						// The hero and the base were already updated above, so skipping them keeps
						// each friend to one update per tick.
						for(int i = 0;i<m_listFriend.size();i++)
						{
							// The hero and the base are skipped because they were already updated
							// above.
							if(m_listFriend.get(i) != mGameHeroChar && m_listFriend.get(i) != mHeroBaseChar)
								m_listFriend.get(i).onUpdate(f);
						}
					
				}
				
				// Wave time advances by the same batched step the characters received.
				m_dSecond+=f;
				SpawnEnemies();
				if(m_listEnemy != null)
				for(int i = 0;i<m_listEnemy.size();i++)
				{
					m_listEnemy.get(i).onUpdate(f);
				}	
				
				
				// determine if any enemy base is still standing
				
				
				boolean bAllEnemyBaseDestroyed = true;
				
				if(m_listEnemy != null)
					for(int i = 0;i<m_listEnemy.size();i++)
					{
						if(m_listEnemy.get(i).m_bStaticChar)
						{
							bAllEnemyBaseDestroyed = false;
						}
					}
				
				if(bAllEnemyBaseDestroyed)
				{
					m_bEnemyBaseDestroyed = true;
				}
				
				// Victory needs the base gone and every enemy cleared for more than 3 s. The
				// hero's skill gain is then updated and its play level and base level both move to
				// the next level.
				if(m_bEnemyBaseDestroyed && m_listEnemy.size()<=0)
				{
					m_dEndTimeCount += f;
					
					if(m_dEndTimeCount>m_dEndWaitTime)
					{
						mActivity.ReceivePressEvent("LEVEL_VICTORY_COMPLETE");
						this.mGameHeroChar.updateSkillGain(true);
						this.mGameHeroChar.m_iHeroCurrentPlayLevel++;
						MyDotaActivity.mGameHeroChar.m_dCharBaseLevel = mGameHeroChar.m_iHeroCurrentPlayLevel;
						m_dEndTimeCount = 0;
					}
				}
				
				// Defeat applies when no static friend remains, or when the countdown has gone
				// below zero. It also applies when the hero has died at least once. In each case
				// it is reported after more than 3 s.
				boolean bAllFriendBaseDestroyed = true;
				
				if(m_listFriend != null)
					for(int i = 0;i<m_listFriend.size();i++)
					{
						if(m_listFriend.get(i).m_bStaticChar)
						{
							bAllFriendBaseDestroyed = false;
						}
					}
				
				if(!bAllFriendBaseDestroyed && !(m_dTimeoutTime < 0))
				{
					if(mGameHeroChar != null)
					{
						if(mGameHeroChar.m_iDieCount >= 1)
						{
							this.m_dEndTimeCount += f;
							if(this.m_dEndTimeCount > this.m_dEndWaitTime)
							{
								mActivity.ReceivePressEvent("LEVEL_VICTORY_FAIL");
								m_dEndTimeCount = 0;
							}
							
						}
					}
				}
				else
				{
					m_dEndTimeCount +=f;
					if(this.m_dEndTimeCount > this.m_dEndWaitTime)
					{
						mActivity.ReceivePressEvent("LEVEL_VICTORY_FAIL");
						m_dEndTimeCount = 0;
					}
				}	
				// Skill indexes are reset and children re-sorted after all movement, so draw order
				// reflects this tick's changes.
				SetSkillIndex();
				mScene.sortChildren();
			}
		}
		
	}

	@Override
	public void onLoadComplete() {
		this.m_bLoadDone = true;
	}
	
	private String formatTimeIntoMMSS(int secsIn)
	{
	// formatted as MM:SS
	int remainder = secsIn % 3600,
	minutes = remainder / 60,
	seconds = remainder % 60;
	
	return (minutes<10?"0":"") + minutes + ":" + (seconds<10?"0":"") + seconds ;
	
	}

	@Override
	public void DestroyScene() {
		
	}
	
	@Override
	public boolean DetachObject()
	{
		// destroy all objects in the enemy and friend lists except the hero
		if(m_listEnemy != null)
		for(int i = 0;i<m_listEnemy.size();i++)
		{
			if(m_listEnemy.get(i) != null)
				m_listEnemy.get(i).DestroyObject();
		}
		if(m_listFriend != null)
		for(int i = 0;i<m_listFriend.size();i++)
		{
			if(m_listFriend.get(i) != null && m_listFriend.get(i)!= mGameHeroChar)
				m_listFriend.get(i).DestroyObject();
		}
		
		super.DetachObject();
		return true; 
	}
}
