/*
 * Adds an in-game pause menu and a tutorial overlay to BaseScene. CreateMenuDialog must run first,
 * because it sets m_MenuSupported, loads the full-screen overlay and tutorial images, and builds
 * four buttons. The system button either closes a visible tutorial or pauses the game and shows
 * the menu. Menu presses arrive through ReceivePressEvent: Home and Back only set flags, Resume
 * unpauses and closes the menu, and Tutorial swaps the menu for the tutorial image. The menu is
 * shown on the calling thread, but removing it is posted to the update thread.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.derivedand.MySpriteWithScale;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseGameScene extends BaseScene {
	MyButton myHomeButton=null;
	MyButton myBackButton=null;
	MyButton myResumeButton=null;
	MyButton myTutorialButton=null;
	
	MySpriteWithScale OverlaySprite=null;
	MySpriteWithScale TutorialSprite=null;
	
	public void CreateMenuDialog()
	{
		this.m_MenuSupported=true;
    	// The buttons sit in a row at y 500, at x 400, 700, 1000 and 1300.
    	float fStartX=400,fStartY=500,fStartXOffset=300;
    	
    	//Create the in-game overlay over here (for back, home and resume button)
    	//Initialize the Overlay sprite, add texture etc.
    	final BitmapTextureAtlas OverlayBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
  	    // Each image is loaded at (0, 0) of its own 2048x1024 atlas, so it takes the atlas's
  	    // top-left corner.
  	    TextureRegion oTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(OverlayBackgroundTexture, mContext, "OverlayMenu.png", 0, 0);
  	    mEngine.getTextureManager().loadTexture(OverlayBackgroundTexture);
  	    mListBitmapTexture.add(OverlayBackgroundTexture);
  	    mListTextureRegion.add(oTextureRegion);
  	    OverlaySprite = new MySpriteWithScale(0, 0, oTextureRegion);
  	    //---------------- End of initialize Overlay background

    	//Initialize the Tutorial sprite, add texture etc.
    	final BitmapTextureAtlas TutorialBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);
  	    TextureRegion oTextureTutorialRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(TutorialBackgroundTexture, mContext, "Tutorial.png", 0, 0);
  	    mEngine.getTextureManager().loadTexture(TutorialBackgroundTexture);
  	    mListBitmapTexture.add(TutorialBackgroundTexture);
  	    mListTextureRegion.add(oTextureTutorialRegion);
  	    TutorialSprite = new MySpriteWithScale(0, 0, oTextureTutorialRegion);
  	    //---------------- End of initialize Tutorial background

    	//Create the home button here (attached to OverlaySprite when the menu is shown)
  	    myHomeButton=new MyButton();
  	    myHomeButton.CreateButton(mEngine, mActivity, "HomeButtonIcon.png", "HOME_BUTTON", 256, 128);
  	    myHomeButton.mObjScene=this;
  	    myHomeButton.SetButtonPosition(fStartX, fStartY);
  	    //-----------------------------------------------------------------------------
 
    	//Create the back button here (attached to OverlaySprite when the menu is shown)
  	    myBackButton=new MyButton();
  	    myBackButton.CreateButton(mEngine, mActivity, "BackButtonIcon.png", "BACK_BUTTON", 256, 128);
  	    myBackButton.mObjScene=this;
  	    myBackButton.SetButtonPosition(fStartX+fStartXOffset, fStartY);
  	    //-----------------------------------------------------------------------------
 	    
    	//Create the resume button here (attached to OverlaySprite when the menu is shown)
  	    myResumeButton=new MyButton();
  	    myResumeButton.CreateButton(mEngine, mActivity, "ResumeButtonIcon.png", "RESUME_BUTTON", 256, 128);
  	    myResumeButton.mObjScene=this;
  	    myResumeButton.SetButtonPosition(fStartX+fStartXOffset+fStartXOffset, fStartY);
  	    //-----------------------------------------------------------------------------

    	//Create the tutorial button here (attached to OverlaySprite when the menu is shown)
  	    myTutorialButton=new MyButton();
  	    myTutorialButton.CreateButton(mEngine, mActivity, "TutorialButtonIcon.png", "TUTORIAL_BUTTON", 256, 128);
  	    myTutorialButton.mObjScene=this;
  	    myTutorialButton.SetButtonPosition(fStartX+fStartXOffset+fStartXOffset+fStartXOffset, fStartY); 	    
  	    //-----------------------------------------------------------------------------
	}

	public void ShowMenuDialog()
	{
		if(this.m_MenuSupported == true)
		{
	  	    // The buttons become children of the overlay so they are drawn with it. Their touch
	  	    // areas still have to be registered on the scene itself.
	  	    mScene.attachChild(OverlaySprite);
	  	    

	  	    OverlaySprite.attachChild(myHomeButton.mSprite);
	  	    mScene.registerTouchArea(myHomeButton.mSprite);

	  	    OverlaySprite.attachChild(myBackButton.mSprite);
	  	    mScene.registerTouchArea(myBackButton.mSprite);

	  	    OverlaySprite.attachChild(myResumeButton.mSprite);
	  	    mScene.registerTouchArea(myResumeButton.mSprite);

	  	    OverlaySprite.attachChild(myTutorialButton.mSprite);
	  	    mScene.registerTouchArea(myTutorialButton.mSprite);
		}
	}

	@Override
	public void DestroyMenuDialog()
	{
		// The anonymous Runnable needs a final reference to this scene, because inside run() this
		// refers to the Runnable.
		final BaseGameScene SceneReference = this;
		if(this.m_MenuSupported == true)
		{
	  	    // The flags are cleared at once, but the scene graph changes are posted with
	  	    // runOnUpdateThread so entities are not detached in the middle of an engine update.
	  	    this.m_bHomePressed=false;
	  	    this.m_bResumePressed=false;
	  	    this.m_bBackPressed=false;
	  	    
		    mActivity.runOnUpdateThread(new Runnable() 
		    {
		        @Override
		        public void run() 
		        {
		        	SceneReference.mScene.unregisterTouchArea(myHomeButton.mSprite);
		        	OverlaySprite.detachChild(myHomeButton.mSprite);
		        	
		        	SceneReference.mScene.unregisterTouchArea(myBackButton.mSprite);
		        	OverlaySprite.detachChild(myBackButton.mSprite);
		        	
		        	SceneReference.mScene.unregisterTouchArea(myResumeButton.mSprite);
		        	OverlaySprite.detachChild(myResumeButton.mSprite);
		        	
		        	SceneReference.mScene.unregisterTouchArea(myTutorialButton.mSprite);
		        	OverlaySprite.detachChild(myTutorialButton.mSprite);
		        	
		        	// After the four buttons are removed one by one, this also removes any other
		        	// child left on the overlay.
		        	OverlaySprite.detachChildren();
		        	
		        	SceneReference.mScene.detachChild(OverlaySprite);
		        	
		    	}
		    });
		}
	}
	
	public void ShowTutorial()
	{
		// ProcessSystemButton reads this flag to decide whether the next system press closes the
		// tutorial.
		this.m_bTutorial=true;
		mScene.attachChild(TutorialSprite);
	}
	
	public void DestroyTutorial()
	{
		mScene.detachChild(TutorialSprite);
		this.m_bTutorial=false;
		// Closing the tutorial also unpauses, since the tutorial is opened from the paused menu.
		this.m_bGamePause=false;
	}
	
    @Override
	public void ReceivePressEvent(String strButtonName)
	{
    	// The base class handles the press first, then this method adds the menu-specific
    	// reactions.
    	super.ReceivePressEvent(strButtonName);
		if(strButtonName.equals("HOME_BUTTON"))
		{
			// Home and Back only record the press; the menu stays attached.
			m_bHomePressed = true;
		}
		else if(strButtonName.equals("BACK_BUTTON"))
		{
			m_bBackPressed = true;
		}
		else if(strButtonName.equals("RESUME_BUTTON"))
		{
			m_bResumePressed = true;
			m_bGamePause = false;
			DestroyMenuDialog();
		}
		else if(strButtonName.equals("TUTORIAL_BUTTON"))
		{
			// The menu removal is deferred, but the tutorial sprite is attached right away.
			// m_bGamePause stays true until DestroyTutorial.
			DestroyMenuDialog();
			ShowTutorial();
		}
	}
    
    @Override
	public void ProcessSystemButton(String strButtonName)
	{
		// The system button works as a toggle: it closes a visible tutorial and unpauses, and
		// otherwise pauses and opens the menu.
		if(m_bTutorial == true)
		{
			DestroyTutorial();
		}
		else
		{
			m_bGamePause = true;
			ShowMenuDialog();
		}
	}

}
