/*
 * Builds a shop entry button: a tiled selection button that also carries an icon sprite, a name
 * text and a price text. All three are attached as children of the button sprite, so they move
 * with it. CreateButton must run first; SetSkillNameText and SetCost then add the texts, and
 * UpdateSkillLevel later rewrites the price text. Touches follow the sibling-group pattern but
 * fire on the down event, and DestroyButton posts the icon and text cleanup ahead of the base
 * teardown.
 */
package com.game.yaepstudio.dragonguardian.MyButton;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MySpriteWithScale;

import java.text.DecimalFormat;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyButtonMarket extends MyCharSelectionButton
{
	MyChangeableScaleableText  m_txtSkillName = null;
	MyChangeableScaleableText  m_txtSkillLevel = null;
	BitmapTextureAtlas oIconTexture = null;
	TextureRegion mIconTextureRegion = null;
	MySpriteWithScale oIconSprite = null;
	
	private String m_strIDMarket = "";

	public String GetID(){return m_strIDMarket;}
	float m_fCost = 1.0f;
	
	public void CreateButton(Engine eng, MyDotaActivity context, String strButtonImage, String strButtonName, int iBufferX, int iBufferY, String strImageIcon, float fCost, String strIDMarket)
	{
		super.CreateButton(eng, context, strButtonImage, strButtonName, iBufferX, iBufferY);
		
		oIconTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		// Sets the factory's shared asset path, so the icon is read from gfx/ and later
		// createFromAsset calls anywhere keep this path; the button image loaded by the super call
		// above is not affected.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oIconTexture,context, strImageIcon, 0, 0);
		eng.getTextureManager().loadTextures(oIconTexture);
		oIconSprite = new MySpriteWithScale(0, 0, mIconTextureRegion);
		mSprite.attachChild(oIconSprite);
		
		// Offset is in the button sprite's own coordinates, since the icon is its child.
		oIconSprite.setPosition(40, 50);
		
		m_fCost = fCost;
		m_strIDMarket = strIDMarket;		
	}
	
	public void SetSkillNameText(float x, float y, Font font, String strSkillName)
	{
		m_txtSkillName = new MyChangeableScaleableText(x,y,font,strSkillName,200);
		mSprite.attachChild(m_txtSkillName);
	}
	
	public void SetCost(float x, float y, Font font)
	{
		m_txtSkillLevel = new MyChangeableScaleableText(x,y,font," ",200);
		
		// The pattern gives two to four decimals: a cost of 1.5 shows as USD 1.50, 0.99 as USD
		// 0.99 and 1.23456 as USD 1.2346.
		DecimalFormat df = new DecimalFormat("#0.00##");
		m_txtSkillLevel.setText("USD " + df.format(m_fCost));
		mSprite.attachChild(m_txtSkillLevel);
	}
	
	/**
	 * Reuses the price text object, so SetCost must have run first; level 0 blanks it, and any
	 * other value replaces the price with text such as Level 3.
	 */
	public void UpdateSkillLevel(int iLevel)
	{
		
			if (iLevel == 0)
			{
				m_txtSkillLevel.setText("");
			}
			else
			{
				m_txtSkillLevel.setText("Level " + iLevel);
			}
		
	}
	
	public void ResetButton()
	{
		pressed = false;
		NextIndex(0);
	}
	
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
    		float pTouchAreaLocalX,
            float pTouchAreaLocalY)
	{
		
		// Every sibling loses its pressed look and flag before this button is considered.
		if ( pSceneTouchEvent.isActionDown())
		{
			if (this.listSiblingButtons != null)
			{
				for (int i = 0; i < listSiblingButtons.size(); i++)
				{
					if (listSiblingButtons.get(i) != null)
					{
						listSiblingButtons.get(i).NextIndex(0);
						listSiblingButtons.get(i).pressed = false;
					}
				}
			}
			if (!pressed)
			{
				pressed = true;
				// A disabled button still records the press but shows no highlight and fires
				// nothing. The press is never released on up, so the entry stays selected until a
				// sibling or ResetButton clears it.
				if (m_bEnabled)
				{
					NextIndex(1);
					
					ButtonIsPressed();
				}
			}
		}

		
		return true;
	}
	
	public void DestroyButton()
	{
		if (mObjScene.mActivity != null)
		{
			// Posted before the base teardown in super.DestroyButton, so the icon and text buffers
			// are queued for unloading first.
			mObjScene.mActivity.runOnUpdateThread(new Runnable() 
			{
				public void run() 
				{			
					mObjScene.mActivity.getEngine().getTextureManager().unloadTexture(oIconTexture);
					mIconTextureRegion.getTextureBuffer().unloadFromActiveBufferObjectManager();
					oIconSprite.detachSelf();
					if (mObjScene.mScene != null)
					{
						m_txtSkillLevel.getVertexBuffer().unloadFromActiveBufferObjectManager();
						
						m_txtSkillName.getVertexBuffer().unloadFromActiveBufferObjectManager();
					}
				}
			});
		}
		super.DestroyButton();
	}
}
