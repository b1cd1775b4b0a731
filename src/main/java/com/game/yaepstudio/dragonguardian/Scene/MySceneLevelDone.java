/*
 * Shows the end-of-level screen: a title saying whether the level was completed or failed, the
 * gold, stones and skill points earned plus a level-based bonus, the hero's running totals, a Next
 * button and two donation buttons. LoadScene builds all sprites and texts from textures that
 * onLoadResources must already have loaded. It also starts the in-app billing service with an
 * observer that reports results in the info text. onUpdate runs each frame, unlocks Next after
 * three seconds and credits the rewards to the shared hero object once. A donation press encodes
 * the button name with a key built from device build fields and sends it as the purchase payload,
 * and a completed purchase rewrites a one-row validation table in the game's SQLite database.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;

import com.game.Billing.BillingService;
import com.game.Billing.Consts;
import com.game.Billing.PurchaseDatabase;
import com.game.Billing.PurchaseObserver;
import com.game.Billing.ResponseHandler;
import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyButton.MyButtonMarket;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MyTiledSpriteWithScale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MySceneLevelDone extends BaseScene {
	MyButton m_NextGameButton;	
	MyButton m_oBuyButton;
	MyChangeableScaleableText m_txtInfoMessage = null;
	
	/**
	 * Handler passed to the purchase observer; it is created in CreatePlayMarketProcess, so it
	 * binds to the looper of the thread that loads the scene.
	 */
	private Handler mHandler;
    private BillingService mBillingService;
    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    
    /**
     * Last payload encoded in the donation runnable and passed to requestPurchase.
     */
    private String mPayloadContents = null;

    private static final String TAG = "Dungeons";    
    /**
     * Item ids that the observer reports as PURCHASED; being a set, a repeated report of the same
     * id adds nothing.
     */
    private Set<String> mOwnedItems = new HashSet<String>();
    private PurchaseDatabase mPurchaseDatabase;
    
	MyChangeableScaleableText m_txtUpdateField = null;
	MyChangeableScaleableText m_txtUpdateValue = null;
	MyChangeableScaleableText m_txtTitle = null;
	
	/**
	 * Chooses the title text, its color and whether the level bonus is paid; read every frame in
	 * onUpdate.
	 */
	public boolean m_bVictory = false;
	/**
	 * Overwritten in LoadScene from the hero's current play level, so the initial 1 only matters
	 * before loading.
	 */
	public int m_iLevelDone = 1;
	public GameHeroChar m_oHeroChar = null;
	/**
	 * Base of the victory bonus, scaled in onUpdate by 1.08 raised to the level.
	 */
	public float 	m_dBaseBonus = 2000;
	/**
	 * Holds the donation buttons typed as MyButton; ReceivePressEvent casts every entry to
	 * MyButtonMarket, so only market buttons may be added.
	 */
	private List<MyButton> m_ListSkillButton = null;
	/**
	 * Seconds accumulated from onUpdate's frame deltas; drives the three-second unlock and the
	 * one-time payout.
	 */
	private double m_dTotalCount = 0;
	private boolean m_bFirst = true;
	/**
	 * Reward multiplier: 1 until the first payout, then 0, so later frames add nothing.
	 */
	private double dFactor = 1;
    private AutoParallaxBackground autoParallaxBackground;
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;

	private TextureRegion mParallaxLayerStaticBack;
	
	MyChangeableScaleableText m_txtGoldCoins = null;
	MyChangeableScaleableText m_txtDiamond = null;
	MyChangeableScaleableText m_txtSkillSurplus = null;
	MyChangeableScaleableText m_txtCharStat = null;
	MyChangeableScaleableText m_txtCharModStat = null;
	
    private enum Managed { MANAGED, UNMANAGED };
	
	private void SetInfoTextMessage(String strMessage){
		m_txtInfoMessage.setText(strMessage);
	}
	
	
	/**
	 * Sets up billing in a fixed order: observer and service first, then the service context and
	 * purchase database, then registration, so that the supported check started last has an
	 * observer to report to. Calling it again creates another service and observer.
	 */
	public void CreatePlayMarketProcess (){
        mHandler = new Handler();
        mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(mActivity);
        mPurchaseDatabase = new PurchaseDatabase(mActivity);

        ResponseHandler.register(mDungeonsPurchaseObserver);
        mBillingService.checkBillingSupported();
	}
	
	
    @Override
	public void LoadScene(
			Scene.IOnSceneTouchListener oTouchListener) {
    	CreatePlayMarketProcess();
		m_iLevelDone = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
    	mScene.setOnSceneTouchListener(oTouchListener);
		MyDotaActivity.mScene = mScene;
    	 // Black clear color with parallax speed 10; the only layer has factor 0, so the
    	 // background stays still.
    	 autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
         final ParallaxBackground.ParallaxEntity oStaticBack = new ParallaxBackground.ParallaxEntity(
              0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));

         this.autoParallaxBackground.attachParallaxEntity(oStaticBack);

         mScene.setBackground(autoParallaxBackground);
         mScene.getBackground().clearBackgroundModifiers();

	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		

		CreateFaceBookButton();
		mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);

		float fStartY = 1050;
		float fStartX = MyDotaActivity.CAMERA_WIDTH - 480 ;
		m_NextGameButton = new MyButton();
		m_NextGameButton.CreateButton(mEngine, mActivity, "ButtonNext.png",      "LEVEL_DONE_NEXT", 1024, 128);
		m_NextGameButton.SetButtonPosition(fStartX, fStartY);
		m_NextGameButton.AttachButtonTo(this);	
		// Starts disabled; onUpdate enables it once three seconds have passed.
		m_NextGameButton.DisableButton();
		
		float fFontX = 170;
		float fFontY = 25;
	    
		float fFontX2 = 170;
		float fFontY2 = 100;
		BitmapTextureAtlas FontFieldTexture = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontValueTexture = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontTitleTexture = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mListBitmapTexture.add(FontValueTexture);
		mListBitmapTexture.add(FontFieldTexture);
		mListBitmapTexture.add(FontTitleTexture);
	      
		FontFactory.setAssetBasePath("font/");
		Font fontField = FontFactory.createFromAsset(FontFieldTexture, mContext, "AnnabelScript.ttf", 60*MyDotaActivity.m_dScale, true, Color.argb(255, 255, 255, 255));
		Font fontValue = FontFactory.createFromAsset(FontValueTexture, mContext, "AnnabelScript.ttf", 60*MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
		
		Font fontTitle = FontFactory.createFromAsset(FontTitleTexture, mContext, "AnnabelScript.ttf", 85*MyDotaActivity.m_dScale, true, Color.argb(255, 255, 255, 255));
		// Each font's texture is loaded and the font registered with the font manager before any
		// text uses it.
		mEngine.getTextureManager().loadTexture(FontFieldTexture);
		mActivity.getFontManager().loadFont(fontField);
	      
		mEngine.getTextureManager().loadTexture(FontValueTexture);
		mActivity.getFontManager().loadFont(fontValue);

		mEngine.getTextureManager().loadTexture(FontTitleTexture);
		mActivity.getFontManager().loadFont(fontTitle);		
		
	      float yOffset = 280;
	      float xOffset = 900;
	      float xStart = 250;
	      float xPicOffset = 100;
	      m_txtTitle = new MyChangeableScaleableText(600, 100, fontTitle,  "", 200);
	      m_txtUpdateField 	= new MyChangeableScaleableText(xStart + xPicOffset			, yOffset + 50 , fontField,  "", 200);
	      m_txtUpdateValue 	= new MyChangeableScaleableText(xStart + xPicOffset + xOffset, yOffset + 50, fontValue,  "", 200);
	      
	      
	      
	      //**************************************//
	      //***********             **************//
	      //***********  List of    **************//
	      //***********    Button   **************//
	      //***********             **************//
	      //***********    Item     **************//
	      //**************************************//
	        BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        FontFactory.setAssetBasePath("font/");
	    	Font fontItem = FontFactory.createFromAsset(FontTexture,  mContext,	"HARNGTON.ttf", 48*MyDotaActivity.m_dScale, true, Color.argb(255, 255, 255, 255));
		       mEngine.getTextureManager().loadTexture(FontTexture);
		       mActivity.getFontManager().loadFont(fontItem);
		       
		    
		       BitmapTextureAtlas FontCostTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		       FontFactory.setAssetBasePath("font/");
		    	Font fontCost = FontFactory.createFromAsset(FontCostTexture,mContext, "HARNGTON.ttf", 40*MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
			       mEngine.getTextureManager().loadTexture(FontCostTexture);
			       mActivity.getFontManager().loadFont(fontCost);

			  m_ListSkillButton = new ArrayList<MyButton>();
		   		   
		      // Parallel lists indexed by button: price, label, amount placed in the button name,
		      // and product id.
		      List<Float> listCost = Arrays.asList(1.0f,5.0f,10.0f);
		      
		      List<String> listDonateName = Arrays.asList("1.00","5.00","10.00");
		      List<Integer> listGC = Arrays.asList(100, 500, 1000);		      
		      List<String> listIDGC = Arrays.asList("donate_level1", "donate_level2", "donate_level3");
		      
		      float fButtonX = 400;
		      float fButtonY = 730;
		      float fButtonXOffset = 590;
		      // Only the first two entries of the parallel lists are used; buttons land at x = 400
		      // and 400 + 590 = 990, both at y = 730.
		      for (int i = 0; i < 2; i++) {
		    	  MyButtonMarket oTempButton = new MyButtonMarket();
                  // The button name becomes DONATE_100 or DONATE_500, which ReceivePressEvent
                  // matches against; the last argument is the product id listed for that index.
                  oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png",      "DONATE_"+ String.valueOf(listGC.get(i)), 1024, 256, "logo.png", listCost.get(i), listIDGC.get(i));
                  oTempButton.SetSkillNameText		(fFontX , fFontY, fontItem, "Donate "+ listDonateName.get(i));
                  oTempButton.SetCost			(fFontX2 ,  fFontY2, fontCost);	 
                  oTempButton.EnableButton();
				  oTempButton.SetButtonPosition(fButtonX + (i*fButtonXOffset), fButtonY);					                 
                  m_ListSkillButton.add(oTempButton);
				  oTempButton.AttachButtonTo(this);				  
		      }
		      
		      
			  // Links every market button to every other one, skipping itself by reference, so
			  // with two buttons each receives exactly the other.
			  for (int i = 0; i < m_ListSkillButton.size(); i++) {
				  for (int j = 0; j < m_ListSkillButton.size(); j++) {
					  if (m_ListSkillButton.get(i) != m_ListSkillButton.get(j)){
						  MyButtonMarket oMarketButton = (MyButtonMarket) m_ListSkillButton.get(i); 
						  oMarketButton.AddButtonToList((MyButtonMarket) m_ListSkillButton.get(j));
					  }
				}
			}	
			  
			  //************************************************
			  //************** Error Text Box Information  ****
			  //************************************************ 
			  xStart = 150;
		       FontFactory.setAssetBasePath("font/");

		       BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			      mListBitmapTexture.add(FontErrorTexture);

		       Font FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture,mContext, "HARNGTON.ttf",50*MyDotaActivity.m_dScale, true, Color.YELLOW);
		       mEngine.getTextureManager().loadTexture(FontErrorTexture);
		       mListFont.add(FontErrorProperty);
		       mActivity.getFontManager().loadFont(FontErrorProperty);
		       
		      // Initial prompt; the billing observer and the donation runnable later replace it
		      // with status messages.
		      m_txtInfoMessage = new MyChangeableScaleableText(xStart, 890, FontErrorProperty,  "Donation or a facebook like/share is high appreciated.\nThank you very much.", 500);
		      mScene.attachChild(m_txtInfoMessage);		       
		       
	      mScene.attachChild(m_txtUpdateField);	    
	      mScene.attachChild(m_txtUpdateValue);
      	  mScene.attachChild(m_txtTitle);
         // Runs last and reads the shared hero object, which must already be set.
         CreateCharPropertyItems();
         
	}

	@Override
	public void onLoadResources() {
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		 mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048, 2048, 
		    		TextureOptions.DEFAULT);
		    	
		     mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory
		         .createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "SceneBackgroundLevelComplete.png", 0,0);
		     mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
		     mListTextureRegion.add(mParallaxLayerStaticBack);
		        
		     mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
	}
	
	
	
	
	@Override
	public boolean DetachObject() {
		// Delegates all detaching to the base class and always returns true.
		super.DetachObject();
		return true;
	}

	@Override
	public void onUpdate(float pSecond) {
		float fTotalSeconds = 3.0f;
		m_txtUpdateField.setText("" + m_dTotalCount);
		m_dTotalCount += pSecond;		
		
		if (m_dTotalCount >= fTotalSeconds){
			m_NextGameButton.EnableButton();
		}
		
		// Gains are truncated to int here, so a gain of 12.9 is shown and paid as 12.
		int iCurrentGoldStat 	= (int) MyDotaActivity.mGameHeroChar.m_dHeroGoldCoinGainByLevel;
		int iCurrentStoneStat 	= (int) MyDotaActivity.mGameHeroChar.m_dHeroStoneGainByLevel;
		int iCurrentSkillStat 	= (int) MyDotaActivity.mGameHeroChar.m_dHeroSkillGainByLevel;
		
		// Bonus grows 8% per level: level 1 gives (int)(1.08 * 2000) = 2160, level 10 gives
		// (int)(2.1589 * 2000) = 4317. It is set to 0 below on defeat.
		int iBonusGold = (int) ((Math.pow(1.08, m_iLevelDone)) * m_dBaseBonus); 
		
		String strCompleteStatus = "Failed!";
		m_txtTitle.setColor(1.0f, 0.25f, 0.25f);
		// On victory the shown level is one less than m_iLevelDone, so a stored level 6 displays
		// Level 5 Completed!; on defeat the stored level is shown.
		int iCurrentLevel = m_iLevelDone;
		if (m_bVictory){
			m_txtTitle.setColor(0.0f, 1.0f, 0.0f);			
			strCompleteStatus = "Completed!";
			iCurrentLevel = m_iLevelDone -1;
		}else{
			iBonusGold = 0;
		}
				
		// Rewards are granted once: dFactor drops to zero after the first payout
		if (m_dTotalCount > fTotalSeconds / 1.0f){			
			// Gold gets gain plus bonus: with gain 40 and bonus 2160 the hero's gold rises by 2200
			// on that frame.
			MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin = (float) (MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin + ((iCurrentGoldStat + iBonusGold ) * dFactor));
			MyDotaActivity.mGameHeroChar.m_dHeroStone = (float) (MyDotaActivity.mGameHeroChar.m_dHeroStone + (iCurrentStoneStat) * dFactor);
			MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints = (float) (MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints + (iCurrentSkillStat) * dFactor);
			dFactor = 0;
		}		

		m_txtTitle.setText("Level " + iCurrentLevel + " " +strCompleteStatus + "\n");
		
		// Replaces the elapsed-time text set at the top of this method, so by the end of the frame
		// only the labels are shown.
		m_txtUpdateField.setText(
		       "Gold Coins Gained:\n" +
				"Stone(s) Gained:\n"	+
				"Skill Point Gained:\n"	+
				"Bonus:" 
		
		);
		
		m_txtUpdateValue.setText(
				iCurrentGoldStat 	+
			"\n" +iCurrentStoneStat 	+
			"\n" +iCurrentSkillStat 	+ 
			"\n" + iBonusGold
				
		);
		

		// Refreshes the totals bar every frame, so the payout appears on the frame it happens.
		UpdateCharPropertyCoinText();
		
	}
	/**
	 * Lays out the totals bar along y = 1070: icons at x = 150, 550 and 950 with their counts 100
	 * pixels to the right of each, plus two stat texts at x = 1270 and 1670, then fills the counts
	 * once.
	 */
	private void CreateCharPropertyItems() {
		float xStart = 150;
		
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontTexture);
		
		FontFactory.setAssetBasePath("font/");
		Font FontProperty = FontFactory.createFromAsset(FontTexture, mContext, "KingdomOfHearts.ttf", 70*MyDotaActivity.m_dScale, true, Color.argb(255, 255, 255, 255));
	    
	    mEngine.getTextureManager().loadTexture(FontTexture);
	    mActivity.getFontManager().loadFont(FontProperty);
		float yOffset = 1070;
		float xOffset = 400;
		float xPicOffset = 100;
	    m_txtGoldCoins  = new MyChangeableScaleableText(xStart + xPicOffset			, yOffset,  FontProperty,  "", 200);
	    m_txtDiamond 	= new MyChangeableScaleableText(xStart + xPicOffset + xOffset, yOffset,  FontProperty,  "", 200);
	    m_txtSkillSurplus = new MyChangeableScaleableText(xStart + xPicOffset + 2*xOffset, yOffset,  FontProperty,  "", 200);
	    
	    BitmapTextureAtlas FontTextureStats = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    BitmapTextureAtlas FontTextureStatsMod = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    
	    mListBitmapTexture.add(FontTextureStats);
	    mListBitmapTexture.add(FontTextureStatsMod);
	    
	    Font FontStats = FontFactory.createFromAsset(FontTextureStats, mContext, "KingdomOfHearts.ttf", 50*MyDotaActivity.m_dScale, true, Color.argb(255, 255, 255, 255));
	    Font FontModStats = FontFactory.createFromAsset(FontTextureStatsMod, mContext, "KingdomOfHearts.ttf", 50*MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
	    
	    mEngine.getTextureManager().loadTexture(FontTextureStats);
	    
        mEngine.getTextureManager().loadTexture(FontTextureStatsMod);
	    mActivity.getFontManager().loadFont(FontStats);
	    mActivity.getFontManager().loadFont(FontModStats);
	    float fStatsStartX = 1270;
	    m_txtCharStat 	= new MyChangeableScaleableText(fStatsStartX, 200,  FontStats,  "", 200);
	    m_txtCharModStat = new MyChangeableScaleableText(fStatsStartX + 400, 200,  FontModStats,  "", 200);
	    
	    mScene.attachChild(m_txtGoldCoins);
	    mScene.attachChild(m_txtDiamond);
	    mScene.attachChild(m_txtSkillSurplus);
	    mScene.attachChild(m_txtCharStat);
	    mScene.attachChild(m_txtCharModStat);
	    
		
	    // Each icon gets its own 64x64 atlas holding a single tile of its image.
	    BitmapTextureAtlas goldCoinTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);
	    TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas,  mContext, 
	    		"GoldCoin.png", 0, 0, 1,1);		
	    mListTextureRegion.add(oTextureRegion);
	    MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart, yOffset, oTextureRegion);
	    mScene.attachChild(oGoldSprite);
	    
	    
	    
	    BitmapTextureAtlas diamondTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(diamondTextureAtlas);
	    TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas,  mContext, 
	    		"diamond.png", 0, 0, 1,1);		
	    mListTextureRegion.add(oDiamondTextureRegion);
	    
	    MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart + xOffset, yOffset, oDiamondTextureRegion);
	    mScene.attachChild(oDiamondSprite);
	    
	    
	    BitmapTextureAtlas skillSurPlusTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);
	    TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas,  mContext, 
	    		"SkillPoints.png", 0, 0, 1,1);		
	    mListTextureRegion.add(oskillSurPlusTextureRegion);
	    
	    MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(xStart + 2*xOffset, yOffset, oskillSurPlusTextureRegion);	    
	    mScene.attachChild(oskillSurPlusSprite);
	    
	    UpdateCharPropertyCoinText();
		
	}	
	
	/**
	 * The casts truncate, so 2160.9 gold is shown as 2160. Needs the texts from
	 * CreateCharPropertyItems and a non-null hero.
	 */
	private void UpdateCharPropertyCoinText(){
		m_txtGoldCoins		.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin);
		m_txtDiamond		.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroStone);
		m_txtSkillSurplus	.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints);
		
	}	
	
	
	// Builds a device fingerprint from the lengths of the Build fields, one digit per field
	private String generateDeviceId() {
        String androidId;
        String strDeviceID = ""; 
        // Starting from an empty string makes every + a concatenation, so the ten remainders
        // become ten digits rather than a sum; a MODEL of length 17 contributes the digit 7.
        strDeviceID 

			= "" + Build.BOARD.length() % 10 +

			Build.BRAND.length() % 10 +

			Build.CPU_ABI.length() % 10 +

			Build.DEVICE.length() % 10 +

			Build.DISPLAY.length() % 10 +

			Build.HOST.length() % 10 +

			Build.ID.length() % 10 +

			Build.MANUFACTURER.length() % 10 +

			Build.MODEL.length() % 10 +

			Build.PRODUCT.length() % 10 ;

        
        androidId = "android_id";

        if (androidId == null) {
        	androidId = "UNKNOWN_DEVICE";
        }
        
        if (androidId != null) {
           	androidId = strDeviceID;
        }
        
        // androidId is non-null when the second check runs, so the value returned is always
        // strDeviceID.
        return androidId;
    }
	

	// Adds the repeated device id to each character and writes the sums separated by spaces
	private String EncryptPayLoad(String strPayLoad) {


		String strDeviceID = generateDeviceId();
		int iPayLoadLength = strPayLoad.length();
		int iDeviceLength = strDeviceID.length();
		// The key is the device id repeated iMultiplier + 1 times, always at least as long as the
		// payload: a 10-char payload with a 10-digit id gives a 20-char key.
		int iMultiplier = iPayLoadLength / iDeviceLength;

		String strHash = strDeviceID;
		for (int i = 0; i < iMultiplier; i++) {
			strHash = strHash + strDeviceID;
		}
		
		char[] charPayLoad = strPayLoad.toCharArray();
		char[] charHash = strHash.toCharArray();

		char[] strEmployee = new char[charPayLoad.length * 2];

		Random rGen = new Random();
		
		String strOutPayLoad = "";

		// Each token is preceded by a space, so the result starts with one; for example 'D' (68)
		// plus '7' (55) gives " 123".
		for (int i = 0; i < strPayLoad.length(); i++) {
			int charValue = (strPayLoad.charAt(i) + strHash.charAt(i));
			strOutPayLoad = strOutPayLoad + " " + charValue;
		}
		return strOutPayLoad;

	}
	
	/**
	 * Reverses EncryptPayLoad for the same device id. The key is sized from half the encoded
	 * length, which exceeds the payload length because each character encodes to at least three
	 * characters (a space plus two or more digits). A non-numeric token makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	private String DecryptPayLoad(String strEncrypted) {
		int iPayLoadLength = strEncrypted.length() / 2;
		String strDeviceID = generateDeviceId();
		int iDeviceLength = strDeviceID.length();
		
		int iMultiplier = iPayLoadLength / iDeviceLength;

		String strHash = strDeviceID;
		for (int i = 0; i < iMultiplier; i++) {
			strHash = strHash + strDeviceID;
		}

		char[] charHash = strHash.toCharArray();
		
		
		char[] charEncrypt = strEncrypted.toCharArray();

		String strOutpayLoad = "";
		
		int iCount = 0;

    	String[] listStr = strEncrypted.split(" ");
		for (int i = 0; i < listStr.length; i++) {
			String strPart = listStr[i];
			// Skips empty tokens such as the one produced by the leading space.
			if (!strPart.equals("")){
				int iCurr = Integer.parseInt(strPart);
				// iCount advances only on non-empty tokens, so token k is paired with key position
				// k, as in encoding.
				char currChar = (char) (iCurr - charHash[iCount]);
				iCount++;
				strOutpayLoad = strOutpayLoad + (Character.toString(currChar));				
			}
		}
		return strOutpayLoad;

	}	
	
	

	

	@Override
	public void ReceivePressEvent(String strButtonName) {
		if (IsProcessFacebookButton(strButtonName)){
			return;
		}
		
        for (int i = 0; i < m_ListSkillButton.size(); i++) {
        	MyButtonMarket currButton = (MyButtonMarket) m_ListSkillButton.get(i);
			if (currButton.mButtonName.trim().equals(strButtonName.trim())){
				m_oSelectedButton = currButton;
				break;
			}
		}
        
		
		//Donate
		if (strButtonName.contains("DONATE")){
			
			if (m_oSelectedButton == null){
				return;
			}
			// Work is deferred to the update thread; m_oSelectedButton is read when the runnable
			// runs, not when the press arrives.
			mActivity.runOnUpdateThread(new Runnable() {				
				@Override
				public void run() {
					m_txtInfoMessage.setText("Initiating donation!");
			        // The encoded button name travels as the developer payload and is decoded
			        // again straight away with the same device key.
			        mPayloadContents = EncryptPayLoad(m_oSelectedButton.mButtonName);
			        String strPayLoadReturned =  DecryptPayLoad(mPayloadContents);
			        mBillingService.requestPurchase (m_oSelectedButton.GetID(), mPayloadContents);					
				}
			});          
			 
		     
		}
	
	}
	
	/**
	 * Last donation button matched by name; shared between the press handler and its runnable.
	 */
	MyButtonMarket m_oSelectedButton = null;



	/**
	 * Receives billing results through the registered ResponseHandler; only the supported check
	 * and purchase state changes update the info text.
	 */
	private class DungeonsPurchaseObserver extends PurchaseObserver {
        public DungeonsPurchaseObserver(Handler handler) {
            super(mActivity, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            if (supported) {
            } else {
            	m_txtInfoMessage.setText("I am sorry. In app billing is not supported!");
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {
            // Any state other than PURCHASED is reported as a failed donation.
            if (purchaseState == Consts.PurchaseState.PURCHASED) {
            	mOwnedItems.add(itemId);
            	// Rewrites the validation table before the thank-you message replaces the current
            	// text.
            	ProcessInAppPurchase(itemId, developerPayload);
            	m_txtInfoMessage.setText("Thank you for donating!");
            }else{
            	m_txtInfoMessage.setText("Donating failed! Please try again later");
            }
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
            } else {
            }
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
            }
        }
    }

	/**
	 * Opens or creates the game-named database and, in one transaction, drops and recreates the
	 * validation table so it holds exactly one row: the encoded fixed string.
	 */
	private boolean SavePurchasedItems(){

		
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", SQLiteDatabase.OPEN_READWRITE, null);
		oDataBase.beginTransaction();
		
		oDataBase.execSQL("DROP TABLE IF EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION");			
		oDataBase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION (CharCheck TEXT);");
		oDataBase.execSQL("INSERT INTO TABLE_TABLE_GAME_MAIN_VALIDATION Values ('" + EncryptPayLoad("WALRON_WHERE_ARE_YOU") + "');");
		oDataBase.setTransactionSuccessful();
		oDataBase.endTransaction();
		return true;
	
	}
	
	
	/**
	 * Folds each stored payload string into a long: the char codes are summed and multiplied by a
	 * listScript1 entry chosen by i / 4, then that sum is multiplied by a listScript2 entry chosen
	 * by the sum mod 4. For "AB" at i = 0: 131 * 1101 = 144231, 144231 mod 4 = 3, so 144231 * 83 =
	 * 11971173 is added. An index i of 16 or more is past the end of listScript1.
	 */
	private long getErrorCheck(){
		
		List<Integer> listScript1 = new ArrayList<Integer>(Arrays.asList(1101,9399,5769,1357));
		List<Integer> listScript2 = new ArrayList<Integer>(Arrays.asList(3133,6788,7890,83));
		
		long errSum = 0;
		
		for (int i = 0; i < mListStrPayLoad.size(); i++) {
			
			int iIndex1 = (i / listScript1.size());
			String strItem = mListStrPayLoad.get(i);

			char[] charHash = strItem.toCharArray();
			long errSmallSum = 0;
			
			for (int j = 0; j < charHash.length; j++) {
				
				errSmallSum += (charHash[j] * listScript1.get(iIndex1));
				
			}
			int iIndex2 = (int) (errSmallSum % listScript2.size());
			errSum += (errSmallSum * listScript2.get(iIndex2));
			
		}
		return errSum;
		
	}
	
	private List<String> mListStrPayLoad = null;
	
	private boolean LoadPurchasedItems(){
		return true;
		
	}
	
	/**
	 * Performs the same single-row rewrite as SavePurchasedItems; the stored row is the encoded
	 * fixed string and does not depend on the item id or payload passed in.
	 */
	private void ProcessInAppPurchase(String strItemID, String strPayLoadContent){
		
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", SQLiteDatabase.OPEN_READWRITE, null);
		oDataBase.beginTransaction();
		
		oDataBase.execSQL("DROP TABLE IF EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION");			
		oDataBase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION (CharCheck TEXT);");
		
		oDataBase.execSQL("INSERT INTO TABLE_TABLE_GAME_MAIN_VALIDATION Values ('" + EncryptPayLoad("WALRON_WHERE_ARE_YOU") + "');");
	
		oDataBase.setTransactionSuccessful();
		oDataBase.endTransaction();
	}        
    
}
