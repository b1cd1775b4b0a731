/*
 * Runs the hero's summon-skill screen. It shows gold, stone and skill-point counters, a 3×3 grid
 * of skill tiles unlocked by play level, a row of seven equipped-skill slots, and Next, Upgrade,
 * Equip, Remove and Market buttons. onLoadResources loads the background texture that LoadScene
 * later wraps in a parallax background. LoadScene builds every widget, fills the slots from the
 * hero's saved selection, and then replays a press on the first tile. Every press returns through
 * ReceivePressEvent, which toggles the action buttons, edits the skill lists on the shared
 * MyDotaActivity.mGameHeroChar, and refreshes the counters; DetachObject unloads the textures
 * registered along the way.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.game.yaepstudio.dragonguardian.BaseCharSummonSkill;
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

/**
 * Engine, activity, scene and the resource lists mListBitmapTexture, mListFont and
 * mListTextureRegion are not declared here but inherited. The fields below keep the widgets that
 * ReceivePressEvent must enable, disable or rebuild after each press.
 */
public class MySceneDefendCharList extends BaseScene {
	/**
	 * Background objects: the texture and region come from onLoadResources, the parallax wrapper
	 * from LoadScene, and DetachObject nulls all of them.
	 */
	private AutoParallaxBackground autoParallaxBackground;
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
	private TextureRegion mParallaxLayerStaticBack;
	
	ParallaxBackground.ParallaxEntity oStaticBack;
	
	//List of Skill Button
	private List<MyButton> m_ListSkillButton = null;
	/**
	 * Equipped-slot buttons, sized to seven entries in LoadScene; null marks an empty slot, and
	 * index j lines up with m_SkillListX, m_SkillListY and mSkillListTrue.
	 */
	private List<MyButton> m_ListSkillSelectedButton = null;
	
	//List of Skill Coordinates
	private List<Float> 	m_SkillListX = null;
	private List<Float>		m_SkillListY = null;
	/**
	 * True while the slot at the same index holds a button; UpdateSelectedSkillList treats the row
	 * as full only when every entry is true.
	 */
	private List<Boolean> mSkillListTrue = null;
	
	//Max Skill Count
	int m_iMaxSkill = 4;
	
	//Declare the button
	MyButton m_oUpgradeButton;
	/**
	 * Kept as fields because tile presses, slot presses and upgrades each switch a different
	 * combination of these on and off.
	 */
	MyButton m_oEquipButton;
	MyButton m_oRemoveButton;

	//Declare text
	MyChangeableScaleableText m_txtDiamond = null;
	/**
	 * Counter texts for stones (shown with the diamond icon) and skill points; the gold counter
	 * m_txtGoldCoins is inherited but created alongside these.
	 */
	MyChangeableScaleableText m_txtSkillSurplus = null;
	MyChangeableScaleableText m_txtInfoMessage = null;

	/**
	 * The one place the yellow info line changes; ReceivePressEvent blanks it at the start of
	 * every press, so a message lasts until the next press.
	 */
	private void SetInfoTextMessage(String strMessage)
	{
		m_txtInfoMessage.setText(strMessage);
	}
	
