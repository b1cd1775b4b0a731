/*
 * Builds the character-selection screen: onLoadResources loads the background atlas, and LoadScene
 * then uses its region and lays out a next button, a Facebook button and two character buttons
 * registered with each other. Each character button name maps to the hero at the same index, and
 * ReceivePressEvent writes that hero's stats into the descriptive text. The button list is static,
 * so GetSelectedCharString can report the pressed character without a scene instance.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyButton.MyCharSelectionButton;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;
import com.game.yaepstudio.dragonguardian.character.HeroCharAthenWizard;
import com.game.yaepstudio.dragonguardian.character.HeroCharDragonWarrior;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MySceneCharSelection extends BaseScene{

	/**
	 * Static and null until LoadScene runs; its order decides which name GetSelectedCharString
	 * finds first.
	 */
	public static List<MyButton> m_CharButtonList = null;
	private AutoParallaxBackground autoParallaxBackground;
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
	private TextureRegion mParallaxLayerStaticBack;
	MyButton oNewGameButton ;
	/**
	 * Index 0 backs CHAR_SELECTION_1 and index 1 backs CHAR_SELECTION_2.
	 */
	private List<GameHeroChar> m_HeroCharList = null;
	
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) {
		InitializeDescriptiveText();
		SetDescriptiveTextPos(1300,350);
		// Placeholder: the ReceivePressEvent call at the end of LoadScene overwrites it for the
		// first hero unless IsProcessFacebookButton takes that name.
		SetDescriptiveText("Testing\nrr");
		mScene.setOnSceneTouchListener(oTouchListener);
		MyDotaActivity.mScene = mScene;
		
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
		// A parallax factor of 0.0f keeps the single background layer still however the auto
		// parallax advances.
		final ParallaxBackground.ParallaxEntity oStaticBack = new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));
		autoParallaxBackground.attachParallaxEntity(oStaticBack);
		mScene.setBackground(autoParallaxBackground);
		
		mScene.getBackground().clearBackgroundModifiers();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		final BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(
				32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		mListBitmapTexture.add(oBitmapTextureAtlas1);

		float fStartY = 1000;
		// The next button sits 480 left of the right edge and the Facebook button 200 further
		// left; with a camera width of 1920 they start at x 1440 and 1240.
		float fStartX = (MyDotaActivity.CAMERA_WIDTH) - 480;
		
		oNewGameButton = new MyButton();
		oNewGameButton.CreateButton(mEngine, mActivity, "ButtonNext.png", "CHAR_SELECTION_NEW_GAME", 1024, 128);
		oNewGameButton.SetButtonPosition(fStartX, fStartY);
		oNewGameButton.AttachButtonTo(this);
		
		
		CreateFaceBookButton(MyDotaActivity.CAMERA_WIDTH - 480 - 200 , 1000);
		
		float xCharStart = 0;
		float yCharStart = 200;
		float xCharOffset = 500;
		MyCharSelectionButton oCharSelection1 = new MyCharSelectionButton();

		oCharSelection1.CreateButton(mEngine, mActivity, "charFemaleWizardSelection1.png" , "CHAR_SELECTION_1", 2048, 1024);
		oCharSelection1.SetButtonPosition(xCharStart, yCharStart);
		oCharSelection1.AttachButtonTo(this);
		oCharSelection1.SelectButton();
		
		MyCharSelectionButton oCharSelection2 = new MyCharSelectionButton();
		oCharSelection2.CreateButton(mEngine, mActivity, "charMaleWarrior1.png", "CHAR_SELECTION_2", 2048, 1024);
		oCharSelection2.SetButtonPosition(xCharStart + xCharOffset, yCharStart);
		oCharSelection2.AttachButtonTo(this);
		// Each button is registered with the other, so a press on one can reset the other.
		oCharSelection2.AddButtonToList(oCharSelection1);
		oCharSelection1.AddButtonToList(oCharSelection2);
		m_CharButtonList = new ArrayList<MyButton>();
		m_CharButtonList.add(oCharSelection1);
		m_CharButtonList.add(oCharSelection2);
		
		m_HeroCharList = new ArrayList<GameHeroChar>();
		m_HeroCharList.add(new HeroCharAthenWizard());
		m_HeroCharList.add(new HeroCharDragonWarrior());
		
		// Hero data must be loaded before ReceivePressEvent reads the name, type and level fields.
		for(int i = 0 ; i < m_HeroCharList.size() ; i++)
		{
			m_HeroCharList.get(i).LoadDataBaseOnly();
		}		

		// Shows the first hero, matching the button chosen by SelectButton above.
		this.ReceivePressEvent(oCharSelection1.mButtonName);
	}
	
	/**
	 * Returns the first pressed button's name, or an empty string when the list is null or nothing
	 * is pressed.
	 */
	static public String GetSelectedCharString()
	{
		if (m_CharButtonList != null)
		{
			for (int i = 0 ; i < m_CharButtonList.size() ; i++)
			{
				if(m_CharButtonList.get(i).pressed)
				{
					return m_CharButtonList.get(i).mButtonName;
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Must run before LoadScene, which builds the background sprite from mParallaxLayerStaticBack.
	 */
	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);
		this.mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxStaticBackgroundTexture, mContext, "SceneBackgroundCharSelection.png", 0, 0);
		mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
		
		mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);

	}
	
	@Override
	public void ReceivePressEvent(String strButtonName)
	{
		if(!IsProcessFacebookButton(strButtonName))
		{
			// Any name other than CHAR_SELECTION_2, such as the next button's, falls back to the
			// first hero.
			GameHeroChar oHeroChar = m_HeroCharList.get(0);
			if(strButtonName.equals("CHAR_SELECTION_1"))
			{
			
			}
			else{
				if(strButtonName.equals("CHAR_SELECTION_2"))
				{
					oHeroChar = m_HeroCharList.get(1);
				}
			}
			
			String strDescriptive = " " + oHeroChar.m_strHeroName + "\n" + oHeroChar.m_strHeroDescription;
			String strDescriptive2 = "\n\n- PA: " + oHeroChar.m_strHeroType.toLowerCase();
			// The cast truncates, so a base level of 3.7 shows as 3.
			String strDescriptive3 = "\n- Hero Level: " + (int) oHeroChar.m_dCharBaseLevel;
			String strDescriptive4 = "\n- Game Level: " + oHeroChar.m_iHeroCurrentPlayLevel;
			// A play level past the maximum, such as 6 against 5, replaces the game-level line
			// with a completion note.
			if(oHeroChar.m_iHeroCurrentPlayLevel > MyDotaActivity.m_iMaxLevel)
			{
				strDescriptive4 = "\n- All Level Completed";
			}
			SetDescriptiveText(strDescriptive + strDescriptive2 + strDescriptive3 + strDescriptive4);
		}
	}
}
