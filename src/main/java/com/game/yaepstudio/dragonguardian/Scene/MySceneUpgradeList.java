/*
 * Builds and runs the hero upgrade screen: a static background, rows of currency and stat text, a
 * next button, an upgrade button, a market button and a 2×2 grid of skill upgrade buttons. All
 * numbers shown come from the shared hero object `MyDotaActivity.mGameHeroChar`, and upgrades
 * change that object directly. `onLoadResources` must run before `LoadScene`, because `LoadScene`
 * wraps the background region it loads in a sprite. `LoadScene` in turn creates the texts and
 * button list that `ReceivePressEvent` and `UpdateCharStat` write to. A press first shows the cost
 * of the selected skill. For the upgrade button it then spends gold and raises that skill's level,
 * and it always ends by refreshing the currency and stat texts.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.graphics.Color;

import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.CharProperty;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyButton.MyUpgradeButton;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MyTiledSpriteWithScale;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MySceneUpgradeList extends BaseScene
{	
	
	//---------------------------
	// Parallax Assets
	//---------------------------
	private AutoParallaxBackground autoParallaxBackground;
	/**
	 * Background atlas and region, filled in `onLoadResources` and wrapped in a sprite in
	 * `LoadScene`.
	 */
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
	private TextureRegion mParallaxLayerStaticBack;
	
	MyButton m_oEquipButton;
	MyButton m_oRemoveButton;
	MyButton m_oUpgradeButton;
	/**
	 * The four skill upgrade buttons in creation order (Armour, Attack Damage, Attack Speed,
	 * Movement Speed). It stays null until `LoadScene` runs, and `ReceivePressEvent` dereferences
	 * it without a check.
	 */
	private List<MyButton> m_ListUpgradeButton = null;
	
	private List<Float> m_SkillListX = null;
	private List<Float> m_SkillListY= null;
	private List<Boolean> mSkillListTrue = null;
	
	int m_iMaxSkill = 4;
	
	/**
	 * These texts stay null until `CreateCharPropertyItems` runs, so every setter that writes to
	 * them depends on `LoadScene` having run first.
	 */
	MyChangeableScaleableText m_txtDiamond = null;
	MyChangeableScaleableText m_txtSkillSurplus = null;
	MyChangeableScaleableText m_txtCharStat = null; 
	MyChangeableScaleableText m_txtCharModStat = null;
	MyChangeableScaleableText m_txtCharDescription = null;  
	MyChangeableScaleableText m_txtInfoMessage = null; 
	
	/**
	 * Writes to the yellow message line at (150, 800). Passing "" blanks the line, which is how
	 * each press clears the previous message.
	 */
	private void SetInfoTextMessage(String message)
	{
		m_txtInfoMessage.setText(message);
	}
	/**
	 * Creates four fonts, each on its own 256×256 atlas: white and yellow HARNGTON at 50, white
	 * and light-green MTCORSVA at 45, all multiplied by `m_dScale`. It then builds the currency
	 * row, the three stat columns and the message line, and attaches them to the scene. It
	 * finishes by loading the three icons and filling the texts from the hero.
	 */
	private void CreateCharPropertyItems()
	{
		//Create Font Content 
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		//Keep All BitmapTextureAtlas into A List of BitmapTextureAtlas 
		mListBitmapTexture.add(FontTexture);
		// The atlases are added to the base class's shared list, as every atlas created in this
		// scene is.
		mListBitmapTexture.add(FontErrorTexture);
		
		//Using FontFactory to create Font from File Given  
		FontFactory.setAssetBasePath("font/");
		
		// The asset path must be set to "font/" before these calls, because `createFromAsset`
		// resolves file names against it.
		Font FontProperty = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 50*MyDotaActivity.m_dScale, true, Color.WHITE);
		Font FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", 50*MyDotaActivity.m_dScale, true, Color.YELLOW);
		
		//Load Texture 
		mEngine.getTextureManager().loadTexture(FontTexture);
		// Each atlas is loaded into the texture manager before its font is registered with the
		// font manager; the same order is kept for all four fonts.
		mActivity.getFontManager().loadFont( FontProperty); 
		
		mEngine.getTextureManager().loadTexture(FontErrorTexture);
		mActivity.getFontManager().loadFont(FontErrorProperty);
		
		// ---------------------------------------------------------------
		//Setting Char Property of Coins, Diamond and Surplus Skill Points
		// ---------------------------------------------------------------
		float yOffset = 1070;
		// Currency row layout: icons sit at x = 150, 550 and 950, and the texts sit 100 to the
		// right of each (250, 650, 1050), all at y = 1070.
		float xOffset = 400;
		float xStart= 150;
		float xPicOffset = 100;
		m_txtGoldCoins = new MyChangeableScaleableText(xStart+xPicOffset, yOffset, FontProperty, "0", 200);
		m_txtDiamond = new MyChangeableScaleableText(xStart+xPicOffset + xOffset, yOffset, FontProperty, "0", 200);
		m_txtSkillSurplus = new MyChangeableScaleableText(xStart+xPicOffset+2*xOffset, yOffset, FontProperty, "0", 200);
		// The message line uses the yellow font and starts empty. Its last argument is 500,
		// against 200 for the other texts.
		m_txtInfoMessage = new MyChangeableScaleableText(xStart, 800, FontErrorProperty, "", 500);
		
		// ---------------------------------------------------------------
		//Setting Char Stat 
		// ---------------------------------------------------------------
		//Create Font Stat
		BitmapTextureAtlas FontTextureStats = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		//keep track the font texture
		mListBitmapTexture.add(FontTextureStats);
		
		BitmapTextureAtlas FontTextureStatsMod = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		//keep track the font texture
		mListBitmapTexture.add(FontTextureStatsMod);
		
		//Create Font 45 with white
		Font FontStats = FontFactory.createFromAsset(FontTextureStats, mContext, "MTCORSVA.ttf", 45*MyDotaActivity.m_dScale, true, Color.WHITE);
		//Create Font 45 with light green 125, 255, 125
		Font FontModStats = FontFactory.createFromAsset(FontTextureStatsMod, mContext, "MTCORSVA.ttf", 45*MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
		
		//load the font textures
		mEngine.getTextureManager().loadTexture(FontTextureStats);
		mEngine.getTextureManager().loadTexture(FontTextureStatsMod);
		//load the fonts
		mActivity.getFontManager().loadFont( FontStats); 
		mActivity.getFontManager().loadFont( FontModStats); 
		
		float fStatsStartX = 1250;
		// Three stat columns at y = 200: labels at x = 1250, current values at 1550, and previewed
		// values at 1670 in the green font.
		m_txtCharDescription = new MyChangeableScaleableText(fStatsStartX, 200, FontStats, "", 200); 
		m_txtCharStat = new MyChangeableScaleableText(fStatsStartX+300, 200, FontStats, "", 200); 
		m_txtCharModStat = new MyChangeableScaleableText(fStatsStartX+420, 200, FontModStats, "", 200);
		 
			//-----------------
			//Scene Attachment
			//-----------------
		mScene.attachChild(m_txtGoldCoins);
		mScene.attachChild(m_txtDiamond);
		mScene.attachChild(m_txtSkillSurplus);
		mScene.attachChild(m_txtCharDescription);
		mScene.attachChild(m_txtCharStat);
		mScene.attachChild(m_txtCharModStat);
		mScene.attachChild(m_txtInfoMessage);
		
		// Each icon gets its own 64×64 atlas and a 1×1 tiled region, so the sprite shows the whole
		// image as a single tile.
		BitmapTextureAtlas goldCoinTextureAtlas = new BitmapTextureAtlas( 64,  64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);
        TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas, mContext, "GoldCoin.png", 0,0, 1, 1);
        //keep track of texture region 
        mListTextureRegion.add(oTextureRegion);
        MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart, yOffset, oTextureRegion);
        mScene.attachChild(oGoldSprite);
        
     // ---------------------------------------------------------------
     //Create the remaining pictures of the stat row 
     // ---------------------------------------------------------------
		BitmapTextureAtlas diamondTextureAtlas = new BitmapTextureAtlas( 64,  64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(diamondTextureAtlas);
        TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas, mContext, "diamond.png", 0,0, 1, 1);
        //keep track of texture region 
        mListTextureRegion.add(oDiamondTextureRegion);
        MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart+xOffset, yOffset, oDiamondTextureRegion);
        mScene.attachChild(oDiamondSprite);
        
        BitmapTextureAtlas skillSurPlusTextureAtlas = new BitmapTextureAtlas( 64,  64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);
        TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas, mContext, "SkillPoints.png", 0,0, 1, 1);
        //keep track of texture region 
        mListTextureRegion.add(oskillSurPlusTextureRegion);
        MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(2*xOffset+xStart, yOffset, oskillSurPlusTextureRegion);
        mScene.attachChild(oskillSurPlusSprite);
        
        //now update the text information forthe character property 
        UpdateCharPropertyCoinText();
        // With "NONE", the preview column is written only if some property name appears in that
        // string; otherwise it keeps its initial empty text.
        UpdateCharStat("NONE");
        
         
	}
	
	/**
	 * Copies gold, stones and skill points from the hero into the three currency texts. The int
	 * casts drop any fraction, so 12.9 gold is shown as "12".
	 */
	private void UpdateCharPropertyCoinText()
	{
		//---------------
		//Gold Text
		//---------------
		m_txtGoldCoins.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin);
		
		//---------------
		//Stone Text
		//---------------
		m_txtDiamond.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroStone);
		
		//---------------
		//Skill Points
		//---------------
		m_txtSkillSurplus.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints);
		
		
	}
	/**
	 * Sets up the whole screen each time it is loaded. It installs the touch listener, publishes
	 * this scene through the static `MyDotaActivity.mScene` and attaches the static background. It
	 * then creates the next, Facebook, upgrade and market buttons, builds the texts via
	 * `CreateCharPropertyItems`, and lays out the four skill buttons with their name and level
	 * labels. Finally it gives each skill button a list of the other three.
	 */
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) 
	{
		//-----------------------------------------
		//1) Set OnTouchListener for this MainScene
		//-----------------------------------------
		IsFreeCoinIcon = true;
		// Touch events for this scene go to the listener passed in; `onSceneTouchEvent` below is a
		// separate path.
		mScene.setOnSceneTouchListener(oTouchListener); 
		//----------------------------------------------------
		//1.1) Reset the background Scene when re-load scene 
		//----------------------------------------------------
		MyDotaActivity.mScene = mScene;
		
		
		//-----------------------------------------
		//1.2) Config Parallax Background
		//-----------------------------------------
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10); 
		// A parallax factor of 0.0f means this layer never scrolls, even though the background's
		// change rate is 10, so the image stays fixed at (0, 0).
		final ParallaxBackground.ParallaxEntity oStaticBack = new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));
		//Set the background...
		autoParallaxBackground.attachParallaxEntity(oStaticBack);
		//------------------------------------
		//1.3) Let the Parallax do his job..
		//------------------------------------
		mScene.setBackground(autoParallaxBackground);
		// Clears any modifiers left on the background when the scene is loaded again.
		mScene.getBackground().clearBackgroundModifiers();
			
		// ------------------------------------
		//Used in loading next scene 
	    // ------------------------------------
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
			
	     BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	     mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
	     
	     //----------------------------------------------------------------------------
	     //Create and Attach button : Used to launch the next scene 
	     // ----------------------------------------------------------------------------
	     float fStartY = 1050;
	     // The next button is placed 480 left of the camera's right edge, at y = 1050.
	     float fStartX = MyDotaActivity.CAMERA_WIDTH - 480;
	     MyButton oNewGameButton = new MyButton();
	     // The second string is the name this button reports to `ReceivePressEvent`.
	     oNewGameButton.CreateButton(mEngine, mActivity, "ButtonNext.png", "UPGRADE_LIST_NEXT", 1024, 128);
		 oNewGameButton.SetButtonPosition(fStartX, fStartY);
		 oNewGameButton.AttachButtonTo(this);
		 
		 CreateFaceBookButton();
		
		// ---------------------------------------------------------------
		//Coins, Diamond, Skill Points and Char Stat
		// ---------------------------------------------------------------
		CreateCharPropertyItems();
		//---------------------
		//Calculate the position of the button 
		//---------------------
		float fButtonY = 850;
		float fButtonX = 100;
		float fButtonXOffset = 500;
		 m_oUpgradeButton = new MyButton();
		 m_oUpgradeButton.CreateButton(mEngine, mActivity, "ButtonUpgrade.png", "UPGRAD_LIST_UPGRADE", 1024, 128);
		 // The upgrade button sits at x = 100 + 2×500 = 1100 and the market button at 100 + 3×500
		 // = 1600, both at y = 850.
		 m_oUpgradeButton.SetButtonPosition(fButtonX + 2*fButtonXOffset, fButtonY);
		 m_oUpgradeButton.AttachButtonTo(this);
		 m_oUpgradeButton.EnableButton();
		 CreateMarketButton(fButtonX+3*fButtonXOffset, fButtonY); 

		 
	     //----------------------------
	     // Create Upgrade Buttons In The Center
	     //----------------------------
	     float fSkillButtonX = 100;
	     float fSkillButtonY = 250;
	     float fSkillButtonXOffset = 590;
	     float fSkillButtonYOffset = 160;
	     
	     //Font Initial 
	     float fFontX = 150;
	     float fFontY = 0;
	     float fFontX2 = 150;
	     float fFontY2 = 80;
			
	     //Create Buffer and Font list 
	     BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	     BitmapTextureAtlas FontTextureLevel = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	     FontFactory.setAssetBasePath("font/");
	   
	     // Skill names use white HARNGTON 48 and skill levels use green HARNGTON 45, each on its
	     // own atlas.
	     Font fontSkillName = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 48*MyDotaActivity.m_dScale, true, Color.WHITE);
	     Font fontSkillLevel = FontFactory.createFromAsset(FontTextureLevel, mContext, "HARNGTON.ttf", 45*MyDotaActivity.m_dScale, true, Color.GREEN);
	    
	     //Load Texture 
	     mEngine.getTextureManager().loadTexture(FontTexture);
	     mActivity.getFontManager().loadFont( fontSkillName); 
	     
	     mEngine.getTextureManager().loadTexture(FontTextureLevel);
	     mActivity.getFontManager().loadFont( fontSkillLevel); 
	     //Create button list
	     m_ListUpgradeButton = new ArrayList<MyButton>();
	     // Grid placement: k/2 gives the row and k%2 the column. k=0 → (100, 250), k=1 → (690,
	     // 250), k=2 → (100, 410), k=3 → (690, 410).
	     for(int k=0; k<4;k++)
	     {
	    	//two buttons per row
	    	float fButtonStartY = fSkillButtonY + fSkillButtonYOffset*(k/2);
	    	float fButtonStartX = fSkillButtonX + (k%2)*fSkillButtonXOffset;
	    	
	    	String strAssetName = "Armour" ;
	    	String strSkillName = "Armour";
	    	if(k==1)
	    	{
	    		strAssetName = "AttackDamage";
	    		strSkillName = "Attack Damage";
	    	}
	    	else if(k==2)
	    	{
	    		strAssetName = "AttackSpeed";
	    		strSkillName = "Attack Speed";
	    	}
	    	else if(k==3)
	    	{
	    		strAssetName = "Speedboot";
	    		strSkillName = "Movement Speed";
	    	}
	    	//Create Button 
	    	MyUpgradeButton oTempButton = new MyUpgradeButton();
	    	// The button name is derived from the display name. For example, k=3 gives asset
	    	// "Speedboot.png" and name "UPGRADE_LIST_MOVEMENT_SPEED". Press handling later finds
	    	// the matching property by looking for the property name inside this string.
	    	oTempButton.CreateNonTiledButton(mEngine, mActivity, strAssetName+".png" , 
 				   "UPGRADE_LIST_" + strSkillName.toUpperCase().replace(' ','_'), 1024, 256);
	    	
	    	oTempButton.SetButtonPosition(fButtonStartX, fButtonStartY);
	    	oTempButton.AttachButtonTo(this);
	    	
	    	//Set Skill Text Name 
	    	oTempButton.SetUpgradeNameText(fFontX, fFontY, fontSkillName, strSkillName);
	    	
	    	//Set Skill Text Level as stored for the hero char 
	    	int iLevel = (int)MyDotaActivity.mGameHeroChar.GetPropertyValue(strSkillName.toUpperCase().replace(' ', '_'), "LEVEL");
	    	oTempButton.SetUpgradeLevelText(fFontX2, fFontY2, fontSkillLevel, iLevel);
	    	
    	    m_ListUpgradeButton.add(oTempButton);
	     }
	    
	     //----------------
	     // update the list into each button
	     //----------------
	     //connect each button to another button 
	     for(int i = 0; i <m_ListUpgradeButton.size();i++)
	     {
	    	 //current button
	    	 MyUpgradeButton currButton = (MyUpgradeButton)m_ListUpgradeButton.get(i);
	    	 
	    	 // Each button receives every other button in list order (three each, twelve links in
	    	 // all) and never itself.
	    	 if(currButton != null)
	    	 {
	    		 for(int j=0; j<m_ListUpgradeButton.size();j++)
	    		 {
	    			 //select next button to be added in the list
	    			 MyUpgradeButton nextButton =  (MyUpgradeButton)m_ListUpgradeButton.get(j);
	    			 //make sure not the same button
	    			 if(nextButton!=null && currButton != nextButton)
	    			 {
	    				 currButton.AddButtonToList(nextButton); 
	    			 }
	    		 }
	    	 }
	     }
	}

	/**
	 * Loads the background image "SceneBackgroundUpgradeList.png" at (0, 0) of a 1024×1024 atlas.
	 * It records the region and atlas in the shared lists and loads the atlas. `LoadScene` depends
	 * on this region being ready.
	 */
	@Override
	public void onLoadResources() 
	{
		 // ------------------------------------
	     //Loading Menu Assets 
		 // ------------------------------------
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		 mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		 mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "SceneBackgroundUpgradeList.png", 0, 0);
		//keep track of texture region 
         mListTextureRegion.add(mParallaxLayerStaticBack);
         mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
	     mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
		
	}

	/**
	 * Delegates to the base detach, ignores its result and always reports true.
	 */
	@Override
	public boolean DetachObject() {
		
		super.DetachObject();
		return true;
	}

	/**
	 * Lets the base class handle the touch and always returns true, so the event is reported as
	 * handled whatever the base returned.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);
		
		return true; 
	}

	/**
	 * Only when `IsProcessFacebookButton` returns false is the press handled here. The message
	 * line is cleared, and the first skill button marked pressed (in list order) has its cost
	 * shown. If the name is the upgrade button's name "UPGRAD_LIST_UPGRADE", the pressed skill is
	 * upgraded when affordable and below its cap. The market check and a refresh of the currency
	 * and stat texts run after either path.
	 */
	@Override
	public void ReceivePressEvent(String strButtonName) {
		if(!IsProcessFacebookButton(strButtonName))
		{
				// Clearing first means a stale cost or error never survives a press that sets no
				// new message.
				SetInfoTextMessage("");
		    	//-------------------------------------------------
				//1) Loop through all the skill for displaying messages
				//-------------------------------------------------
		    	int i = 0;
		    	// Only the first pressed button is used, because the outer break follows it
		    	// whether or not a property matched.
		    	for(i=0;i < m_ListUpgradeButton.size(); i++)
		    	{    
		    		MyUpgradeButton currButton = (MyUpgradeButton)m_ListUpgradeButton.get(i);
		    		
		    		
		    		//-----------------------------------
		    		//2) This button will be the active one which has been pressed... 
		    		//-----------------------------------
		    		if(currButton.pressed)
		    		{
		    			for(int j=0;j<MyDotaActivity.mGameHeroChar.m_listCharProperty.size();j++)
		    			{
		    				//--------------------------------------------------------------
		    				//3) Find the respective property which has been pressed
		    				//--------------------------------------------------------------
		    				CharProperty oProperty = MyDotaActivity.mGameHeroChar.m_listCharProperty.get(j);
		    				// The first property in list order whose upper-cased name occurs
		    				// inside the button name wins. "UPGRADE_LIST_ATTACK_DAMAGE" matches a
		    				// property named "attack_damage".
		    				if(currButton.mButtonName.toUpperCase().contains(oProperty.m_strPropertyName.toUpperCase()))
		    				{
		    					SetInfoTextMessage("Cost: " + oProperty.GetPrice());
		    					break;
		    				}
		    			}
		    			break;
		    		}
			    		
		    	}
		    	
		    	if(strButtonName == "UPGRAD_LIST_UPGRADE")
		    	{
		    		MyUpgradeButton currButton = null;
		    		
		    		//----------------
		    		//0)Check if any of the button is selected 
		    		//----------------
				    for(i=0; i<m_ListUpgradeButton.size();i++)
					{
						currButton = (MyUpgradeButton)m_ListUpgradeButton.get(i);
						//This Button is selected then just stop at here
						if(currButton!=null && currButton.pressed)
						{
							break;
						}
					}
				    
					// currButton holds the last button checked even when none is pressed, so it is
					// upgraded only if it is the pressed one.
					if(currButton!=null && currButton.pressed)
					{
			    		//0.1) Before upgrading the item, make sure the item is below the max level 
			    		int iSkill = 0 ;
				    	// The same substring match as above selects the property to upgrade. The
				    	// loop variable `i` is reused here because the selection loop is already
				    	// finished.
				    	for( i=0;i<MyDotaActivity.mGameHeroChar.m_listCharProperty.size(); i++)
				    	{
				    		CharProperty oProperty = MyDotaActivity.mGameHeroChar.m_listCharProperty.get(i);
				    		//------------------------
				    		//2) match the level name, and do stuff 
				    		//------------------------
				    		if(currButton.mButtonName.toUpperCase().contains(oProperty.m_strPropertyName.toUpperCase()))
				    		{
				    			// `iSkill` starts as the current level and is later passed to the
				    			// button's level label. If no property matches, it stays 0 and the
				    			// label is set to 0.
				    			iSkill = (int)oProperty.m_dLevel;
				    			
				    			
				    			//-------------------------------------------
				    			//1) Only Proceed if the hero has enough coin & upgrade cap of the item is not reached yet 
				    			//-------------------------------------------
				    			if(MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin >= oProperty.GetPrice() && oProperty.m_dLevel < oProperty.m_dMaxLevel)
				    			{
				    				//1.1) Deduct the player coin value 
				    				MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin = MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin - oProperty.GetPrice();
				    				
				    				//2) Upgrade the level value
				    				oProperty.m_dLevel = oProperty.m_dLevel + 1;
				    				// An upgrade needs both enough gold and a level below the cap.
				    				// Example: gold 500, price 300, level 2, cap 5 gives gold 200
				    				// and level 3, and the preview is recomputed for that button.
				    				iSkill = (int)oProperty.m_dLevel;
				    				
				    				//Update Details
				    				UpdateCharStat(currButton.mButtonName);
				    			}
				    			else if(oProperty.m_dLevel >= oProperty.m_dMaxLevel)
				    			{
				    				// The cap is tested before gold, so a maxed skill shows this
				    				// message even when the hero could pay.
				    				SetInfoTextMessage("Skill Level maxed.");
				    			}
				    			else
				    			{
				    				// Reached only when the level is below the cap and gold is
				    				// short. Example: price 300 with 100 gold shows "300coin(s)
				    				// required. …".
				    				SetInfoTextMessage(oProperty.GetPrice()+"coin(s) required. Press the cart to donate and get more coins as reward if you wish to.");
				    			}
				    			// The first matching property ends the search, so at most one
				    			// property is upgraded per press.
				    			break;
				    		}
				    	}
				    	//now update the upgrade panel itself 
			    		currButton.UpdatePropertyLevel(iSkill);
			    		
					}
		    		
		    	}
		   	
			
			LaunchMarketIfPressed(strButtonName);
				
			//--------------------------------
			//Refresh Property of The Char UI 
			//--------------------------------
			UpdateCharPropertyCoinText();
			// The stat preview is refreshed with the pressed button's name, so the green column
			// follows whichever skill was pressed last.
			UpdateCharStat(strButtonName);
		}
		return; 
		
	}
	
	//-----------------------
	//Update Char Stat & Description 
	//-----------------------
	public void UpdateCharStat(String strButtonName)
	{
	
        //get some initial value 
        int iStrength = (int)MyDotaActivity.mGameHeroChar.GetStrength();
        // Current stats come first, from the hero's getters, which derive them from the property
        // levels, and are truncated to int.
        int iAgility = (int)MyDotaActivity.mGameHeroChar.GetAgility();
        int iIntelligence = (int)MyDotaActivity.mGameHeroChar.GetIntelligence();
        int iArmour=(int)MyDotaActivity.mGameHeroChar.GetArmour();
        int iAttackDamage=MyDotaActivity.mGameHeroChar.GetAttackDamage();
        
        int iAttackSpeed=(int)MyDotaActivity.mGameHeroChar.GetAttackSpeed();
        int iMovementSpeed=(int)MyDotaActivity.mGameHeroChar.GetMovementSpeed();
		
        
        //-----------------------------------------------------
    	//Loop through all the properties of the hero 
        //-----------------------------------------------------
		for(int i=0;i< MyDotaActivity.mGameHeroChar.m_listCharProperty.size(); i++)
    	{
    		// The preview uses the same substring match against the button name as
    		// `ReceivePressEvent`, stopping at the first match.
    		CharProperty oProperty = MyDotaActivity.mGameHeroChar.m_listCharProperty.get(i);
    		//------------------------
    		//2) match the level name, and do stuff 
    		//------------------------
    		if(strButtonName.toUpperCase().contains(oProperty.m_strPropertyName.toUpperCase()))
    		{
    			//2.1) Matched. Temporarily raise the level to preview the stats after an upgrade
    			oProperty.m_dLevel = oProperty.m_dLevel+1;
    			
    	        // These values are computed while the matched level is raised by one; the level is
    	        // lowered again right after. If any getter throws in between, the raised level is
    	        // left in place.
    	        int iStrengthMod = (int)MyDotaActivity.mGameHeroChar.GetStrength();
    	        int iAgilityMod = (int)MyDotaActivity.mGameHeroChar.GetAgility();
    	        int iIntelligenceMod = (int)MyDotaActivity.mGameHeroChar.GetIntelligence();
    	        int iArmourMod=(int)MyDotaActivity.mGameHeroChar.GetArmour();
    	        int iAttackDamageMod=MyDotaActivity.mGameHeroChar.GetAttackDamage();
    	        
    	        int iAttackSpeedMod=(int)MyDotaActivity.mGameHeroChar.GetAttackSpeed();
    	        int iMovementSpeedMod=(int)MyDotaActivity.mGameHeroChar.GetMovementSpeed();
    	        
    	        //Revert back the value ... 
    	        oProperty.m_dLevel = oProperty.m_dLevel-1;
    			// One bracketed value per line, in the same seven-row order as the labels. For
    			// example, strength 20 now and 22 after the upgrade shows "20" beside "(22)". When
    			// nothing matches, this text is left as it was, so an earlier preview can remain.
    			m_txtCharModStat.setText("("+iStrengthMod+")\n"+"("+ iAgilityMod+")\n"+"("+ iIntelligenceMod +")\n"+"("+  iArmourMod+")\n"+"("+  iAttackDamageMod+")\n"+"("+iAttackSpeedMod+")\n"+"("+iMovementSpeedMod+")");
    			// Only one property is previewed per call.
    			break;
    		}
    	}
     
        
    	// Current values, seven lines in label order, written whether or not a preview was made.
    	m_txtCharStat.setText(iStrength+"\n"+iAgility+"\n"+iIntelligence+"\n"+iArmour+"\n"+iAttackDamage+"\n"+iAttackSpeed+"\n"+iMovementSpeed);
        // Fixed labels for the seven rows; they are rewritten on every call with the same text.
        m_txtCharDescription.setText("Strength:\nAgility:\nIntelligence:\nArmour:\nAttack Damage:\nAttack Speed:\nMovement Speed:\n");
	}
}