	/**
	 * Builds the counter row and the info line and must run after mScene exists. Three
	 * icon-and-number pairs sit at y=1070, spaced 400 apart: icons at x=150, 550, 950 and numbers
	 * 100 further right at 250, 650, 1050. Counters use a white 50-point font and the info line a
	 * yellow one, both scaled by m_dScale.
	 */
	private void CreateCharPropertyItems(){
		// Each font gets its own atlas, registered in mListBitmapTexture so DetachObject can
		// unload it.
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontTexture);
		BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontErrorTexture);
		// The asset base path is shared factory state, so it is set right before the font files
		// are read.
		FontFactory.setAssetBasePath("font/");
		Font FontProperty = FontFactory.createFromAsset(FontTexture, mContext,"HARNGTON.ttf", 50*MyDotaActivity.m_dScale,true, Color.WHITE);
		Font FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext,"HARNGTON.ttf", 50*MyDotaActivity.m_dScale,true, Color.YELLOW);
		// Atlases are loaded and fonts registered with the font manager before any text using them
		// is attached.
		mEngine.getTextureManager().loadTexture(FontTexture);
		mEngine.getTextureManager().loadTexture(FontErrorTexture);
		mListFont.add(FontProperty);
		mListFont.add(FontErrorProperty);
		mActivity.getFontManager().loadFont(FontProperty);
		mActivity.getFontManager().loadFont(FontErrorProperty);
		
		final float yOffset = 1070;
		final float xOffset = 400;
		final float xStart = 150;
		final float xPicOffset = 100;
		//Print on the screen.
		m_txtGoldCoins = new MyChangeableScaleableText(xStart + xPicOffset, yOffset, FontProperty,
				"0",200);
		m_txtDiamond = new MyChangeableScaleableText(xStart + xPicOffset + xOffset, yOffset, FontProperty,
				"0",200);
		m_txtSkillSurplus = new MyChangeableScaleableText(xStart + xPicOffset + 2 * xOffset, yOffset, FontProperty,
				"0",200);
		// The info line starts empty at (150, 750), below the action-button row at y=850 in screen
		// coordinates.
		m_txtInfoMessage = new MyChangeableScaleableText(xStart, 750, FontErrorProperty,
				"",500);
		
		mScene.attachChild(m_txtGoldCoins);
		mScene.attachChild(m_txtDiamond);
		mScene.attachChild(m_txtSkillSurplus);
		mScene.attachChild(m_txtInfoMessage);

		
	      //Create the tiledsprite and display the texture on the window.
	      BitmapTextureAtlas goldCoinTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	      mListBitmapTexture.add(goldCoinTextureAtlas);
	      mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);
	      TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas, mContext, "GoldCoin.png", 0, 0, 1, 1);
	      mListTextureRegion.add(oTextureRegion);
	      MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart,yOffset,oTextureRegion);
	      mScene.attachChild(oGoldSprite);
	      //Create the tiledsprite and display the texture on the window.
	      BitmapTextureAtlas diamondTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	      mListBitmapTexture.add(diamondTextureAtlas);
	      mEngine.getTextureManager().loadTexture(diamondTextureAtlas);
	      TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas, mContext, "diamond.png", 0, 0, 1, 1);
	      mListTextureRegion.add(oDiamondTextureRegion);
	      MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart + xOffset,yOffset,oDiamondTextureRegion);
	      mScene.attachChild(oDiamondSprite);
	      //Create the tiledsprite and display the texture on the window.
	      BitmapTextureAtlas skillSurPlusTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	      mListBitmapTexture.add(skillSurPlusTextureAtlas);
	      mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);
	      TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas, mContext, "SkillPoints.png", 0, 0, 1, 1);
	      mListTextureRegion.add(oskillSurPlusTextureRegion);
	      MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(2 * xOffset + xStart,yOffset,oskillSurPlusTextureRegion);
	      mScene.attachChild(oskillSurPlusSprite);
	
	      // Fills the numbers right away so the row never shows the placeholder "0" values.
	      UpdateCharPropertyCoinText();
	}

	/**
	 * Reads the three counters from the hero and truncates them with an int cast, so 12.9 stones
	 * displays as "12".
	 */
	private void UpdateCharPropertyCoinText(){
		m_txtGoldCoins.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin);
		m_txtDiamond.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroStone);
		m_txtSkillSurplus.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints);
	}

	/**
	 * Builds the whole screen; mParallaxLayerStaticBack must already be set by onLoadResources.
	 * The order matters: action buttons exist before the tile loop toggles Equip, and the slots
	 * exist before the final simulated press reads them.
	 */
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) {
		IsFreeCoinIcon = true;
		mScene.setOnSceneTouchListener(oTouchListener);
		// Publishes this scene through the static MyDotaActivity.mScene field.
		MyDotaActivity.mScene = mScene;

		// Create the autoParallaxBackground
		autoParallaxBackground = new AutoParallaxBackground(0,0,0,10.0f);
		oStaticBack = new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));
		autoParallaxBackground.attachParallaxEntity(oStaticBack);
		mScene.setBackground(autoParallaxBackground);
		mScene.getBackground().clearBackgroundModifiers();

		
		//---------------------ADDING BUTTONS-------------------------------
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	    mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
	    mListBitmapTexture.add(oBitmapTextureAtlas1);
	    
		// The Next button is anchored 480 units left of the camera's right edge at y=1050.
		final float fStartY = 1050f;
		final float fStartX = MyDotaActivity.CAMERA_WIDTH - 480;	
	    //BUTTON NEXT----------------------------------------------------------------------------------------------
	    MyButton oNewGameButton = new MyButton();
	    // The second string is the button name that ReceivePressEvent later compares against.
	    oNewGameButton.CreateButton(mEngine, mActivity, "ButtonNext.png",
	    		"SUMMON_SKILL_LIST_NEXT",512,128);
		oNewGameButton.SetButtonPosition(fStartX,fStartY);
		oNewGameButton.AttachButtonTo(this);
	    
		CreateCharPropertyItems();
		
	    //BUTTON UPGRADE----------------------------------------------------------------------------------------------
		final float fButtonY = 850f;
		final float fButtonX = 100f;
		final float fButtonXOffset = 500f;
		m_oUpgradeButton = new MyButton();
		m_oUpgradeButton.CreateButton(mEngine, mActivity, "ButtonUpgrade.png", "SKILL_TREE_UPGRADE",512,128);
		m_oUpgradeButton.SetButtonPosition(fButtonX,fButtonY);
		m_oUpgradeButton.AttachButtonTo(this);
		// Only Upgrade starts enabled; Equip depends on the first tile's level, and Remove on a
		// slot being pressed.
		m_oUpgradeButton.EnableButton();		
		
		//BUTTON Equip----------------------------------------------------------------------------------------------
		m_oEquipButton = new MyButton();
		m_oEquipButton.CreateButton(mEngine, mActivity, "ButtonEquip.png","SKILL_TREE_EQUIP",512,128);
		m_oEquipButton.SetButtonPosition(fButtonX + fButtonXOffset,fButtonY);
		m_oEquipButton.AttachButtonTo(this);
		m_oEquipButton.DisableButton();		

		//BUTTON REMOVE--------------------------------------------------------------------------------------------------
		m_oRemoveButton = new MyButton();
		m_oRemoveButton.CreateButton(mEngine, mActivity, "ButtonRemove.png","SKILL_TREE_REMOVE",512,128);
		m_oRemoveButton.SetButtonPosition(fButtonX + 2 * fButtonXOffset,fButtonY);
		m_oRemoveButton.AttachButtonTo(this);
		m_oRemoveButton.DisableButton();		

		// BUTTON FACEBOOK-----------------------------------------------------------------------------------------------
		CreateFaceBookButton();
		
		// BUTTON MARKET-------------------------------------------------------------------------------------------------
		CreateMarketButton(fButtonX + 3 * fButtonXOffset, fButtonY);

	    //Create the buttons
		final float fSkillButtonX = 100f;
		final float fSkillButtonY = 220f;
		final float fSkillButtonXOffset = 590f;
		final float fSkillButtonYOffset = 180f;
		final float fFontX = 170;
		final float fFontY = 25;
		final float fFontX2 = 170;
		final float fFontY2 = 90;
		m_ListSkillButton = new ArrayList<MyButton>();
		
	    //CREATE THE skill name font and skill level font
		BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas FontTextureLevel = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	      		
		FontFactory.setAssetBasePath("font/");
		Font fontSkillName = FontFactory.createFromAsset(FontTexture, mContext,"HARNGTON.ttf", 48*MyDotaActivity.m_dScale,true, Color.argb(255, 125, 255, 125));
		Font fontSkillLevel = FontFactory.createFromAsset(FontTextureLevel, mContext,"HARNGTON.ttf", 45*MyDotaActivity.m_dScale,true, Color.WHITE);

		mEngine.getTextureManager().loadTexture(FontTexture);
		mListBitmapTexture.add(FontTexture);
		mActivity.getFontManager().loadFont(fontSkillName);
		mListFont.add(fontSkillName);
		
		mEngine.getTextureManager().loadTexture(FontTextureLevel);
		mListBitmapTexture.add(FontTextureLevel);
		mActivity.getFontManager().loadFont(fontSkillLevel);
		mListFont.add(fontSkillLevel);
	      		
			// Remembers the first tile's skill so the check after the slots are built can tell
			// whether it is already equipped.
			BaseHeroCharSkill oSelectedSkill = null;
			
			//LOAD THE SUMMON SKILL LIST
			for(int i = 0; i < 9; ++i)
		    {
		    	MySkillSelectionButton oTempButton = null;
		    	final float fButtonStartY = fSkillButtonY + (i / 3) * fSkillButtonYOffset;
		    	final float fButtonStartX = fSkillButtonX + (i % 3) * fSkillButtonXOffset;
		    	//Skills are unlocked according to the hero's current play level.
		    	//CREATE UNLOCKED TILES====================================================================
		    	if(i * 3 < MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel)
		    	{
			    	// Tile i reads summon skill i, so the hero needs at least as many summon
			    	// skills as unlocked tiles.
			    	BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.get(i);
			    	oTempButton = new MySkillSelectionButton();
		    		// The button name embeds the upper-cased skill name; every later lookup maps
		    		// buttons back to skills by checking whether the name contains it.
		    		oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png", "SKILL_TREE_SKILL" + oSkill.m_strSkillName.toUpperCase(), 1024, 256);
		    		oTempButton.SetButtonPosition(fButtonStartX,fButtonStartY);
		    		// The first tile starts selected, and Equip is allowed only if its skill has
		    		// reached level 1.
		    		if(i == 0)
		    		{
		    			oTempButton.SelectButton();
		    			oSelectedSkill = oSkill;
		    			//Enable or Disable the equip button
		    			if(oSkill.m_dBaseSkillLevel < 1)
		    			{
		    				m_oEquipButton.DisableButton();
		    			}
		    			else
		    			{
		    				m_oEquipButton.EnableButton();
		    			}
		    		}
		    		oTempButton.AttachButtonTo(this);
		    		// Only unlocked tiles enter m_ListSkillButton, so its index j matches summon
		    		// skill j. Locked tiles are attached to the scene but kept in no list.
		    		m_ListSkillButton.add(oTempButton);
		    		
					// Each tile's icon gets its own 256×256 atlas, registered for unloading.
					BitmapTextureAtlas mSkillTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					mListBitmapTexture.add(mSkillTexture);
					BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
					TextureRegion mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSkillTexture, MyDotaActivity.mContext, oSkill.m_strSkillImage, 0, 0);
					mListTextureRegion.add(mButtonTextureRegion);
					mEngine.getTextureManager().loadTexture(mSkillTexture);

					MySpriteWithScale oSkillSprite = new MySpriteWithScale(0,0,mButtonTextureRegion);
					oTempButton.AttachChild(oSkillSprite);
					
					oTempButton.SetSkillNameText(fFontX, fFontY, fontSkillName, oSkill.m_strSkillName);
					oTempButton.SetSkillLevelText(fFontX2, fFontY2, fontSkillLevel, (int)oSkill.m_dBaseSkillLevel);
					oSkillSprite.setPosition(20, 30);
					
		    	}
		    	//CREATE LOCKED TILES===================================================
		    	else
		    	{
			    	oTempButton = new MySkillSelectionButton();
			    	// All locked tiles share the name LOCK_BUTTON, are disabled, and show the lock
			    	// image with the text "Locked" and no level.
			    	oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png", "LOCK_BUTTON", 1024, 256);
			    	oTempButton.SetButtonPosition(fButtonStartX,fButtonStartY);
			    	oTempButton.DisableButton();
			    	oTempButton.AttachButtonTo(this);

					BitmapTextureAtlas mSkillTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					mListBitmapTexture.add(mSkillTexture);
					BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
					TextureRegion mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSkillTexture, MyDotaActivity.mContext, "LockSymbol.png", 0, 0);
					mListTextureRegion.add(mButtonTextureRegion);
					mEngine.getTextureManager().loadTexture(mSkillTexture);

					MySpriteWithScale oSkillSprite = new MySpriteWithScale(0,0,mButtonTextureRegion);
					oTempButton.AttachChild(oSkillSprite);
					
					oTempButton.SetSkillNameText(fFontX, fFontY, fontSkillName, "Locked");
					oSkillSprite.setPosition(20, 30);
		    	}
		    }
			
			//BIND THE LIST OF BUTTONS WITH OTHER BUTTONS IN THE LIST
			for(int i = 0; i < m_ListSkillButton.size(); ++i)
			{
				MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
				for(int j = 0; j < m_ListSkillButton.size(); ++j)
				{
					MySkillSelectionButton nextButton = (MySkillSelectionButton)m_ListSkillButton.get(j);
					if(currButton != nextButton){
						currButton.AddButtonToList(nextButton);
					}
				}
			}
		
		//	SETUP THE SELECTED FORM LIST
			m_ListSkillSelectedButton = new ArrayList<MyButton>();
			m_SkillListX = new ArrayList<Float>();
			m_SkillListY = new ArrayList<Float>();
			mSkillListTrue = new ArrayList<Boolean>();
			final float fSelectedSkillX = 725;
			final float fSelectedSkillY = 75;
			final float fSelectedSkillOffsetX = 150;
			final int iMaxSkillCount = 7;
			for(int i = 0; i < iMaxSkillCount; ++i)
			{
				m_SkillListX.add(fSelectedSkillX + (i * fSelectedSkillOffsetX));
				m_SkillListY.add(fSelectedSkillY);
				//By default it's all false
				mSkillListTrue.add(false);
				m_ListSkillSelectedButton.add(null);
			}
		
		//	LOAD THE SELECTED SKILL LIST

			UpdateSelectedSkillList();
			
			//Disable the button if you've already equipped the skill.
			for (int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
			{
				if(m_ListSkillSelectedButton.get(i) != null && m_ListSkillSelectedButton.get(i).mButtonName.toUpperCase().contains(oSelectedSkill.m_strSkillName.toUpperCase()))
				{
					m_oEquipButton.DisableButton();
				}
			}
			//Simulate a press on the FIRST SKILL so the buttons and info text match the selection
		ReceivePressEvent(m_ListSkillButton.get(0).mButtonName);
	}

	/**
	 * Shows a Yes/No dialog. Yes sets m_bProceedNext and calls method on the activity with pParam as
	 * its only argument. No only clears m_bProceedNext. Either way the dialog is closed.
	 */
	private void ShowMessage(String strMessage, final Method method, final String pParam)
	{
			// One listener serves both dialog buttons and tells them apart by the which argument.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    	    @Override
	    	    public void onClick(DialogInterface dialog, int which) {
					switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			            //Yes button clicked
			        	m_bProceedNext = true;
			        		Object[] parameters = new Object[1];
				    		parameters[0] = pParam;
							try {
								// Invoked reflectively on the activity. On any of the three listed
								// exceptions the stack trace is printed, m_bProceedNext stays
								// true, and the dialog still closes.
								method.invoke(mActivity, parameters);
							} catch (IllegalArgumentException e1) {
								e1.printStackTrace();
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
							}
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			            //No button clicked
			        	m_bProceedNext = false;
			            break;
			        }
					dialog.dismiss();
	    	    }
	    	};
	    	
	    	// The caller posts this through runOnUiThread because an AlertDialog has to be shown
	    	// from the UI thread.
	    	AlertDialog.Builder ad=new AlertDialog.Builder(mActivity);
	    	ad.setMessage(strMessage)
	    	.setPositiveButton("Yes", dialogClickListener)
	    	.setNegativeButton("No", dialogClickListener)
	    	.show();
	}

	/**
	 * Undoes an equip for a pressed slot button. Matching hero skills are removed from the hero's
	 * selected list, then the slot holding this button is destroyed and cleared. Remove is
	 * disabled once all seven slots are empty.
	 */
	private void RemoveFromSelectedSkillList(MySkillSelectionButton oButton)
	{
		for(int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.size(); ++i){
			BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.get(i);
			//If it contains the same skill, then we get the original skill and do the following.
			if(oButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
			{
				//Remove from the skill list.
				if(MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.contains(oSkill))
				{
					MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.remove(oSkill);
				}
				
				for(int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
				{
					if(m_ListSkillSelectedButton.get(j) != null && m_ListSkillSelectedButton.get(j).mButtonName == oButton.mButtonName)
					{
						//Destroy the button
						oButton.DestroyButton();
						m_ListSkillSelectedButton.set(j, null);
						mSkillListTrue.set(j, false);
						
						//If the skill is now empty, we will disable the button for Remove skill list.
						boolean bIsListEmpty = true;
						for (int k = 0; k < m_ListSkillSelectedButton.size(); ++k)
						{
							if(m_ListSkillSelectedButton.get(k) != null){
								bIsListEmpty = false;
							}
						}
						
						if(bIsListEmpty)
						{
							m_oRemoveButton.DisableButton();
						}
						
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds the tile's skill to the hero's selected list only if it is missing and its level is at
	 * least 1, then rebuilds the slots. If all seven slots are taken, the skill still enters the
	 * hero's list but gets no slot button.
	 */
	private void AddSelectedSkillToSkillList(MySkillSelectionButton oSkillButton)
	{
	
		for(int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.size(); ++i)
		{
			BaseCharSummonSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.get(i);
			if(oSkillButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
			{
				//If the selected skill is not in the list, then we add it.
				if(!MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.contains(oSkill) && oSkill.m_dBaseSkillLevel >= 1){
					MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.add(oSkill);
				}
			}
		}
		
		UpdateSelectedSkillList();
	}

	/**
	 * Brings the slot row in line with the hero's selected list. A skill already shown in any slot
	 * is skipped, and nothing is added when every flag is true. Otherwise the skill takes the
	 * first null slot. Calling this again adds nothing for skills that are already shown.
	 */
	private void UpdateSelectedSkillList()
	{

	//	ADD IN THE SELECTED SKILL INTO THE LIST
		for(int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.size(); ++i)
		{
			BaseHeroCharSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.get(i);
			
			boolean bSkillToAdd = true;
			boolean bSkillFull = true;
			//If the selected skill is in the list, then do not add it.
			for(int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
			{
				if(m_ListSkillSelectedButton.get(j) != null && m_ListSkillSelectedButton.get(j).mButtonName.contains(oSkill.m_strSkillName.toUpperCase())){
					bSkillToAdd = false;
				}
				
				if(!mSkillListTrue.get(j)){
					bSkillFull = false;
				}
			}
			
			//	TO ADD TO THE LIST==============================================================
			if(bSkillToAdd && !bSkillFull)
			{
				//if there is an empty space, store it into the list
				for(int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
				{
					//Adding the skill to the selected skill list if it's not in the list.
					if(m_ListSkillSelectedButton.get(j) == null)
					{
						MySkillSelectionButton oTempButton = new MySkillSelectionButton();
						// Slot buttons use the skill image as a plain, non-tiled texture and are
						// named SELECTED_SKILL_ plus the upper-cased skill name.
						oTempButton.CreateNonTiledButton(mEngine, mActivity, oSkill.m_strSkillImage, "SELECTED_SKILL_" + oSkill.m_strSkillName.toUpperCase(), 512, 128);
						m_ListSkillSelectedButton.set(j, oTempButton);
						mSkillListTrue.set(j, true);
						oTempButton.SetButtonPosition(m_SkillListX.get(j),m_SkillListY.get(j));
						oTempButton.AttachButtonTo(this);
						break;
					}
				}
			}	
		}
		
		//BIND EACH BUTTON WITH THE OTHER BUTTONS TO FORM A LIST
				for(int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
				{
					MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(i);
					if(currButton != null){
						for(int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
						{
							MySkillSelectionButton nextButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(j);
							if(nextButton != null && currButton != nextButton){
								currButton.AddButtonToList(nextButton);
							}
						}
					}
				}
	}

	/**
	 * Loads the 1024×1024 barrack background; LoadScene reads mParallaxLayerStaticBack, so this
	 * must run first.
	 */
	@Override
	public void onLoadResources() {
		
		//---------------------BACKGROUND-----------------------------------
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext, "SceneBackgroundBarrack.png", 0, 0);
	    mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
	    mListTextureRegion.add(mParallaxLayerStaticBack);
		mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
	}

	/**
	 * Tears down the screen: destroys the tile and slot buttons, unloads every registered texture,
	 * drops the background references, and requests garbage collection. Locked tiles and fonts are
	 * not handled here.
	 */
	@Override
	public boolean DetachObject()
	{
		if(m_ListSkillButton != null)
		{
			for(int i = 0; i < m_ListSkillButton.size(); ++i)
			{
				if(m_ListSkillButton.get(i) != null)
				{
					m_ListSkillButton.get(i).DestroyButton();
				}
			}
		}
		if(m_ListSkillSelectedButton != null)
		{
			for(int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
			{
				if(m_ListSkillSelectedButton.get(i) != null)
				{
					m_ListSkillSelectedButton.get(i).DestroyButton();
				}
			}
		}
		
		if(mListBitmapTexture != null)
		{
			for(int i = 0; i < mListBitmapTexture.size(); ++i)
			{
				mEngine.getTextureManager().unloadTexture(mListBitmapTexture.get(i));
			}
		}		
		
	  mListBitmapTexture = null;
		
    mScene.setBackground(null);
    mAutoParallaxStaticBackgroundTexture = null;
    mParallaxLayerStaticBack = null;
    oStaticBack = null;
    autoParallaxBackground = null;  
    System.gc();
    return true;
	}
	

	/**
	 * Lets the base class handle the touch, then always reports it as consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);
		return true;
	}
	
	/**
	 * Central handler for every button name. Facebook presses end it early; otherwise it updates
	 * selection state first, then runs the Remove, Equip, Upgrade, Next and Market actions, and
	 * always refreshes the counters last.
	 */
	@Override
	public void ReceivePressEvent(String strButtonName) {
		
			if(IsProcessFacebookButton(strButtonName)) return;
		
			//RESET THE INNERTEXT BEFORE PRESS ANYTHING
			SetInfoTextMessage("");
			
			// A tile press turns Upgrade and Equip on and Remove off. It shows the skill's next
			// cost, for example "Upgrade Cost: 30 stones." when GetUpgradeCost returns 30, or a
			// maxed note. Equip goes back off if the skill is below level 1.
			for(int i = 0; i < m_ListSkillButton.size(); ++i){
				MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
				if(currButton.mButtonName.trim().equals(strButtonName.trim()))
				{
					m_oUpgradeButton.EnableButton();
					m_oEquipButton.EnableButton();
					m_oRemoveButton.DisableButton();				
					for(int j = 0; j < MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.size(); ++j){
						BaseCharSummonSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.get(j);
						//If it has the same name, then we will try to update its text.
						if(currButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
						{
							if(oSkill.m_dBaseSkillLevel >= oSkill.m_dMaxSkillLevel){
								SetInfoTextMessage("Skill level maxed");
							}else{
								SetInfoTextMessage("Upgrade Cost: " + oSkill.GetUpgradeCost() + " stones.");
							}
					    	//Disable the equip button if the skill is not yet unlocked.
					    	if(oSkill.m_dBaseSkillLevel < 1)
					    	{
					    		m_oEquipButton.DisableButton();
					    	}
							break;
						}
					}
					
					// Deselects all slot buttons so only the pressed tile remains the active
					// choice.
					for(int j = 0; j < m_ListSkillSelectedButton.size(); ++j)
						{
							if(m_ListSkillSelectedButton.get(j) != null)
							{
								m_ListSkillSelectedButton.get(j).ResetButton();
							}
						}
				}
			}
			// A slot press flips the action buttons so that only Remove is on, and resets every
			// tile.
			for(int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
			{
				MySkillSelectionButton currButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(i);
				if(currButton != null && currButton.mButtonName.trim() == strButtonName.trim())
				{
					m_oUpgradeButton.DisableButton();
					m_oEquipButton.DisableButton();
					m_oRemoveButton.EnableButton();
				
					//Only allow one primary button at one time
					//Undo the selection for all other buttons in the list.
					for(int j = 0; j < m_ListSkillButton.size(); ++j){
						m_ListSkillButton.get(j).ResetButton();
					}
				}
			}
			
			//================ PROCESS THE POSSIBLE EVENTS ==========================//
			if(strButtonName == "SKILL_TREE_REMOVE")
			{
				MySkillSelectionButton currButton = null;
				// If no slot is pressed, the loop ends on the last slot, which is then left alone.
				for(int i = 0; i < m_ListSkillSelectedButton.size(); ++i)
				{
					currButton = (MySkillSelectionButton)m_ListSkillSelectedButton.get(i);
					if(currButton != null && currButton.pressed)
					{
						break;
					}
				}
				
				if(currButton != null && currButton.pressed)
					RemoveFromSelectedSkillList(currButton);
				
			}
			
			// Equips the first tile whose pressed flag is set.
			if(strButtonName == "SKILL_TREE_EQUIP")
			{
				MySkillSelectionButton currButton = null;
				for(int i = 0; i < m_ListSkillButton.size(); ++i)
				{
					currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
					if(currButton != null && currButton.pressed)
					{
						break;
					}
				}
				
				if(currButton != null)
					AddSelectedSkillToSkillList(currButton);
			}
			
			// Upgrades the pressed tile's skill when the stones cover the cost and the level is
			// below max. For example, 50 stones with a cost of 30 leaves 20 stones and raises
			// level 1 to 2. The cost is read before the increment to charge and after it to
			// display.
			if(strButtonName == "SKILL_TREE_UPGRADE")
			{
				//check which button is pressed
				MySkillSelectionButton currButton = null;
				for(int i = 0; i < m_ListSkillButton.size(); ++i)
				{
					currButton = (MySkillSelectionButton)m_ListSkillButton.get(i);
					if(currButton != null && currButton.pressed)
					{
						break;
					}
				}
				
				if(currButton != null)
				{
					int iSkill = 0;

					for(int j = 0; j < MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.size(); ++j)
					{
						BaseCharSummonSkill oSkill = MyDotaActivity.mGameHeroChar.m_listHeroSummonSkill.get(j);
						//UPGRADE THE SKILL
						if(currButton.mButtonName.contains(oSkill.m_strSkillName.toUpperCase()))
						{
							iSkill = (int)oSkill.m_dBaseSkillLevel;
							if(MyDotaActivity.mGameHeroChar.m_dHeroStone >= oSkill.GetUpgradeCost() && 
									oSkill.m_dBaseSkillLevel < oSkill.m_dMaxSkillLevel){
								MyDotaActivity.mGameHeroChar.m_dHeroStone = MyDotaActivity.mGameHeroChar.m_dHeroStone - oSkill.GetUpgradeCost();
								oSkill.m_dBaseSkillLevel += 1;
								iSkill = (int)oSkill.m_dBaseSkillLevel;
								//Enable the equip button.
								m_oEquipButton.EnableButton();
								
								if(oSkill.m_dBaseSkillLevel >= oSkill.m_dMaxSkillLevel){
									SetInfoTextMessage("Skill Level maxed.");
								}
								else
								{
									final BaseCharSummonSkill oTempSkill = oSkill;
					        		// Posted to the UI thread and may run after the synchronous
					        		// message updates below.
					        		mActivity.runOnUiThread(new Runnable() {
					        		  @Override
					        		  public void run() {
											SetInfoTextMessage("Upgrade Cost: " + oTempSkill.GetUpgradeCost() + " stones.");
					        		  }
					        		});
					        		
									//Get the number of selected skill
									if(strButtonName.equals("SKILL_TREE_UPGRADE"))
									{
										int iSelectedSkillCount = 0;
										for(int k = 0; k < m_ListSkillSelectedButton.size(); ++k)
										{
											if(m_ListSkillSelectedButton.get(k) != null)
											{
												iSelectedSkillCount++;
											}
										}
										
										// If a slot is free, for example 3 of 7 filled, the
										// upgraded skill is equipped through a nested EQUIP press.
										// That nested press blanks the info line, so the cost text
										// is set again afterwards.
										if(iSelectedSkillCount < m_ListSkillSelectedButton.size()){
											ReceivePressEvent("SKILL_TREE_EQUIP");
											SetInfoTextMessage("Upgrade Cost: " + oSkill.GetUpgradeCost() + " stones.");
										}
									}
								}
							}
							else if(oSkill.m_dBaseSkillLevel >= oSkill.m_dMaxSkillLevel){
								SetInfoTextMessage("Skill Level maxed.");
							}
							else{
								SetInfoTextMessage(oSkill.GetUpgradeCost() + " stone(s) required! Press the cart to purchase more stones from the Market.");
							}
							break;
						}
					}
					
					// Shows the new level after a successful upgrade, the unchanged level
					// otherwise, or 0 if no skill name matched.
					currButton.UpdateSkillLevel(iSkill);
				}
				
			}
			
			//Proceed to next level
			if(strButtonName.equals("SUMMON_SKILL_LIST_NEXT")){
			m_bProceedNext = true;
				boolean bEmptySkill= false;
				if(m_ListSkillSelectedButton != null){
					//Count the selected skills that are unlocked
					int iSkillCount = 0;
					for(int i = 0; i < MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.size(); ++i){
						if(MyDotaActivity.mGameHeroChar.m_listHeroSelectedSummonSkill.get(i).m_dBaseSkillLevel >= 1){
							iSkillCount++;
						}
					}
					//If numberof skill == 0
					if(iSkillCount == 0){
						bEmptySkill = true;
					}
				}else{
					bEmptySkill = true;
				}
			//If no skills are selected
			if(bEmptySkill){
						m_bProceedNext = false;
		        		// Runs on the UI thread to show the dialog. Yes calls
		        		// MyDotaActivity.ReceivePressEvent with "SUMMON_SKILL_LIST_NEXT", found by
		        		// reflection.
		        		mActivity.runOnUiThread(new Runnable() {
		        		  @Override
		        		  public void run() {

		        	        	String strMessage = new String("You are not selecting any skill.\nThis might get you killed easily.\nWould you still like to continue?");
		        				Class [] parameterTypes={ String.class };
									Method method = null;
									try {
										method = MyDotaActivity.class.getMethod("ReceivePressEvent", parameterTypes);
									} catch (NoSuchMethodException e) {
										e.printStackTrace();
									}
		        	        		//Show an alert message to warn them
		        	        		ShowMessage(strMessage, method, "SUMMON_SKILL_LIST_NEXT");
		        		  }
		        		});
			}
			}
			// Market presses are handled by the inherited helper, after the local actions.
			LaunchMarketIfPressed(strButtonName);
			
			// Refreshing last picks up any stones spent by an upgrade during this press.
			UpdateCharPropertyCoinText();
	}

}
