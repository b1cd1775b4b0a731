/*
 * Builds and runs the skill-tree screen: a grid of buttons for the hero's skills, five slots for
 * equipped skills, Upgrade, Equip, Remove and Next buttons, and counters for gold, diamonds and
 * skill points. onLoadResources must run before LoadScene, because LoadScene builds the background
 * from the region loaded there. Each press reaches ReceivePressEvent as a button name. That method
 * dispatches on the name, changes the shared hero state in MyDotaActivity.mGameHeroChar (skill
 * levels, skill points, selected-skill list) and refreshes the on-screen texts. DetachObject
 * destroys the buttons and unloads every texture and region recorded in the base-class lists.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyButton.MySkillSelectionButton;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MySpriteWithScale;
import com.game.yaepstudio.dragonguardian.derivedand.MyTiledSpriteWithScale;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

public class MySceneSkillTree extends BaseScene
{
	/**
	 * Holds only the unlocked skill-tree buttons, in skill order. Locked placeholders are attached
	 * to the scene but never added here, so press handling never searches or links them.
	 */
	private List<MyButton> m_ListSkillButton 			= null;
	/**
	 * Five slot entries, where null marks a free slot. Index j lines up with m_SkillListX,
	 * m_SkillListY and mSkillListTrue, and these four lists must be changed together.
	 */
	private List<MyButton> m_ListSkillSelectedButton 	= null;
	private List<Float>	   m_SkillListX 				= null;
	private List<Float>	   m_SkillListY 				= null;
	/**
	 * True where slot j holds a button. UpdateSelectedSkillList uses it to decide whether any slot
	 * is free.
	 */
	private List<Boolean>  mSkillListTrue 				= null;
	
	
	int  m_iMaxSkill = 4;
	
	private AutoParallaxBackground autoParallaxBackground;
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
	private TextureRegion mParallaxLayerStaticBack;
	ParallaxBackground.ParallaxEntity oStaticBack;
	
	
	MyButton m_oUpgradeButton;
	MyButton m_oEquipButton;
	MyButton m_oRemoveButton;
	
	static Font FontProperty 		= null;
	static Font FontErrorProperty 	= null;
	static Font fontSkillName 		= null;
	static Font fontSkillLevel 		= null;
	MyChangeableScaleableText m_txtDiamond 			= null;	
	MyChangeableScaleableText m_txtSkillSurplus 	= null;
	MyChangeableScaleableText m_txtInfoMessage	 	= null;

	int m_iFirstLevelRequiredPoint 			= 3;
	int m_iSubsequentLevelRequiredPoint 	= 2;
	
	/**
	 * An empty string clears the line. ReceivePressEvent does this at the start of every
	 * non-Facebook press, so a message lasts only until the next press.
	 */
	private void SetInfoTextMessage(String strText)
	{
		m_txtInfoMessage.setText(strText);
	}
		
	/**
	 * Builds two fonts from the same face at size 50 scaled by m_dScale, one white for the
	 * counters and one yellow for the info line. Every texture and font is appended to
	 * mListBitmapTexture or mListFont so that DetachObject can unload it later. The three icon and
	 * counter pairs sit in one row at y 1070: icons at x 150, 550 and 950, and each counter 100 to
	 * the right, at 250, 650 and 1050.
	 */
	private void CreateCharPropertyItems()
	{
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		mListBitmapTexture.add(FontTexture);
		BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);			
		mListBitmapTexture.add(FontErrorTexture);
		
		// The font factory keeps its asset path as global state, so it is set right before
		// createFromAsset reads the font file.
		FontFactory.setAssetBasePath("font/");
		FontProperty = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 50 *MyDotaActivity.m_dScale, true, Color.WHITE);
		FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", 50 *MyDotaActivity.m_dScale, true, Color.YELLOW);
					
		mEngine.getTextureManager().loadTexture(FontTexture);
		mEngine.getTextureManager().loadTexture(FontErrorTexture);
		
		mListFont.add(FontProperty);
		mListFont.add(FontErrorProperty);

		mActivity.getFontManager().loadFont(FontProperty);
		mActivity.getFontManager().loadFont(FontErrorProperty);
				
		final float yOffset 			= 1070;
		final float xOffset 			= 400;
		final float xStart 				= 150;
		final float xPicOffset 			= 100;
		
		//GOLD COINS
		m_txtGoldCoins = new MyChangeableScaleableText(xStart + xPicOffset, yOffset, FontProperty, "0",200);
		
		//DIAMOND
		m_txtDiamond = new MyChangeableScaleableText(xStart + xPicOffset + xOffset, yOffset, FontProperty, "0",200);
		
		//SKILL SURPLUS
		m_txtSkillSurplus = new MyChangeableScaleableText(xStart + xPicOffset + xOffset +xOffset, yOffset, FontProperty, "0",200);
		
		//ErrorMessage
		m_txtInfoMessage = new MyChangeableScaleableText(xStart, 750, FontErrorProperty,"", 500);
		
		mScene.attachChild(m_txtGoldCoins);
		mScene.attachChild(m_txtDiamond);
		mScene.attachChild(m_txtSkillSurplus);
		mScene.attachChild(m_txtInfoMessage);
		
		//GOLD COINS
		BitmapTextureAtlas goldCoinTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(goldCoinTextureAtlas);
		mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);
		
		TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas, mContext,"GoldCoin.png", 0, 0, 1, 1);
		mListTextureRegion.add(oTextureRegion);
		
		MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart, 
														yOffset, 
														oTextureRegion);
		mScene.attachChild(oGoldSprite);
	
		//DIAMOND
		BitmapTextureAtlas diamondTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(diamondTextureAtlas);
		mEngine.getTextureManager().loadTexture(diamondTextureAtlas);
		
		TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas, mContext,"diamond.png", 0, 0, 1, 1);
		mListTextureRegion.add(oDiamondTextureRegion);
		
		MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart + xOffset, 
														yOffset, 
														oDiamondTextureRegion);
		mScene.attachChild(oDiamondSprite);
				
		//SKILL SURPLUS
		BitmapTextureAtlas skillSurPlusTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(skillSurPlusTextureAtlas);
		mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);
		
		TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas, mContext,"SkillPoints.png", 0, 0, 1, 1);
		mListTextureRegion.add(oskillSurPlusTextureRegion);
		
		MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(xStart + xOffset + xOffset, 
														yOffset, 
														oskillSurPlusTextureRegion);
		mScene.attachChild(oskillSurPlusSprite);

		// Replaces the placeholder "0" texts with the hero's current values.
		UpdateCharPropertyCoinText();
	}
	
	/**
	 * Casts each double to int, which drops the fraction, so 12.9 skill points shows as "12".
	 * ReceivePressEvent calls this after every press so that point deductions appear at once.
	 */
	private void UpdateCharPropertyCoinText()
	{
		m_txtGoldCoins.setText(""+ (int)(MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin));
		m_txtDiamond.setText(""+ (int)(MyDotaActivity.mGameHeroChar.m_dHeroStone));		
		m_txtSkillSurplus.setText(""+ (int)(MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints));
	}
	
	/**
	 * Builds in this order: background, Next button, counters, Upgrade, Equip and Remove buttons,
	 * Facebook and market buttons, the skill grid, the equipped slots, and finally a simulated
	 * press on the first skill. The last steps assume skill 0 is unlocked, that is, the current
	 * play level is above 0. Otherwise m_ListSkillButton is empty, get(0) throws and
	 * oSelectedSkill stays null.
	 */
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) 
	{
		IsFreeCoinIcon = true;
		mScene.setOnSceneTouchListener(oTouchListener);
		MyDotaActivity.mScene = mScene;
		
		// The static layer's factor of 0 keeps the background still.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);		
		// Uses mParallaxLayerStaticBack, which onLoadResources creates, hence the required call
		// order.
		oStaticBack = new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));
			
		autoParallaxBackground.attachParallaxEntity(oStaticBack);			
				
		mScene.setBackground(autoParallaxBackground);
		mScene.getBackground().clearBackgroundModifiers();
		
		
		
		//Reset the asset Path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		//Create 'NEXT' Button
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		mListBitmapTexture.add(oBitmapTextureAtlas1);
		
		final float fStartY = 1050;
		// Places the Next button 480 left of the right camera edge.
		final float fStartX = MyDotaActivity.CAMERA_WIDTH - (480);
		MyButton oNewGameButton = new MyButton();		
		oNewGameButton.CreateButton(mEngine,mActivity, "ButtonNext.png","SKILL_TREE_NEXT", 512, 128);
		oNewGameButton.SetButtonPosition(fStartX,fStartY);
		oNewGameButton.AttachButtonTo(this);
		
		//Add gold coin, diamond and skill point icons
		CreateCharPropertyItems();
		
		//Create Upgrade Button
		final float fButtonY = 850;
		final float fButtonX = 100;
		final float fButtonXOffset = 500;
		
		m_oUpgradeButton = new MyButton();
		m_oUpgradeButton.CreateButton(mEngine,mActivity, "ButtonUpgrade.png","SKILL_TREE_UPGRADE", 512, 128);
		m_oUpgradeButton.SetButtonPosition(fButtonX,fButtonY);
		m_oUpgradeButton.AttachButtonTo(this);
		// Upgrade starts enabled. Equip and Remove start disabled until a skill or slot press
		// decides their state.
		m_oUpgradeButton.EnableButton();
				
		//Create Equip Button
		m_oEquipButton = new MyButton();
		m_oEquipButton.CreateButton(mEngine,mActivity, "ButtonEquip.png","SKILL_TREE_EQUIP", 512, 128);
		m_oEquipButton.SetButtonPosition(fButtonX + fButtonXOffset,fButtonY);
		m_oEquipButton.AttachButtonTo(this);
		m_oEquipButton.DisableButton();
		
		//Create Remove Button
		m_oRemoveButton = new MyButton();
		m_oRemoveButton.CreateButton(mEngine,mActivity, "ButtonRemove.png","SKILL_TREE_REMOVE", 512, 128);
		m_oRemoveButton.SetButtonPosition(fButtonX + fButtonXOffset + fButtonXOffset,fButtonY);
		m_oRemoveButton.AttachButtonTo(this);
		m_oRemoveButton.DisableButton();
		
		CreateFaceBookButton();
		CreateMarketButton(fButtonX + fButtonXOffset + fButtonXOffset + fButtonXOffset,fButtonY);
		
		//Create Skill Buttons
		final float fSkillButtonX = 100;
		final float fSkillButtonY = 220;
		
		final float fSkillButtonXOffset = 590;
		final float fSkillButtonYOffset = 180;
		
		final float fFontX = 170;
		final float fFontY = 25;
	
		final float fFontX2 = 170;
		final float fFontY2 = 90;
		
		m_ListSkillButton = new ArrayList<MyButton>();
		
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontTextureLevel = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
		FontFactory.setAssetBasePath("font/");
		fontSkillName = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 48 *MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
		fontSkillLevel = FontFactory.createFromAsset(FontTextureLevel, mContext, "HARNGTON.ttf", 45 *MyDotaActivity.m_dScale, true, Color.WHITE);
		
		mEngine.getTextureManager().loadTexture(FontTexture);
		mListBitmapTexture.add(FontTexture);
		mActivity.getFontManager().loadFont(fontSkillName);	
		mListFont.add(fontSkillName);
		
		mEngine.getTextureManager().loadTexture(FontTextureLevel);
		mListBitmapTexture.add(FontTextureLevel);
		mActivity.getFontManager().loadFont(fontSkillLevel);	
		mListFont.add(fontSkillLevel);
		
		float fButtonStartY = 0;
		float fButtonStartX = 0;
	
		BaseHeroCharSkill oSelectedSkill = null;
		//A skill is unlocked for every 3 play levels
		for (int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.size(); ++i)
		{
			fButtonStartY = fSkillButtonY + ((i / 3 ) * fSkillButtonYOffset);
			fButtonStartX = fSkillButtonX + ((i % 3) * fSkillButtonXOffset);

			
			// For example, at play level 4, skill 0 (0 < 4) and skill 1 (3 < 4) are unlocked and
			// skill 2 (6 < 4 fails) is locked.
			if (i * 3  < MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel)
			{
				BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.get(i);
			
				MySkillSelectionButton oTempButton = new MySkillSelectionButton();
			
				// Later code finds the skill for a button by testing whether this name contains
				// the upper-cased skill name, and it takes the first such skill in list order.
				oTempButton.CreateButton(mEngine,mActivity, "ButtonSkillSelection.png","SKILL_TREE_SKILL"+oSkill.m_strSkillName.toUpperCase(), 1024, 256);				
				oTempButton.SetButtonPosition(fButtonStartX,fButtonStartY);
				
				
				// Skill 0 starts selected. Equip is enabled only if that skill is already at level
				// 1 or more, since lower levels cannot be equipped.
				if (i == 0)
				{
					oTempButton.SelectButton();
					oSelectedSkill = oSkill;
				
					if (oSkill.m_dBaseSkillLevel < 1)
					{
						m_oEquipButton.DisableButton();
					}
					else
					{
						m_oEquipButton.EnableButton();
					}
				}
				
				oTempButton.AttachButtonTo(this);		

				m_ListSkillButton.add(oTempButton);
			
				BitmapTextureAtlas mSkillTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
				mListBitmapTexture.add(mSkillTexture);

				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	
			
				TextureRegion mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSkillTexture, MyDotaActivity.mContext, oSkill.m_strSkillImage , 0, 0);
				mListTextureRegion.add(mButtonTextureRegion);


				mEngine.getTextureManager().loadTexture(mSkillTexture);
								
				MySpriteWithScale oSkillSprite = new MySpriteWithScale(0, 0,mButtonTextureRegion);		
				oTempButton.AttachChild(oSkillSprite);
			
				oTempButton.SetSkillNameText(fFontX, fFontY, fontSkillName, oSkill.m_strSkillName);
				// The level is shown truncated to an int, as in the counters.
				oTempButton.SetSkillLevelText(fFontX2, fFontY2, fontSkillLevel, (int)(oSkill.m_dBaseSkillLevel));
			
				oSkillSprite.setPosition(20, 30);
			}
			else
			{
				// A locked placeholder is named LOCK_BUTTON, disabled, and shows the lock image
				// with the text "Locked". It takes its grid cell so later skills keep their
				// positions.
				MySkillSelectionButton oTempButton = new MySkillSelectionButton();				
				oTempButton.CreateButton(mEngine,mActivity, "ButtonSkillSelection.png","LOCK_BUTTON", 1024, 256);			
				oTempButton.SetButtonPosition(fButtonStartX,fButtonStartY);
				oTempButton.DisableButton();
				oTempButton.AttachButtonTo(this);
				
				BitmapTextureAtlas mSkillTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				mListBitmapTexture.add(mSkillTexture);
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
				TextureRegion mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSkillTexture, MyDotaActivity.mContext, "LockSymbol.png" , 0, 0);
				mListTextureRegion.add(mButtonTextureRegion);
				
				
				mEngine.getTextureManager().loadTexture(mSkillTexture);
				
				MySpriteWithScale oSkillSprite = new MySpriteWithScale(0, 0,mButtonTextureRegion);		
				oTempButton.AttachChild(oSkillSprite);
				
				oTempButton.SetSkillNameText(fFontX, fFontY, fontSkillName, "Locked");
				oSkillSprite.setPosition(20, 30);
			}
		
		}
		
		

		//Link each skill button to all the other skill buttons
		for (int i = 0; i < m_ListSkillButton.size(); ++i)
		{
			MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
			
			for (int j = 0; j < m_ListSkillButton.size(); ++j)
			{
				MySkillSelectionButton nextButton = (MySkillSelectionButton)m_ListSkillButton.get(j);
				
				if (currButton != nextButton)
				{
					// With three unlocked buttons, each one receives the other two, which gives
					// six links in all.
					currButton.AddButtonToList(nextButton);
				}
			}				
		}
		
		//Set up the slots for the selected skills
		m_ListSkillSelectedButton = new ArrayList<MyButton>();
		
		m_SkillListX			  = new ArrayList<Float>();
		m_SkillListY			  = new ArrayList<Float>();
		mSkillListTrue 			  = new ArrayList<Boolean>();
		
		final float fSelectedSkillX 		= 1025;
		final float fSelectedSkillY 		= 75;
	
		final float fSelectedSkillOffsetX = 150;
		
		// Creates five empty slots at y 75 and x 1025 + 150 * i, that is 1025, 1175, 1325, 1475
		// and 1625.
		for (int i = 0; i < 5; ++i)
		{		
			m_SkillListX.add(i * fSelectedSkillOffsetX + fSelectedSkillX);
			m_SkillListY.add(fSelectedSkillY);			
			mSkillListTrue.add(false);		
			m_ListSkillSelectedButton.add(null);
		}
		
		// Fills the slots from the hero's saved selection, so skills equipped on an earlier visit
		// show up again.
		UpdateSelectedSkillList();
		
		// If the preselected first skill already occupies a slot, Equip is turned off for it.
		for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
		{
			if (m_ListSkillSelectedButton.get(i) != null)
			{
				if (m_ListSkillSelectedButton.get(i).mButtonName.toUpperCase().contains(oSelectedSkill.m_strSkillName.toUpperCase()) )
				{
					m_oEquipButton.DisableButton();
				}
			}
		}
		
		//Ensure first skill is being pressed
		ReceivePressEvent(m_ListSkillButton.get(0).mButtonName);
	}	
	
	/**
	 * Handles every entry of the hero's selected list whose upper-cased name is contained in the
	 * slot button's name. For each, it drops the skill from that list, destroys the slot button
	 * and frees the slot by setting null and false. The slot is found by comparing name
	 * references. This works because oButton is itself the slot button, so its own mButtonName is
	 * the same object.
	 */
	private void RemoveFromSelectedSkillList(MySkillSelectionButton oButton)
	{
		for (int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.size(); ++i)
		{	
			BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.get(i);
			
			if (oButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
			{				
				//Remove the skill from the list of activated skill
				if (MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.contains(oSkill))
				{
					MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.remove(oSkill);
				}
				
				//Remove the skill button on the screen
				for (int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
				{
					if (m_ListSkillSelectedButton.get(j) != null)
					{
						if (m_ListSkillSelectedButton.get(j).mButtonName == oButton.mButtonName)
						{
							oButton.DestroyButton();
							m_ListSkillSelectedButton.set(j, null);
							mSkillListTrue.set(j, false);
							
							//Disable Remove Button if there are no more selected skills 
							boolean bIsListEmpty = true;
							for (int k = 0 ; k < m_ListSkillSelectedButton.size(); ++k)
							{
								if (m_ListSkillSelectedButton.get(k) != null)
								{
									bIsListEmpty = false;
								}
							}
							
							if (bIsListEmpty == true)
							{
								m_oRemoveButton.DisableButton();
							}
							break;	
						}						
					}					
				}
			}
		}	
	}
	
	/**
	 * A skill is added only if the button name contains its name, it is not already selected and
	 * its level is at least 1. A level-0 skill therefore leaves the list and the slots unchanged.
	 * UpdateSelectedSkillList then gives any newly added skill a slot.
	 */
	private void AddSelectedSkillToSkillList (MySkillSelectionButton oSkillButton)
	{
		for (int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.size(); ++i)
		{
			BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.get(i);
			
			if (oSkillButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()) && 
				MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.contains(oSkill) == false && 
				oSkill.m_dBaseSkillLevel >=1)
			{
				MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.add(oSkill);				
			}
		}

		UpdateSelectedSkillList();
	}
	
	/**
	 * For each skill in the hero's selected list, the first inner loop checks whether a slot
	 * button already carries its name and whether any slot flag is false. Only a skill that is
	 * missing from the slots, while a slot is free, gets a new button in the first null slot. Once
	 * all five slots are full, further selected skills stay in the hero's list without a slot
	 * button.
	 */
	private void UpdateSelectedSkillList()
	{
		for (int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.size(); ++i)
		{
			BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.get(i);
			
			boolean bSkillToAdd = true;
			boolean bSkillFull = true;
		
			for (int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
			{
				if (m_ListSkillSelectedButton.get(j) != null)
				{
					if ( m_ListSkillSelectedButton.get(j).mButtonName.contains(oSkill.m_strSkillName.toUpperCase()) )
					{
						bSkillToAdd = false;
					}
				}
				
				if ( mSkillListTrue.get(j) == false)
				{					
					bSkillFull = false;
				}			
			}
			
			if (bSkillToAdd == true && bSkillFull == false)
			{
				for (int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
				{
					if (m_ListSkillSelectedButton.get(j) == null)
					{
						MySkillSelectionButton oTempButton = new MySkillSelectionButton();
						
						// The slot button shows the skill's own image, non-tiled. Its name,
						// SELECTED_SKILL_ plus the upper-cased skill name, is what the
						// contains-based lookups match against.
						oTempButton.CreateNonTiledButton(mEngine,mActivity, oSkill.m_strSkillImage,"SELECTED_SKILL_"+oSkill.m_strSkillName.toUpperCase() , 512, 128);
				
						m_ListSkillSelectedButton.set(j, oTempButton);
												
						mSkillListTrue.set(j, true);					
						oTempButton.SetButtonPosition(m_SkillListX.get(j),m_SkillListY.get(j));			
						oTempButton.AttachButtonTo(this);		
										
						break;
					}					
				}
			}
		}
		
		// Links every occupied slot button to every other occupied one. The links are rebuilt on
		// each call, so a newly filled slot is included.
		for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
		{			
			MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(i);
			
			if (currButton != null)
			{		
				for (int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
				{
					MySkillSelectionButton nextButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(j);
					
					if (nextButton != null)
					{
						if (currButton != nextButton)
						{
							currButton.AddButtonToList(nextButton);
						}						
					}										
				}					
			}				
		}
	}
	
	/**
	 * Must run before LoadScene, because LoadScene builds the background sprite from
	 * mParallaxLayerStaticBack. The 1024 by 1024 atlas is recorded in the base lists, so
	 * DetachObject unloads it.
	 */
	@Override
	public void onLoadResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "SceneBackgroundSkillTree.png", 0, 0);
		mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
		mListTextureRegion.add(mParallaxLayerStaticBack);
		mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
	}
	
	/**
	 * method is called on mActivity with pParam as its only argument, so it must take a single
	 * String.
	 */
	private void ShowMessage(String strMessage,final Method method,final String pParam)
	{
		// Yes stores m_bProceedNext = true and invokes the given method with pParam on the activity.
		// No stores false. The dialog is closed in both cases.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int which)
	         {
	            switch (which)
	            {
	                case DialogInterface.BUTTON_POSITIVE:
	                	m_bProceedNext = true;
	                	
	                	Object[] parameters = new Object[] { pParam };
						try 
						{
							// Reflection failures are printed and not rethrown. In that case
							// m_bProceedNext is already true even though the call did not
							// complete.
							method.invoke(mActivity, parameters);
						} 
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						} catch (IllegalAccessException e) 
						{
							e.printStackTrace();
						} catch (InvocationTargetException e)
						{
							e.printStackTrace();
						}	
	                	break;
	                case DialogInterface.BUTTON_NEGATIVE:		                	
	                	m_bProceedNext = false;
	                	break;
	            }
	            
	            dialog.dismiss();
	         }
	    };
			    
		AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
		ad.setMessage(strMessage);

		ad.setPositiveButton("Yes", dialogClickListener).setNegativeButton("No",dialogClickListener);
		ad.show();		
	}

	/**
	 * Destroys the skill and slot buttons, unloads every recorded texture and sets the texture
	 * list to null, so a second call skips that unload. It then unloads each region's buffer,
	 * removes the scene background and drops the parallax references. It always returns true.
	 */
	public boolean DetachObject()
	{
		if (m_ListSkillButton != null)
		{
			for (int i = 0; i < m_ListSkillButton.size(); ++i)
			{
				if (m_ListSkillButton.get(i) != null )
				{
					m_ListSkillButton.get(i).DestroyButton();
				}
			}
		}
		
		if (m_ListSkillSelectedButton != null)
		{
			for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
			{
				if (m_ListSkillSelectedButton.get(i) != null )
				{
					m_ListSkillSelectedButton.get(i).DestroyButton();				
				}
			}
		}		
		
		if (mListBitmapTexture != null)
		{
			for (int i = 0; i < mListBitmapTexture.size(); ++i)
			{
				mEngine.getTextureManager().unloadTexture(mListBitmapTexture.get(i));
			}
		}		
		// Setting the list to null after the loop keeps the same textures from being unloaded
		// twice.
		mListBitmapTexture = null;
		
		if (mListTextureRegion != null)
		{
			for (int i = 0; i < mListTextureRegion.size(); ++i)
			{
				mListTextureRegion.get(i).getTextureBuffer().unloadFromActiveBufferObjectManager();
			}
		}
		
		//DETACH SCENE BACKGROUND
		mScene.setBackground(null);
		
		//Clean up Parallax background
		mAutoParallaxStaticBackgroundTexture = null;
		mParallaxLayerStaticBack = null;
		oStaticBack = null;
		autoParallaxBackground = null;

		System.gc();
			
		return true;
	}
	
		
	
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		
		
		// Returning true reports the touch as handled once the base class has processed it.
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);
		
		
		return true;
	}
	

	/**
	 * Does nothing further when IsProcessFacebookButton returns true. Otherwise the steps run in
	 * this order: clear the info line, handle a skill-tree press, handle a slot press, then
	 * Remove, Equip and Upgrade, the market, the counters, the auto-equip after an upgrade, and
	 * finally Next.
	 */
	public void ReceivePressEvent(String strButtonName)
	{		
		if (IsProcessFacebookButton(strButtonName) == false)
		{
			SetInfoTextMessage("");
			
			//////SKILL BUTTONS//////		
			for (int i = 0; i < m_ListSkillButton.size(); ++i)
			{
				MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
				
				if (currButton.mButtonName.trim() == strButtonName.trim())
				{
					// A skill-tree press enables Upgrade and Equip and disables Remove. The
					// matched skill then shows its upgrade cost, or "maxed", and Equip is turned
					// back off if that skill is below level 1.
					m_oUpgradeButton.EnableButton();
					m_oEquipButton.EnableButton();
					m_oRemoveButton.DisableButton();
					
					for (int j = 0; j < MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.size(); ++j)
					{
						BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.get(j);
						
						int iSkillPointRequired = oSkill.GetUpgradeCost();					
						
						if (currButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
						{
							if (oSkill.m_dBaseSkillLevel >= oSkill.m_dMaxSkillLevel)
							{								
								SetInfoTextMessage("Skill Level maxed.");
							}
							else
							{
								SetInfoTextMessage("Upgrade Cost: " + iSkillPointRequired + " Skill Point.");
							}
							
							
							if (oSkill.m_dBaseSkillLevel < 1)
							{
								m_oEquipButton.DisableButton();
							}
							break;
						}
					}
					
					//Reset the selected skill buttons
					for (int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
					{
						if (m_ListSkillSelectedButton.get(j) != null)
						{
							// Clears the press state of every slot, so the Remove search below
							// cannot act on an old slot selection.
							m_ListSkillSelectedButton.get(j).ResetButton();
						}
					}
				}					
			}
					
			for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
			{
				MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(i);
				
				if (currButton != null)
				{
					if (currButton.mButtonName.trim() == strButtonName.trim())
					{
						// A slot press allows only Remove. Resetting the tree buttons keeps the
						// Upgrade and Equip searches from finding an old selection.
						m_oUpgradeButton.DisableButton();
						m_oEquipButton.DisableButton();
						m_oRemoveButton.EnableButton();
						
						//Reset the skill tree buttons
						for (int j = 0; j < m_ListSkillButton.size(); ++j)
						{
							m_ListSkillButton.get(j).ResetButton();
						}
					}
				}												
			}
							
			//////SKILL BUTTONS//////			
			if (strButtonName == "SKILL_TREE_REMOVE")
			{
				MySkillSelectionButton currButton = null;
				
				for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
				{
					currButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(i);
				
					if (currButton != null)
					{
						if (currButton.pressed == true)
						{
							break;
						}
					}
				}				
				
				// The second pressed check is needed because, when no slot is pressed, the loop
				// ends holding the last non-null slot or null.
				if (currButton != null && currButton.pressed == true)
				{
					RemoveFromSelectedSkillList(currButton);
				}
			}
						
			if (strButtonName == "SKILL_TREE_EQUIP")
			{
				MySkillSelectionButton currButton = null;
				
				for (int i = 0; i < m_ListSkillButton.size(); ++i)
				{
					currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
					
					if (currButton != null)
					{
						if (currButton.pressed == true)
						{
							break;
						}
					}
				}
				
				if (currButton != null)
				{
					AddSelectedSkillToSkillList(currButton);
				}				
			}

			
			if (strButtonName == "SKILL_TREE_UPGRADE")
			{
				MySkillSelectionButton currButton = null;
				
				// The search leaves currButton on the last button if none is pressed, so the
				// action then applies to that last button. The Equip search works the same way;
				// Remove acts only on a pressed slot.
				for (int i = 0; i < m_ListSkillButton.size(); ++i)
				{
					currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
					
					if (currButton != null)
					{
						if (currButton.pressed == true)
						{
							break;
						}
					}
				}
				
				// The cost is read before the level rises. For example, with 5 points and a cost
				// of 3, the level goes from 0 to 1 and the points drop to 2. The message then
				// shows GetUpgradeCost at the new level.
				if (currButton != null)
				{
					int iSkill = 0;
					
					for (int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.size(); ++i)
					{
						BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroCharSkill.get(i);		

						iSkill = (int)(oSkill.m_dBaseSkillLevel);
						
						int iSkillPointRequired = oSkill.GetUpgradeCost();
						
						if (currButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
						{
							if (MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints >= iSkillPointRequired &&
								oSkill.m_dBaseSkillLevel < oSkill.m_dMaxSkillLevel)
							{
								oSkill.m_dBaseSkillLevel = oSkill.m_dBaseSkillLevel + 1;										
									
								iSkill = (int)(oSkill.m_dBaseSkillLevel);
								
								// A successful upgrade leaves the skill at level 1 or more, so it
								// can be equipped.
								m_oEquipButton.EnableButton();
								
								//Deduct Skill Points
								MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints = MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints - iSkillPointRequired;
								
								if (oSkill.m_dBaseSkillLevel >= oSkill.m_dMaxSkillLevel)
								{
									SetInfoTextMessage("Skill Level maxed.");
								}
								else
								{
									SetInfoTextMessage("Upgrade Cost: " + oSkill.GetUpgradeCost() + " Skill Point.");	
								}
							}
							else if (oSkill.m_dBaseSkillLevel >= oSkill.m_dMaxSkillLevel)
							{
								SetInfoTextMessage("Skill Level maxed.");
							}
							else
							{
								// The else-if above ensures this text appears only when the skill
								// is below its maximum level and the points are short of the cost.
								SetInfoTextMessage(iSkillPointRequired + " Skill Point(s) required! Press the cart to purchase more points from the Market.");
							}
							
							break;
						}
					}				
										
					// Refreshes the level text on the tree button with the level after any
					// upgrade.
					currButton.UpdateSkillLevel(iSkill);				
				}
			}

						
			LaunchMarketIfPressed(strButtonName);
			
			
			
			
			
			
			
			// Runs after every press, so point deductions from Upgrade appear on the counter at
			// once.
			UpdateCharPropertyCoinText();
		
						
			//////SKILL BUTTONS//////			
			if (strButtonName.equals("SKILL_TREE_UPGRADE"))
			{
				// Counts the occupied slots. For example, 2 occupied out of 5 gives 2 < 5, so the
				// equip press below runs. With all 5 occupied it is skipped.
				int iSelectedSkillCount = 0;
				
				for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
				{
					if (m_ListSkillSelectedButton.get(i) != null)
					{
						iSelectedSkillCount++;
					}
				}
				
				if (iSelectedSkillCount < m_ListSkillSelectedButton.size())
				{
					// Upgrading can raise a skill from level 0 to 1, so an Equip press is
					// simulated afterwards while a slot is free. AddSelectedSkillToSkillList only
					// adds skills at level 1 or more that are not already selected, so repeated
					// upgrades do not duplicate the skill. That nested press clears the info text,
					// so the text is written back right after it.
					String strInfo = m_txtInfoMessage.getText();
					// The literal passed here is the same interned string that the Equip test
					// compares against with ==, so the Equip branch runs during this nested press.
					ReceivePressEvent("SKILL_TREE_EQUIP");
					SetInfoTextMessage(strInfo);
				}
			}
											
////////////////////////// NEXT BUTTON ///////////////////////////////////
		if (strButtonName.equals("SKILL_TREE_NEXT")) 
		{	
			
			// Starts as true and is set to false only when no selected skill has level 1 or more.
			// A null selected list counts as empty.
			m_bProceedNext = true;
			
			boolean bEmptySkill  = false;
			
			if (MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill != null)
			{
				int iSkillCount = 0;
				
				for (int i = 0 ; i < MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.size(); ++i)
				{
					if ( MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.get(i).m_dBaseSkillLevel >= 1)
					{
						iSkillCount++;
					}
				}
				
				if (iSkillCount == 0)
				{
					bEmptySkill = true;			
				}
			}
			else
			{
				bEmptySkill = true;			
			}
			
			if (bEmptySkill)
			{
				m_bProceedNext = false;
				// An AlertDialog has to be built on the Android UI thread, so the lookup and the
				// dialog are posted there.
				mActivity.runOnUiThread(new Runnable()
	            {																				
		            @Override
		            public void run()
		            {
		            	String strMessage = "You are not selecting any skill.\nThis might get you killed easily.\nWould you still like to continue?";	
		            	
		            	Method method = null;
		            	
						Class [] parameterTypes = new Class[] { String.class };
						try 
						{
							// Looks up the public ReceivePressEvent(String) on MyDotaActivity. If
							// the lookup fails, method stays null and is still passed to
							// ShowMessage.
							method = MyDotaActivity.class.getMethod("ReceivePressEvent", parameterTypes);				
						} 
						catch (NoSuchMethodException e) 
						{
							e.printStackTrace();
						}	  
							            	
		            	// Yes calls the activity's ReceivePressEvent with "SKILL_TREE_NEXT", and
		            	// No leaves m_bProceedNext false.
		            	ShowMessage(strMessage,method,"SKILL_TREE_NEXT");
		            }
		        });	
				
			}
		}
////////////////////////// NEXT BUTTON ///////////////////////////////////
		}
	}
}
