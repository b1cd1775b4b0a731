/*
 * Wraps a touchable AndEngine tiled sprite as a push button that reports a click by name. A Create
 * method builds the texture, the sprite and the overlay rectangles. AttachButtonTo then adds the
 * sprite to a BaseScene, registers it for touches and stores the scene, which ButtonIsPressed and
 * DestroyButton later read. Touches reach onAreaTouched through the sprite's anonymous subclass,
 * and the pressed flag follows a press from down to up. NextIndex shows the pressed look either by
 * tile index or by a green overlay, and DestroyButton posts the GPU teardown to the update thread
 * and drops the button from the scene's list.
 */
package com.game.yaepstudio.dragonguardian.MyButton;

import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyRectangle;
import com.game.yaepstudio.dragonguardian.derivedand.MyTiledSpriteWithScale;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MyButton 
{
	public MyTiledSpriteWithScale mSprite;
	protected TiledTextureRegion mButtonTextureRegion;
	protected BitmapTextureAtlas mBitmapTextureAtlas;
	protected Scene mScene;
	protected  MyDotaActivity mActivity;
	
	/**
	 * Chooses how NextIndex shows the pressed state: true swaps the tiles of a two-tile image,
	 * false fades the green m_SelectedRec instead.
	 */
	protected boolean m_bTiled = true;
	
	public String mButtonName;
	public BaseScene mObjScene;
	public boolean m_bEnabled = true;
	public MyRectangle m_DisableRec = null;
	public MyRectangle m_SelectedRec = null;
	
	/**
	 * True from an accepted down event until the touch leaves the sprite, is released, or
	 * ResetButton runs; a click fires only on a release while it is still true.
	 */
	public boolean pressed = false;
	public void CreateButton(Engine eng, MyDotaActivity context, String strButtonImage, String strButtonName, int iBufferX, int iBufferY)
	{
		pressed = false;
		m_bTiled = true;
		mActivity = context;
		mButtonName = strButtonName;
		mBitmapTextureAtlas = new BitmapTextureAtlas(iBufferX,iBufferY,TextureOptions.BILINEAR);
		eng.getTextureManager().loadTexture(mBitmapTextureAtlas);
		// Cuts the image into 2 columns by 1 row, so tile 0 is the normal look and tile 1 is the
		// pressed look that NextIndex(1) selects.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas,context, strButtonImage, 0, 0, 2, 1);

		// Forwards each touch on the sprite to this object's onAreaTouched, so subclasses change
		// the touch behaviour by overriding that method rather than the sprite.
		mSprite = new MyTiledSpriteWithScale(0, 0, mButtonTextureRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
            		float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                return MyButton.this.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        
        // Black overlay the size of the sprite; it stays invisible at alpha 0 until DisableButton
        // dims the button to 0.5.
        m_DisableRec = new MyRectangle(0, 0, mSprite.getWidth(), mSprite.getHeight());
        mSprite.attachChild(m_DisableRec);
        m_DisableRec.setColor(0,0,0);
        m_DisableRec.setAlpha(0.0f);
        
       
	}
	
	public void CreateNonTiledButton(Engine eng, MyDotaActivity context, String strButtonImage, String strButtonName, int iBufferX, int iBufferY)
	{
		pressed = false;
		m_bTiled = false;
		mActivity = context;
		mButtonName = strButtonName;
		mBitmapTextureAtlas = new BitmapTextureAtlas(iBufferX,iBufferY,TextureOptions.BILINEAR_PREMULTIPLYALPHA );
		eng.getTextureManager().loadTexture(mBitmapTextureAtlas);
		// A single tile, so the pressed look must come from m_SelectedRec rather than from a tile
		// change.
		mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas,context, strButtonImage, 0, 0, 1, 1);
		mSprite = new MyTiledSpriteWithScale(0, 0, mButtonTextureRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
            		float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                return MyButton.this.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        
        m_DisableRec = new MyRectangle(0, 0, mSprite.getWidth(), mSprite.getHeight());
        m_SelectedRec = new MyRectangle(0, 0, mSprite.getWidth(), mSprite.getHeight());
        
        // The disable overlay is attached after the selection overlay so that it is drawn on top
        // of it.
        mSprite.attachChild(m_SelectedRec);
        mSprite.attachChild(m_DisableRec);
        
        m_DisableRec.setColor(0,0,0);
        m_DisableRec.setAlpha(0.0f);
        
        m_SelectedRec.setColor(0, 1, 0);
        m_SelectedRec.setAlpha(0.0f);
        
       
	}
	
	public boolean isPointInside(float x, float y)
	{
		return mSprite.contains(x, y);
	}
	
	public void ResetButton()
	{
		pressed = false;
		NextIndex(0);
	}

	/**
	 * For non-tiled buttons only indices 0 and 1 have an effect and any other value is ignored;
	 * for example, NextIndex(1) on a non-tiled button sets the green overlay to alpha 0.2.
	 */
	public void NextIndex(int i)
	{
		if (m_bTiled == true)
			mSprite.setCurrentTileIndex(i);
		else
		{
			if (i == 0)
				m_SelectedRec.setAlpha(0.0f);
			else if (i == 1)
				m_SelectedRec.setAlpha(0.2f);
		}
	}
	
	/**
	 * Must run before any press reaches ButtonIsPressed and before DestroyButton does its work,
	 * since both read mObjScene; the scene's button list is created on first use.
	 */
	public void AttachButtonTo(BaseScene oSceneObj)
	{
		oSceneObj.mScene.attachChild(mSprite);
		oSceneObj.mScene.registerTouchArea(mSprite);
		
		if (oSceneObj.mListButton == null)
			oSceneObj.mListButton = new ArrayList<MyButton>();
		
		oSceneObj.mListButton.add(this);
		
		mObjScene = oSceneObj;
	}
	
	public void SetButtonPosition(float x, float y)
	{
		mSprite.setPosition(x, y);
	}
	
	/**
	 * Notifies the owning scene first and then the activity, each with the name given at creation.
	 */
	public void ButtonIsPressed()
	{
		mObjScene.ReceivePressEvent(mButtonName);
		mActivity.ReceivePressEvent(mButtonName);
		
	}
	
	public void AttachChild(IEntity pEntity)
	{
		mSprite.attachChild(pEntity);
	}
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
    		float pTouchAreaLocalX,
            float pTouchAreaLocalY)
	{
		if (this.m_bEnabled)
		{
			// A down event only marks the press and shows the pressed look; nothing fires until
			// the matching up event.
			if (pSceneTouchEvent.isActionDown())
			{
				if (!pressed)
				{
					pressed = true;
					NextIndex(1);
				}
			}
			else if (pSceneTouchEvent.isActionMove())
			{
				// A move outside the sprite's bounds cancels the press without firing. For
				// example, with the sprite at x 100 and width 80, a move to x 190 passes 180, so
				// pressed becomes false and a later release does nothing.
				if (pSceneTouchEvent.getX() < mSprite.getX() || pSceneTouchEvent.getX() > (mSprite.getX() +mSprite.getWidth()))
				{
					if (pressed)
					{
						pressed = false;
						NextIndex(0);
					}
					return true;
				}
				else if (pSceneTouchEvent.getY() < mSprite.getY() || pSceneTouchEvent.getY() > (mSprite.getY() +mSprite.getHeight()))
				{
					if (pressed)
					{
						pressed = false;
						NextIndex(0);
					}
					return true;
				}
				else
				{
					mSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
			
			}
			else if (pSceneTouchEvent.isActionUp())
			{
				if (pressed)
				{
					pressed = false;
					NextIndex(0);
					/* You can add your OnClick function HERE*/
					ButtonIsPressed();
					// After a click the up event is returned as not handled; every other event on
					// an enabled button returns true, and a disabled button returns false.
					return false;
				}
			}
			
			return true;
		}
		else
			return false;	
		    
	}
	
	public void EnableButton()
	{
		this.m_bEnabled = true;
		m_DisableRec.setAlpha(0.0f);
	}
	
	public void DisableButton()
	{
		this.m_bEnabled = false;
		m_DisableRec.setAlpha(0.5f);
	}
	
	/**
	 * Shows the button as enabled and chosen, setting the tile directly rather than going through
	 * NextIndex.
	 */
	public void SelectButton()
	{
		EnableButton();
		pressed = true;
		this.mSprite.setCurrentTileIndex(1);
	}
	
	/**
	 * Returns early for a button that was never attached. The scene and GPU teardown is handed to
	 * runOnUpdateThread, while the list removal below runs at once on the calling thread. The
	 * scene's list therefore stops holding the button before its sprite is detached.
	 */
	public void DestroyButton()
	{
		if (mObjScene == null)
		{
			return;
		}
		
		if (mSprite != null && mObjScene.mActivity != null)
		{
			mObjScene.mActivity.runOnUpdateThread(new Runnable() 
			{
				public void run() 
				{			
					if (mObjScene.mScene != null)
					{
						mObjScene.mScene.unregisterTouchArea(mSprite);
						mSprite.getVertexBuffer().unloadFromActiveBufferObjectManager();
						mButtonTextureRegion.getTextureBuffer().unloadFromActiveBufferObjectManager();
						mObjScene.mScene.detachChild(mSprite);
						// After this the button has no sprite, so it has to be created again
						// before any further use.
						mSprite = null;
						mObjScene.mEngine.getTextureManager().unloadTexture(mBitmapTextureAtlas);
						mActivity = null;
						m_DisableRec.getVertexBuffer().unloadFromActiveBufferObjectManager();
						// tiled buttons have no selection rectangle
						if (m_SelectedRec != null)
							m_SelectedRec.getVertexBuffer().unloadFromActiveBufferObjectManager();
					}
					System.gc();
				}
			});
		}
		
		// Compares by identity, so only this exact instance is removed, not another button with
		// the same name.
		for (int i = 0; i < mObjScene.mListButton.size(); i++)
		{
			if (mObjScene.mListButton.get(i) == this)
			{
				mObjScene.mListButton.remove(i);
			}
		}
    	
    	
	}
}
