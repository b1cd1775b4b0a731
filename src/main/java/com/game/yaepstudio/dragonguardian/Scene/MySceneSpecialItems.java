/*
 * Builds and runs a shop screen where the hero spends gold coins on special items. LoadScene sets
 * a still background and creates the next, buy, Facebook and market buttons, the gold, diamond and
 * skill-point counters, and one button per entry in the hero's item list. Items above the hero's
 * base level are shown locked. ReceivePressEvent handles every press: it shows the cost and
 * effects of the pressed item, and on a buy press it takes the price from the shared hero object's
 * gold, marks the item equipped and relabels its button. LoadScene builds the background sprite
 * from the region loaded in onLoadResources, so that method has to run first.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.graphics.Color;

import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyButton.MySpecialItemButton;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.HeroSpecialItem;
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

public class MySceneSpecialItems extends BaseScene
{
	
	/**
	 * Single-layer background, built fresh in LoadScene.
	 */
	private AutoParallaxBackground autoParallaxBackground;
	/**
	 * Atlas and region for the background image, filled by onLoadResources and also recorded in
	 * the base scene's texture and region lists.
	 */
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
	private TextureRegion mParallaxLayerStaticBack;	
	
	MyButton m_oEquipButton;	
	MyButton m_oRemoveButton;
	MyButton m_oBuyButton;	
	
	
	/**
	 * Status label for an item whose m_bIsEquipped flag is set, either when the grid is built or
	 * right after a purchase.
	 */
	private String strStatusBought = "Purchased";
	private String strStatusAvailable = "Available";
	
	
	/**
	 * One MySpecialItemButton per hero item, in the same order as the hero's item list, so that
	 * ReceivePressEvent can cast them back.
	 */
	private List<MyButton> m_ListItemButton = null;
	private List<Float> m_SkillListX  = null;
	private List<Float> m_SkillListY  = null;
	private List<Boolean> mSkillListTrue = null;	
	int m_iMaxSkill = 4; //maximum of 4 skills	
	/**
	 * Text fields created in CreateCharPropertyItems; they stay null until LoadScene has called
	 * it.
	 */
	MyChangeableScaleableText m_txtDiamond = null;
	MyChangeableScaleableText m_txtSkillSurplus = null;
	MyChangeableScaleableText m_txtCharStat = null;	
	MyChangeableScaleableText m_txtCharModStat = null;	
	MyChangeableScaleableText m_txtCharDescription = null;
	/**
	 * Yellow message line for item details and purchase errors, emptied at the start of every
	 * press event.
	 */
	MyChangeableScaleableText m_txtInfoMessage = null;
	
	/**
	 * Relies on m_txtInfoMessage, so it only works once CreateCharPropertyItems has run.
	 */
	private void SetInfoTextMessage(String strMessage) {
		m_txtInfoMessage.setText(strMessage);
	}
	
	/**
	 * Places the gold, diamond and skill-point icons in a row at y=1070, each at xStart plus a
	 * multiple of 400, with its number 100 further right. For example, the diamond icon sits at
	 * 550 and its number at 650. Three stat columns start at x=1250, 1550 and 1670.
	 */
	private void CreateCharPropertyItems()
	{
		// Each font gets its own 256x256 atlas, added to mListBitmapTexture with the scene's other
		// atlases.
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontTexture);
		mListBitmapTexture.add(FontErrorTexture);
		// The asset base path is a global setting on FontFactory, so it is set before the
		// createFromAsset calls below.
		FontFactory.setAssetBasePath("font/");
		Font FontProperty = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 50*MyDotaActivity.m_dScale, true, Color.WHITE);
		Font FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", 50*MyDotaActivity.m_dScale, true, Color.YELLOW);
		// Atlases go to the texture manager and fonts to the font manager before any text uses
		// them.
		mEngine.getTextureManager().loadTexture(FontTexture);
		mActivity.getFontManager().loadFont(FontProperty);
		mEngine.getTextureManager().loadTexture(FontErrorTexture);
		mActivity.getFontManager().loadFont(FontErrorProperty);
		
		float yOffset = 1070;
		float xOffset = 400.0F;
		float xStart = 150.0F;
		float xPicOffset = 100.0F;
		m_txtGoldCoins = new MyChangeableScaleableText(xStart+xPicOffset, yOffset, FontProperty, "0", 200);	
		m_txtDiamond = new MyChangeableScaleableText(xStart+xPicOffset+xOffset, yOffset, FontProperty, "0", 200);
		m_txtSkillSurplus = new MyChangeableScaleableText(xStart+xPicOffset+2.0F*xOffset, yOffset, FontProperty, "0", 200);		
		
		
		//Message to show when buying an item
		m_txtInfoMessage = new MyChangeableScaleableText(xStart, 780, FontErrorProperty, "", 500);
		
		//Character statistics		
		BitmapTextureAtlas FontTextureStats = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontTextureStats);	
		BitmapTextureAtlas FontTextureStatsMod = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontTextureStatsMod);
		
		//creates a Font to display the stats
		Font FontStats = FontFactory.createFromAsset(FontTextureStats, mContext, "MTCORSVA.ttf", 45*MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
		//creates a Font to display the modified stats
		Font FontModStats = FontFactory.createFromAsset(FontTextureStatsMod, mContext, "MTCORSVA.ttf", 45*MyDotaActivity.m_dScale, true, Color.WHITE);
		
		mEngine.getTextureManager().loadTexture(FontTextureStats);
		mEngine.getTextureManager().loadTexture(FontTextureStatsMod);
		mActivity.getFontManager().loadFont(FontStats);
		mActivity.getFontManager().loadFont(FontModStats);
		
		// Labels, base values and modified values share the row y=200 at offsets 0, 300 and 420.
		// All three start empty.
		float fStatsStartX = 1250;
		float fStatsStartY = 200;		
		m_txtCharDescription = new MyChangeableScaleableText(fStatsStartX, fStatsStartY, FontStats, "", 200);
		m_txtCharStat = new MyChangeableScaleableText(fStatsStartX+300, fStatsStartY, FontStats, "", 200);
		m_txtCharModStat = new MyChangeableScaleableText(fStatsStartX+420, fStatsStartY, FontModStats, "", 200);		
		
		mScene.attachChild( m_txtGoldCoins);
		mScene.attachChild( m_txtDiamond);
		mScene.attachChild( m_txtSkillSurplus);
		mScene.attachChild( m_txtCharDescription);
		mScene.attachChild( m_txtCharStat);
		mScene.attachChild( m_txtCharModStat);
		mScene.attachChild( m_txtInfoMessage);
		
		
		//GOLD COIN IMAGE 
		BitmapTextureAtlas goldCoinTextureAtlas =  new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);
		TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas, mContext, "GoldCoin.png", 0,0,1,1);
		mListTextureRegion.add(oTextureRegion);	
		MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart,yOffset, oTextureRegion);		
		mScene.attachChild( oGoldSprite );		
		
		//DIAMOND STONE IMAGE
		BitmapTextureAtlas diamondTextureAtlas =  new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(diamondTextureAtlas);
		TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas, mContext, "diamond.png", 0,0,1,1);
		mListTextureRegion.add(oDiamondTextureRegion);	
		MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart+xOffset,yOffset, oDiamondTextureRegion);
		mScene.attachChild( oDiamondSprite );
		
		//SKILL SURPLUS IMAGE
		BitmapTextureAtlas skillSurPlusTextureAtlas =  new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);
		TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas, mContext, "SkillPoints.png", 0,0,1,1);
		mListTextureRegion.add(oskillSurPlusTextureRegion);	
		MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(xStart+2.0F*xOffset,yOffset, oskillSurPlusTextureRegion);
				
		mScene.attachChild( oskillSurPlusSprite );
		
		
		// Fills the counters at once so they show the hero's real amounts instead of the "0"
		// placeholders.
		UpdateCharPropertyCoinText();
	}
	
	/**
	 * Reads gold, diamonds and skill points from the shared hero object and casts each to int for
	 * display, so 12.7 gold shows as "12". It runs after every press so that a purchase shows up
	 * at once.
	 */
	private void UpdateCharPropertyCoinText()
	{
		m_txtGoldCoins.setText(""+(int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin);
		m_txtDiamond.setText(""+(int)MyDotaActivity.mGameHeroChar.m_dHeroStone);
		m_txtSkillSurplus.setText(""+(int)MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints);		
	}
	
	/**
	 * Order matters here: the counters and the message line are created before the item buttons,
	 * because a press on any button reaches ReceivePressEvent, which writes to them.
	 */
	@Override    
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) {
		IsFreeCoinIcon = true;
		mScene.setOnSceneTouchListener(oTouchListener);
		MyDotaActivity.mScene = mScene;	
		
		// This class allows you to have multiple backgrounds scroll at
		// different speeds.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);

		org.anddev.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity oStaticBack = new ParallaxBackground.ParallaxEntity(
		0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));

		autoParallaxBackground.attachParallaxEntity(oStaticBack);

		mScene.setBackground(autoParallaxBackground);
		
		mScene.getBackground().clearBackgroundModifiers();
		
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");                
		BitmapTextureAtlas oBitmapTextureAtlas1 =  new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		
		/***************************************************************************************************/
		
		//Character next button
		float fStartY = 1050;
		// Next button sits 480 pixels left of the camera's right edge, near the bottom. Presses on
		// it arrive as "SPECIAL_ITEM_NEXT".
		float fStartX = MyDotaActivity.CAMERA_WIDTH-480;
		MyButton oNewGameButton = new MyButton();
		oNewGameButton.CreateButton(mEngine, mActivity, "ButtonNext.png", "SPECIAL_ITEM_NEXT", 1024, 128);
		oNewGameButton.SetButtonPosition(fStartX, fStartY);
		oNewGameButton.AttachButtonTo(this);
		
		/**************************************************************************************************/
		
		/* Character info */
		CreateCharPropertyItems();
		
		
		/***************************************************************************************************/
		
		float fButtonY = 850;
		float fButtonX = 100;
		float fButtonXOffset = 500;
				
		// Buy button at x = 100 + 2*500 = 1100 on the y=850 row. The market button follows at 1600
		// on the same row.
		m_oBuyButton = new MyButton();
		m_oBuyButton.CreateButton(mEngine, mActivity, "ButtonBuy.png", "SPECIAL_ITEM_BUY", 1024, 128);
		m_oBuyButton.SetButtonPosition(fButtonX+(fButtonXOffset*2), fButtonY);
		m_oBuyButton.AttachButtonTo(this);
		m_oBuyButton.EnableButton();		
		
		CreateFaceBookButton();
		CreateMarketButton(fButtonX+(fButtonXOffset*3), fButtonY);		
		
				
		/***************************************************************************************************/
				
		/* Special item buttons */
		float fSkillButtonX = 100;
		float fSkillButtonY = 250;		
		float fSkillButtonXOffset = 590;
		float fSkillButtonYOffset = 160;
		float fFontX = 150;
		float fFontY = 0;		
		float fFontX2 = 150;
		float fFontY2 = 80;				
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontTextureLevel = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		
		Font fontSkillName = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 48 * MyDotaActivity.m_dScale, true, Color.rgb(255, 215, 0));
		Font fontSkillLevel = FontFactory.createFromAsset(FontTextureLevel, mContext, "HARNGTON.ttf", 45 * MyDotaActivity.m_dScale, true, Color.GREEN);
		mEngine.getTextureManager().loadTexture(FontTexture);
		mActivity.getFontManager().loadFont(fontSkillName);

		mEngine.getTextureManager().loadTexture(FontTextureLevel);
		mActivity.getFontManager().loadFont(fontSkillLevel);

		m_ListItemButton = new ArrayList<MyButton>();
		List<HeroSpecialItem> listHeroItems = MyDotaActivity.mGameHeroChar.m_listHeroItems;
		// Example: item k=4 falls in row 4/3 = 1 and column 4%3 = 1, so it is placed at x = 100 +
		// 590 = 690 and y = 250 + 160 = 410.
		for (int k = 0; k < listHeroItems.size(); k++) {
			// three buttons per row
			float fButtonStartY = fSkillButtonY + (k / 3) * fSkillButtonYOffset;
			float fButtonStartX = fSkillButtonX + (k % 3) * fSkillButtonXOffset;
			MySpecialItemButton oTempButton = new MySpecialItemButton();

			//hero level is enough
			if (MyDotaActivity.mGameHeroChar.m_dCharBaseLevel >= listHeroItems.get(k).m_iMinLevel) {
				oTempButton.CreateNonTiledButton(
						mEngine,
						mActivity,
						listHeroItems.get(k).m_strName + ".png",
						"SPECIAL_ITEM_LIST_" + listHeroItems.get(k).m_strName.toUpperCase().replace(' ', '_'),
						1024, 256);
				oTempButton.EnableButton();
			} else { //hero level not enough
				oTempButton.CreateNonTiledButton(
						mEngine,
						mActivity,
						"LockSymbol.png",
						"SPECIAL_ITEM_LIST_" + listHeroItems.get(k).m_strName.toUpperCase().replace(' ', '_'),
						1024, 256);
				oTempButton.DisableButton();
			}
			oTempButton.SetButtonPosition(fButtonStartX, fButtonStartY);
			oTempButton.SetUpgradeNameText(fFontX, fFontY, fontSkillName, listHeroItems.get(k).m_strName);

			oTempButton.AttachButtonTo(this);		
			
			// Only unlocked items get a status label, which is Available or Purchased depending on
			// m_bIsEquipped. Locked items show just their name.
			if (MyDotaActivity.mGameHeroChar.m_dCharBaseLevel >= listHeroItems.get(k).m_iMinLevel) {
				if (!listHeroItems.get(k).m_bIsEquipped) {//if current level >= minLevel and not equipped
					oTempButton.SetItemStatus(fFontX2, fFontY2, fontSkillLevel,	strStatusAvailable);
				} else {
					oTempButton.SetItemStatus(fFontX2, fFontY2, fontSkillLevel,	strStatusBought);
				}
			}
			m_ListItemButton.add(oTempButton);
		}
				
		// Every item button is handed each of the other item buttons, but not itself, so with n
		// items each one receives n-1 references.
		for (int i = 0; i < m_ListItemButton.size(); ++i) {		
			MySpecialItemButton currButton = (MySpecialItemButton) m_ListItemButton.get(i);
			if (currButton != null) {
				for (int j = 0; j < m_ListItemButton.size(); ++j) {
					MySpecialItemButton nextButton = (MySpecialItemButton) m_ListItemButton.get(j);
					if (nextButton != null && currButton != nextButton) {
						currButton.AddButtonToList(nextButton);
					}
				}
			}
		}
	}   	
	
	@Override
    public void onLoadResources() {                        
        // The background image is loaded at (0,0) of a 1024x1024 atlas, and the atlas is
        // registered for the base scene before it goes to the texture manager.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
        mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "BackgroundSceneSpecialItemScene.png", 0, 0);        
        mListTextureRegion.add(mParallaxLayerStaticBack);
        mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
        mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
    }
	
	/**
	 * Leaves the detach work to the base scene and always reports true.
	 */
	@Override
	public boolean DetachObject() {		
		super.DetachObject();		
		
		return true;
	}
	
	/**
	 * Passes the touch to the base scene, then reports it as handled whatever the base returned.
	 */
	@Override    
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);			
		return true;
	}
	
	/**
	 * The base scene handles Facebook presses on its own, so those return before the message line
	 * is touched.
	 */
	@Override
	public void ReceivePressEvent(String strButtonName) {  
		if(IsProcessFacebookButton(strButtonName)) { return;}
		SetInfoTextMessage("");
		
		/* Show the cost and effects of the selected item */
		for(int i = 0; i < m_ListItemButton.size(); i++) {
			MySpecialItemButton currButton = (MySpecialItemButton)m_ListItemButton.get(i);
			if(currButton.m_bEnabled && currButton.pressed) {//if the button is enabled and has been pressed				
				//find the item that belongs to this button				
				for(int j = 0; j < MyDotaActivity.mGameHeroChar.m_listHeroItems.size(); j++) {
					HeroSpecialItem oProperty = MyDotaActivity.mGameHeroChar.m_listHeroItems.get(j);
					if(currButton.mButtonName.toUpperCase().contains(oProperty.m_strName.toUpperCase().replace(' ', '_'))) {
						SetInfoTextMessage("Cost: " + oProperty.GetPrice() + ". Effects: " + oProperty.m_strDescription);						
						break;
					}
				}
				// Stops after the first pressed enabled button, whether or not an item matched.
				break;
			}
		}
		
		// For a buy, the target is the first item button whose pressed flag is set. Nothing
		// happens when no item is selected.
		if(strButtonName.equals("SPECIAL_ITEM_BUY")) {
			MySpecialItemButton currButton = null;
			for(int i = 0; i < m_ListItemButton.size(); i++) {
				MySpecialItemButton oButton = (MySpecialItemButton)m_ListItemButton.get(i);
				if(oButton != null && oButton.pressed) {					
					currButton = oButton;
					break;
				}
			}
			if(currButton != null) {
				for(int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroItems.size(); i++) {
					HeroSpecialItem oProperty = MyDotaActivity.mGameHeroChar.m_listHeroItems.get(i);
					if(currButton.mButtonName.toUpperCase().contains(oProperty.m_strName.toUpperCase().replace(' ', '_'))) {						
						if(!oProperty.m_bIsEquipped) {
							// Example: with 150 gold and a price of 100, the hero is left with 50,
							// the item is flagged equipped and its label changes to Purchased.
							// With 80 gold, nothing changes and the message reads "100coin(s)
							// required...".
							if(MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin >= oProperty.GetPrice()) {
								MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin -= oProperty.GetPrice();										
								oProperty.m_bIsEquipped = true;
								currButton.UpdateStatus(strStatusBought);														
							}else{									
								SetInfoTextMessage(oProperty.GetPrice()+"coin(s) required. Press the cart to purchase more coins from Market.");
							}															
						}else{
							SetInfoTextMessage("You have already purchased this item.");
						}
						// Only one item can match a buy, so the search ends at the first match.
						break;
					}
				}
			}																					
		}				
		// Checked on every press, including buys. The counters are refreshed last so that any gold
		// spent above is shown.
		LaunchMarketIfPressed(strButtonName);
		UpdateCharPropertyCoinText();
	}	
	
}
