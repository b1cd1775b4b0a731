/*
 * Runs the whole game in one AndEngine activity. It changes screens by finishing itself and
 * starting a new copy of itself, passing the next scene name, the hero-load flag and the ad flag
 * as intent extras. onLoadEngine checks a private SQLite file for the stored device ID, the
 * ad-free marker and any saved game, then builds the BaseScene for the requested name through
 * CreateScene. A registered update handler calls onUpdate every frame, and onUpdate acts on the
 * back, home and button flags that scenes raise. Static fields such as the hero, the engine and
 * m_bContinue stay alive in the process across these restarts.
 */
package com.game.yaepstudio.dragonguardian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.game.yaepstudio.dragonguardian.Scene.MySceneCharSelection;
import com.game.yaepstudio.dragonguardian.Scene.MySceneCompleteAll;
import com.game.yaepstudio.dragonguardian.Scene.MySceneDefendCharList;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel1;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel10;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel20;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel30;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel40;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevelDone;
import com.game.yaepstudio.dragonguardian.Scene.MySceneMainPage;
import com.game.yaepstudio.dragonguardian.Scene.MySceneMarketPlace;
import com.game.yaepstudio.dragonguardian.Scene.MySceneSkillTree;
import com.game.yaepstudio.dragonguardian.Scene.MySceneSpecialItems;
import com.game.yaepstudio.dragonguardian.Scene.MySceneUpgradeList;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;
import com.game.yaepstudio.dragonguardian.character.HeroCharAthenWizard;
import com.game.yaepstudio.dragonguardian.character.HeroCharDragonWarrior;
import com.game.yaepstudio.dragonguardian.derivedand.MyScene;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Per-screen behavior lives in the BaseScene held in mSceneCreator. This class forwards engine
 * callbacks, lifecycle calls, touches and keys to that scene, and it decides which screen comes
 * next.
 */
public class MyDotaActivity extends LayoutGameActivity implements Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener 
{	
	/**
	 * Looked up from the layout the first time an ad runnable needs it, then reused by all three
	 * runnables.
	 */
	AdView adView = null;
	
	// ===========================================================
	// Fields
	// ===========================================================
	private Camera mCamera;
	List<ColorBackground> m_listBackgroundList;
	List<CharacterBaseClass> m_listEnemyLevel1;
	
	/**
	 * Set to true only by the level branches of CreateScene and ProcessButtonPressedEvent. While
	 * it is true, onUpdate wraps m_fTimeCount at 180 s.
	 */
	private boolean m_bGameInPlay = false;
	
	/**
	 * Defaults to MAIN_PAGE. The m_strGameScene extra replaces it, and onLoadEngine turns it into
	 * the first scene.
	 */
	public String m_strGameScene = "MAIN_PAGE";
	/**
	 * Holds the scene that was open when the store was entered, so that back from PLAY_STORE can
	 * return to it.
	 */
	public String m_strLastScene = "";
	/**
	 * Tells onLoadEngine to call LoadChar before building the scene. It is sent as an extra, and
	 * branches that drop the hero clear it.
	 */
	public boolean m_bLoadChar = false;
	
	/**
	 * The scene that currently receives updates, touches and lifecycle calls. mPrevSceneCreator
	 * holds the one it replaced until onUpdate tears it down.
	 */
	public BaseScene mSceneCreator = null;
	public BaseScene mPrevSceneCreator = null;
	
	private boolean isMenuShow = false; //for AdBased.
	/**
	 * Set by ReceivePressEvent and cleared once onUpdate has acted on the press or on a back or
	 * home flag.
	 */
	public boolean m_bPressed = false;
	
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	
	public static String m_strAppVersion = "1.00";
	public static String m_strGameName = "MyGame";
	/**
	 * Scales the design size of 1895 x 1200 down to the camera size built in onLoadEngine.
	 */
	public static float m_dScale = 0.5400f;
	public static int CAMERA_WIDTH = 1895;
	public static int CAMERA_HEIGHT = 1200;
	
	private String m_strButtonName = "";

	// ---------------------------------------------
	// Engine
	// ---------------------------------------------
	public static Engine mEngine;

	// ---------------------------------------------
	// GAME MODE VARIABLE
	// ---------------------------------------------
	private boolean m_bAdFreeValid = false;

	// ======================================================
	// Game character
	// ======================================================
	public static GameHeroChar mGameHeroChar = null;
	/**
	 * Static, so it outlives the activity restart. CONTINUE_GAME sets it, and it makes the later
	 * CHAR_SELECTION_NEW_GAME press load the saved hero.
	 */
	public static boolean m_bContinue = false;
	/**
	 * Highest playable level. Heroes past it are sent to MySceneCompleteAll.
	 */
	public static int m_iMaxLevel = 50; 
	/**
	 * True when TABLE_TABLE_GAME_TOP_LEVEL exists in the database. DeleteAllDataBase clears it.
	 */
	public static boolean bIsGameSaved = false;
	public static List<CharacterBaseClass> m_listEnemy = null;
	public static List<CharacterBaseClass> m_listFriend = null;
	public static List<CharacterBaseClass> m_listBufferList = null;
	
	public static MyScene mScene = null;
	/**
	 * Static pointer to the latest instance. ProcessButtonPressedEvent opens the database through
	 * it.
	 */
	public static Activity mContext = null;
	/**
	 * Copied from BaseScene in onLoadScene after the scene has been loaded.
	 */
	public static ChangeableText FPSText;
	public static ChangeableText elapsedText;
	
	// ---------------------------------------------
	// FPS Control
	// ---------------------------------------------
	double m_dPreviousSecond = -1f;
	boolean m_bFirstUpdate = true;
	
	boolean m_bIntermediateScene = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected int getLayoutID() 
	{
		// LayoutGameActivity inflates this layout, which also contains the adView that the ad
		// runnables look up.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() 
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	// ===========================================================
	// Methods
	// ===========================================================  
	private Runnable RequestAd = new Runnable() {
		public void run() {
            // Runs on the UI thread after ShowAdSleepAwhile. Unlike the ShowAd runnable, it sends
            // a fresh AdRequest every time, so a new ad is fetched as well as shown.
            if(isMenuShow == false){
            	if(adView == null){
            		 adView = (AdView) findViewById(R.id.adView);
            		 adView.refreshDrawableState();
            	}
            	
            	// get a regular AdRequest object to fill
    			AdRequest adRequest = new AdRequest();
            	adView.loadAd(adRequest);
            	adView.setVisibility(View.VISIBLE);//return to visible 
            	adView.refreshDrawableState();
            }
		}
	};
	
	/**
	 * Only makes the ad view visible again and requests no new ad. ShowAd(false) posts it.
	 */
	private Runnable ShowAd = new Runnable() {
		public void run() {
            if(isMenuShow == false){
            	if(adView == null){
            		 adView = (AdView) findViewById(R.id.adView);
            		 adView.refreshDrawableState();
            	}
            	adView.setVisibility(View.VISIBLE);//return to visible 
            	adView.refreshDrawableState();
            }
		}
	};
	
	private Runnable OffAd = new Runnable() {
		// Hides the view without removing it. The null check covers an instance that never showed
		// an ad.
		public void run() {
			if(adView != null) 
			{
				adView.setVisibility(View.INVISIBLE);//remove from display  
			}
		}
	};
	
	/**
	 * Does nothing once m_bAdFreeValid has been set from the stored marker. With bNotMain true, a
	 * helper thread waits 10 ms and then posts RequestAd to the UI thread; with false, the
	 * visibility-only runnable is posted directly. onLoadScene passes true.
	 */
	private void ShowAd(boolean bNotMain)
	{
		if(m_bAdFreeValid == false)
		{
			if(bNotMain)
			{
				Runnable SleepWait = new Runnable() 
				{
					public void run() 
					{
						ShowAdSleepAwhile();
					}
				};
	
				Thread thread =  new Thread(null, SleepWait, "SleepAd");
				thread.start();
			}
			else
			{
				runOnUiThread(ShowAd);
			}
		}
	}
	
	/**
	 * Unlike ShowAd, this ignores m_bAdFreeValid. With bNotMain true the hide is posted from a
	 * helper thread after a 2000 ms wait; with false it is posted at once.
	 */
	private void OffAd(boolean bNotMain)
	{
		if(bNotMain)
		{
			Runnable SleepWait = new Runnable() 
			{
				public void run() 
				{
					OffAdSleepAwhile();
				}
			};
	
			Thread thread =  new Thread(null, SleepWait, "SleepAd");
			thread.start();
		}
		else
		{
			runOnUiThread(OffAd);
		}
	}

	private void ShowAdSleepAwhile()
	{
		try {
			// An interrupted sleep is only logged, and the ad request is still posted afterwards.
			Thread.sleep(10);
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
		
		runOnUiThread(RequestAd);
	}
	
	private void OffAdSleepAwhile()
	{
		try {
			// Same pattern as ShowAdSleepAwhile, but it waits two seconds and ends in OffAd.
			Thread.sleep(2000);
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
		
		runOnUiThread(OffAd);
	}

    /**
     * Called once per engine frame by the handler registered in onLoadScene. It runs on the update
     * thread, which is also where touch events and the back and home runnables from onKeyDown run.
     * In each frame a pending back or home flag wins; otherwise the scene updates, a replaced
     * scene is torn down, and a queued press is handled.
     */
    public void onUpdate(final float pSecond)
    {
    	m_dPreviousSecond = pSecond;
    	if(m_bFirstUpdate)
    	{
    		m_bFirstUpdate = false;
    	}
    	
    	// Sums frame seconds. During a level it resets once past 180 s; for example, 179.99 + 0.02
    	// = 180.01 sets it back to 0. Outside a level it keeps growing.
    	m_fTimeCount+=pSecond;
    	
    	if(m_bGameInPlay == true && m_fTimeCount > 180f)
    	{
    		m_fTimeCount = 0;
    	}
    	
    	double dMTimeOut = 0.005;
    	double dActualMTimeOut = pSecond - m_dPreviousSecond;
    	
    	if(dActualMTimeOut > dMTimeOut)
    	{  
    		return; 
    	}
    	
    	// Back takes priority over home. Both flags are cleared after handling, and m_bPressed is
    	// dropped too, so a click queued before the key is not replayed.
    	if(mSceneCreator.m_bBackPressed)
    	{
    		ProcessBackButton();
    		mSceneCreator.m_bBackPressed = false;
    		m_bPressed = false;
        }
        else if(mSceneCreator.m_bHomePressed)
    	{
        	ProcessHomeButton();
    		mSceneCreator.m_bHomePressed = false;
    		m_bPressed = false;
    	}
    	else
    	{
	    	if(mSceneCreator != null)
	    	{
	    		// The scene only advances in frames without a back or home request.
	    		mSceneCreator.onUpdate(pSecond);
	    	}
	
			// Release the previous scene once another scene has taken over
			if(m_bPressed == false && mPrevSceneCreator != null)
			{
				if(mSceneCreator != mPrevSceneCreator)
				{
					// The old scene's objects are detached first. Then its modifiers, touch areas,
					// update handlers and child scene are cleared, child and grandchild entities
					// are detached, and its references are nulled so the scene can be collected.
					mPrevSceneCreator.DetachObject();
					mPrevSceneCreator.mScene.clearEntityModifiers();
					mPrevSceneCreator.mScene.clearTouchAreas();
					mPrevSceneCreator.mScene.clearUpdateHandlers();
					mPrevSceneCreator.mScene.clearChildScene();
		
					for(int i = 0; i < mPrevSceneCreator.mScene.getChildCount(); i++)
					{
						IEntity childEntity = mPrevSceneCreator.mScene.getChild(i);
		
						for(int j = 0; j < childEntity.getChildCount(); j++)
						{
							childEntity.getChild(j).detachChildren();
							childEntity.getChild(j).detachSelf();
						}
		
						childEntity.detachChildren();
						childEntity.detachSelf();
					}
		
					mPrevSceneCreator.mScene.clearChildScene();
					mPrevSceneCreator.mContext = null;
					mPrevSceneCreator.mScene.detachChildren();
					mPrevSceneCreator.mScene.detachSelf();
					mPrevSceneCreator.DetachObject();
					mPrevSceneCreator.mScene = null;
					mPrevSceneCreator.mActivity = null;
					mPrevSceneCreator = null;
					// A collection is requested, and then this activity instance finishes.
					System.gc();
					finish();
				}
			}
			
	    	// A press recorded by ReceivePressEvent waits until the scene sets m_bProceedNext.
	    	// Until then m_bPressed stays true, which also holds off the previous-scene release
	    	// above.
	    	if(m_bPressed && mSceneCreator.m_bProceedNext)
	    	{
	    		ProcessButtonPressedEvent(m_strButtonName);
	    		m_bPressed = false;
	    	}
    	}
    }
    
    /**
     * Seconds accumulated by onUpdate; see the 180 s wrap there.
     */
    float m_fTimeCount = 0f;
    
    /**
     * @param oDataBaseCursor  Cursor from the already performed database query.
     * @return true if cursor has the result. False otherwise
     */
    private boolean ValidateIfDatabaseEntryFound(Cursor oDataBaseCursor)
    {
    	boolean bFound = false;
    	
    	// The cursor is consumed: it is closed on both paths, so callers must not read it
    	// afterwards. A null cursor gives false.
    	if(oDataBaseCursor != null)
    	{	
        	int iRowCount = oDataBaseCursor.getCount();
        	
        	// A count of -1 is treated as empty as well. The cursor is closed in either case.
        	if(iRowCount == 0 || iRowCount == -1)
        	{
        		 oDataBaseCursor.close();
        	}
        	else
        	{
        		bFound = true;
        		oDataBaseCursor.close();
        	}
    	}
    	
    	return bFound;
    }
    
    /**
     * Wipes the save but carries over the stored version, device ID and ad-free marker. These are
     * read first, the database file is deleted, and a new file is written with just those values
     * in one transaction. Runs when the player answers Yes in ShowMessage.
     */
    private void ReCreateDataBase()
    {	
		SQLiteDatabase oDataBase = null;

    	oDataBase = openOrCreateDatabase(m_strGameName + ".db", MODE_PRIVATE, null);
    	
    	
    	// Expects TABLE_TABLE_GAME_MAIN_INFO to exist, which onLoadEngine ensures at startup. With
    	// no row, both values are written back as read.
    	Cursor oCheckMainInfo = oDataBase.rawQuery("SELECT DataBaseVersion, DEVICE_ID FROM TABLE_TABLE_GAME_MAIN_INFO", null);
    	
    	String strDataBaseVersion = "";
    	String strUniqueID = "";
    	
    	if(oCheckMainInfo.moveToFirst())
    	{
    		int iIndex = oCheckMainInfo.getColumnIndex("DataBaseVersion");
    		strDataBaseVersion = oCheckMainInfo.getString(iIndex);
    		
    		iIndex = oCheckMainInfo.getColumnIndex("DEVICE_ID");
    		strUniqueID = oCheckMainInfo.getString(iIndex);
    	}
    	
    	oCheckMainInfo.close();
    	
    	//----------------------------------
    	// ADSENSE CHECK
    	//----------------------------------
    	oDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + " (CharCheck TEXT);");
    	// The table is created first so the select cannot fail on a file that lacks it. The marker
    	// counts only if it decodes, with this device's ID, to the expected text.
    	Cursor oCheckAdFree = oDataBase.rawQuery("SELECT CharCheck FROM TABLE_TABLE_GAME_MAIN_VALIDATION", null);

    	if(oCheckAdFree != null)
    	{ 
    		if(oCheckAdFree.moveToFirst())
    		{ 
    			int iIndex = oCheckAdFree.getColumnIndex("CharCheck"); 
        		String strAdValidation = oCheckAdFree.getString(iIndex);
        		
        		strAdValidation = DecryptPayLoad(strAdValidation);
        		
        		if(strAdValidation.equals("WALRON_WHERE_ARE_YOU"))
        		{
        			m_bAdFreeValid = true;
        		}
        	}
    		
    		oCheckAdFree.close();
    	} 
    	
    	//----------------------------------
    	// MAIN DATABASE CREATION
    	//----------------------------------
    	
    	oDataBase.close();
    	// Deleting the file removes every table, including TABLE_TABLE_GAME_TOP_LEVEL and the hero
    	// tables, and clears bIsGameSaved.
    	DeleteAllDataBase();
    	
    	oDataBase = openOrCreateDatabase(m_strGameName + ".db", MODE_PRIVATE, null);
    	// The info row and the marker are written in one transaction, so both are committed
    	// together.
    	oDataBase.beginTransaction();
    	
    	oDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + "TABLE_TABLE_GAME_MAIN_INFO" + " (DataBaseVersion TEXT, DEVICE_ID TEXT);");
    	oDataBase.execSQL("INSERT INTO " + "TABLE_TABLE_GAME_MAIN_INFO" + " Values " + "(?,?);",
    			new Object[] { String.valueOf(strDataBaseVersion), String.valueOf(strUniqueID) });
    	
    	if(m_bAdFreeValid)
    	{
    		// On the newly created file the drop finds nothing. The marker is encoded again with
    		// EncryptPayLoad, so DecryptPayLoad on the same device yields the expected text.
    		oDataBase.execSQL("DROP TABLE IF EXISTS " + "TABLE_TABLE_GAME_MAIN_VALIDATION");
    		
    		//----------------------------------
    		// ADSENSE CHECK
    		//----------------------------------
    		oDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + " (CharCheck TEXT);");
    		// The text is inserted as a quoted SQL literal. The encoded form holds only spaces and
    		// decimal digits.
    		oDataBase.execSQL("INSERT INTO " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + " Values " + "('" + EncryptPayLoad("WALRON_WHERE_ARE_YOU") + "');");
    	}

    	oDataBase.setTransactionSuccessful();
    	oDataBase.endTransaction();

		oDataBase.close();  
    }
		
	/**
	 * AndEngine calls this first. It prepares and checks the database, closes it, then builds the
	 * camera, the engine and the first scene from the intent extras.
	 */
	@Override
	public Engine onLoadEngine() 
	{
		SQLiteDatabase oDataBase = null;

    	oDataBase = openOrCreateDatabase(m_strGameName + ".db", MODE_PRIVATE, null);
    	// This queries sqlite_master, so the helper below sees a row only when the info table
    	// exists. On a new file the table is created and stamped with the current app version and
    	// device ID.
    	Cursor oCheckVersion = oDataBase.rawQuery("SELECT * FROM sqlite_master WHERE type='table' AND name='TABLE_TABLE_GAME_MAIN_INFO'", null);
    	
		String strAndroidID = generateDeviceId();
		
		if(strAndroidID == null)
		{
			strAndroidID = "Unique_null_device";
		}
    	
    	if(ValidateIfDatabaseEntryFound(oCheckVersion) == false)
    	{
	    	oDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + "TABLE_TABLE_GAME_MAIN_INFO" + " (DataBaseVersion TEXT, DEVICE_ID TEXT);");
	    	oDataBase.execSQL("INSERT INTO " + "TABLE_TABLE_GAME_MAIN_INFO" + " Values " + "(?,?);",
	    			new Object[] { m_strAppVersion, strAndroidID });
    	}
    	
    	// A file that carries a different device ID brings up a dialog on the UI thread, while the
    	// engine setup below keeps running.
    	Cursor aCheckDeviceID= oDataBase.rawQuery("SELECT DEVICE_ID FROM TABLE_TABLE_GAME_MAIN_INFO", null);
    	// Verify that the database was created on this device
    	if(aCheckDeviceID.moveToFirst())
    	{
    		int iIndex = aCheckDeviceID.getColumnIndex("DEVICE_ID");
    		String strUniqueID = aCheckDeviceID.getString(iIndex); 
    		if(strUniqueID.equals(strAndroidID) == false)
    		{
    			runOnUiThread(new Runnable()
    			{
    				public void run()
    				{
    					String strMessage = "Device ID does not match database. Press 'Yes' to start new game and 'No' to quit.";

    					ProcessDeviceIDMismatch(strMessage, null, null);
    				}
    			});  
    		}
    	}
    	
    	aCheckDeviceID.close();
    	
    	
		//----------------------------------
		// ADSENSE CHECK
		//----------------------------------
    	oDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + " (CharCheck TEXT);");
    	// Same marker check as in ReCreateDataBase. The resulting m_bAdFreeValid gates ShowAd.
    	Cursor oCheckAdFree = oDataBase.rawQuery("SELECT CharCheck FROM TABLE_TABLE_GAME_MAIN_VALIDATION", null);
     
    	if(oCheckAdFree != null)
    	{
    		if(oCheckAdFree.moveToFirst())
    		{ 
        		int iIndex = oCheckAdFree.getColumnIndex("CharCheck");
        		String strAdValidation = oCheckAdFree.getString(iIndex);
        		
        		strAdValidation = DecryptPayLoad(strAdValidation);
        		
        		if(strAdValidation.equals("WALRON_WHERE_ARE_YOU"))
        		{
        			m_bAdFreeValid = true;
        		}
        		
        	}
    		
    		oCheckAdFree.close();
    	} 
		
    	// A saved game is recognised only by the presence of the TABLE_TABLE_GAME_TOP_LEVEL table,
    	// not by its rows. NEW_GAME makes the same check.
    	Cursor aCheckTable = oDataBase.rawQuery("SELECT name FROM sqlite_master WHERE name='TABLE_TABLE_GAME_TOP_LEVEL'", null);
    	bIsGameSaved = false;
    	
    	if(aCheckTable != null)
    	{
    		if(aCheckTable.getCount() == 0)
    		{
    			bIsGameSaved = false;
    		}
    		else
    		{
    			bIsGameSaved = true;
    		}
    	}
    	
    	aCheckTable.close();
    
		oDataBase.close();
		
		// The camera is the design size scaled: 1895 x 0.54 is about 1023.3 and 1200 x 0.54 is
		// 648. FillResolutionPolicy stretches it to the screen.
		mCamera = new Camera(0, 0, CAMERA_WIDTH*m_dScale, CAMERA_HEIGHT*m_dScale);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera);
		// Touch events are delivered on the update thread, the same thread that runs onUpdate.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		mEngine = new Engine(engineOptions);

		mContext =  MyDotaActivity.this;
		
		// Extras are written by ProcessButtonPressedEvent. A launch without extras, such as the
		// one from ProcessHomeButton, keeps the field defaults and opens MAIN_PAGE.
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null)
		{
			m_bLoadChar = bundle.getBoolean("m_bLoadChar");
			m_strGameScene = bundle.getString("m_strGameScene");
			m_strLastScene = bundle.getString("m_strLastScene");
		}
		
		if(mSceneCreator == null)
		{
			// The hero is loaded before the scene is built, because CreateScene's level branches
			// read mGameHeroChar.
			if(m_bLoadChar)
			{
				LoadChar();
			}
			
			// MAIN_PAGE is built directly. Any other name goes through the name table in
			// CreateScene.
			if(m_strGameScene.contains("MAIN_PAGE"))
			{
				mSceneCreator = new MySceneMainPage();
				mSceneCreator.CreateNewScene(MyDotaActivity.this, m_strGameScene);
			}
			else
			{
				CreateScene(m_strGameScene);
			}
		}
		
		return mEngine;
	} 

	@Override
	public void onLoadResources() 
	{
		// Resources belong to the scene chosen in onLoadEngine, so loading is passed on to it.
		if(mSceneCreator != null)
		{
			mSceneCreator.onLoadResources();
		}
	}

	@Override
	public Scene onLoadScene() 
	{
		// This handler is what drives onUpdate every frame. Its reset does nothing.
		this.mEngine.registerUpdateHandler(new IUpdateHandler() 
		{
			@Override
			public void reset() 
			{
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) 
			{
				MyDotaActivity.this.onUpdate(pSecondsElapsed);
			}
		});
		
		// The scene builds its Scene object here. The shared FPS and elapsed texts are copied from
		// BaseScene only after that.
		if(mSceneCreator != null)
		{
			mSceneCreator.LoadScene(this);
			elapsedText = BaseScene.elapsedText;
			FPSText = BaseScene.FPSText;
		}
		
		// The ShowAd extra set by ProcessButtonPressedEvent decides whether the ad is shown or
		// hidden for this screen. Without extras, neither call is made.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			boolean bLoadAd = bundle.getBoolean("ShowAd");
			if(bLoadAd)
			{
				ShowAd(true);
			}
			else
			{
				OffAd(true);
			}
		}
		
		// AndEngine makes the returned Scene the active one.
		return mSceneCreator.mScene;  
	}

	@Override	
	public void onLoadComplete() 	
	{
		if(mSceneCreator != null)
		{
			mSceneCreator.onLoadComplete();
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// The current scene decides how to handle the touch. With no scene, the event is reported
		// as handled.
		if(mSceneCreator != null)
		{
			return mSceneCreator.onSceneTouchEvent(pScene, pSceneTouchEvent);
		}
		else
		{
			return true;
		}
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		// Menu items are handled by the scenes. This callback reports the click as unhandled.
		return false;
	}
	
	/**
	 * Back walks the pre-level screens in reverse. From a scene whose name contains
	 * SPECIAL_ITEM_NEXT it sends UPGRADE_LIST_NEXT, which CreateScene turns into
	 * MySceneSpecialItems, and so on down to SKILL_TREE_NEXT, which goes to LEVEL_DONE_NEXT. The
	 * store returns to m_strLastScene, other non-main screens go home, and the main page finishes
	 * the activity.
	 */
	private void ProcessBackButton()
	{
		if(mSceneCreator != null)
		{
    		if(mSceneCreator.mSceneName.contains("SPECIAL_ITEM_NEXT"))
    		{
    			// DestroyMenuDialog runs before switching in these three branches. The skill-tree
    			// branch skips it.
    			mSceneCreator.DestroyMenuDialog();
    			ProcessButtonPressedEvent("UPGRADE_LIST_NEXT");
    		}
    		else if(mSceneCreator.mSceneName.contains("UPGRADE_LIST_NEXT"))
    		{
    			mSceneCreator.DestroyMenuDialog();
    			ProcessButtonPressedEvent("SUMMON_SKILL_LIST_NEXT");
    		}
    		else if(mSceneCreator.mSceneName.contains("SUMMON_SKILL_LIST_NEXT"))
    		{
    			mSceneCreator.DestroyMenuDialog();
    			ProcessButtonPressedEvent("SKILL_TREE_NEXT");
    		}
    		else if(mSceneCreator.mSceneName.contains("SKILL_TREE_NEXT"))
    		{
    			ProcessButtonPressedEvent("LEVEL_DONE_NEXT");
    		}
    		else if(mSceneCreator.mSceneName.contains("PLAY_STORE"))
    		{
    			ProcessButtonPressedEvent(m_strLastScene);
    		}
    		else if(mSceneCreator.mSceneName.contains("MAIN_PAGE") == false)
    		{
    			ProcessHomeButton();
    		}
    		else
    		{
        		finish();
    		}
		}
	}

	/**
	 * Restarts on the main page. The current scene becomes mPrevSceneCreator, GL buffer objects
	 * are cleared, and a new instance starts with no extras, so onLoadEngine falls back to
	 * MAIN_PAGE.
	 */
	private void ProcessHomeButton()
	{
		if(mSceneCreator != null)
		{
			mPrevSceneCreator = mSceneCreator;
		}
		
		finish();
		BufferObjectManager.getActiveInstance().clear();
		Intent intent = new Intent(getApplication(), MyDotaActivity.class);

		intent.setFlags(ACTIVITY_FLAG);
		startActivity(intent);
	}
	// ===========================================================
    // Important Methods for Main Activity 
    // ===========================================================
	private int ACTIVITY_FLAG =   (Intent.FLAG_ACTIVITY_CLEAR_TOP  
            | Intent.FLAG_ACTIVITY_CLEAR_TASK 
            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            | Intent.FLAG_ACTIVITY_NEW_TASK );  
	
	// ---------------------------------------------
    // Delete database upon player will
    // ---------------------------------------------
    private void DeleteAllDataBase()
    {
    	// Removes the whole file. Tables are recreated on the next onLoadEngine or
    	// ReCreateDataBase.
    	this.deleteDatabase(m_strGameName + ".db");
    	bIsGameSaved = false;
    }
    
    
    // ---------------------------------------------
    // Show Messge Dialog Box
    // ---------------------------------------------
    private void ShowMessage(String strMessage, final Method method, final String pParam)
    {
    	// Defaults to a cancellable dialog with both Yes and No.
    	ShowMessage(strMessage, method, pParam, true);
    }
    
    /**
     * Yes rebuilds the database, keeping the version, device ID and ad marker, then invokes method
     * on this activity with pParam as its only argument. NEW_GAME passes ProcessButtonPressedEvent
     * with NEW_GAME_CONFIRMED. Reflection errors are printed and swallowed. No only dismisses.
     */
    private void ShowMessage(String strMessage, final Method method, final String pParam, boolean bCancellable)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                switch (which)
                {
	                case DialogInterface.BUTTON_POSITIVE:
	                    //Yes button clicked
	                	ReCreateDataBase();
	                	Object[] parameters = {pParam};
	                	
	                	try 
	                	{
							// The method must be public on this class and take one String,
							// matching the one-element argument array.
							method.invoke(MyDotaActivity.this, parameters);
					    } catch (IllegalArgumentException e) 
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
	                    //No button clicked
	                    break;
                }
                
                dialog.dismiss();
            }
        };

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(strMessage); 
        
        // A non-cancellable dialog offers only Yes and cannot be dismissed with back.
        if(bCancellable == false)
        {
        	ad.setCancelable(false);
        	ad.setPositiveButton("Yes", dialogClickListener);
        }
        else
        {
        	ad.setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);
        }
        
        ad.show();
    }    
    

	// ---------------------------------------------
    // Show Messge Dialog Box
    // ---------------------------------------------
    private void ShowErrorMessageAndAct(String strMessage, final Method method, final String pParam, boolean bCancellable)
    {
        // Shown when a saved hero fails to load. Yes zeroes the hero's money and saves the hero;
        // No finishes the activity.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                switch (which)
                {
	                case DialogInterface.BUTTON_POSITIVE:
	                    //Yes button clicked
	                	if(mGameHeroChar != null)
	                	{
	                		mGameHeroChar.ResetMoney();
	                		mGameHeroChar.Save();
	                	}
	                    break;

	                case DialogInterface.BUTTON_NEGATIVE:
	                    //No button clicked
	                	finish();
	                    break;
                }
                
                dialog.dismiss();
            }
        };

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(strMessage); 
        
        if(bCancellable == false)
        {
        	ad.setCancelable(false);
        	ad.setPositiveButton("Yes", dialogClickListener);
        }
        else
        {
        	ad.setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);
        }
        
        ad.show();
    }  
    
    private void ProcessDeviceIDMismatch(String strMessage, final Method method, final String pParam)
    {
        // Offers Yes and No. Yes deletes the database file; No closes the activity and exits the
        // process.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                switch (which)
                {
	                case DialogInterface.BUTTON_POSITIVE:
	                    //Yes button clicked
	                	DeleteAllDataBase();
	                    break;

	                case DialogInterface.BUTTON_NEGATIVE:
	                    //No button clicked
	              	  	finish(); 
	                    System.exit(0);
	                    android.os.Process.killProcess(android.os.Process.myPid());
	                    break;
                }
                
                dialog.dismiss();
            }
        };

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setMessage(strMessage); 
     
        ad.setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);

        ad.show();
    }  
	
	// ---------------------------------------------
    // Load the saved hero character
    // ---------------------------------------------
	
    private void LoadChar()
    {
    	// Chooses the hero class from the stored HeroName: a name containing Wizzard gives
    	// HeroCharAthenWizard, and one containing Warrior gives HeroCharDragonWarrior. With no row
    	// or no match, mGameHeroChar keeps its existing static value.
    	SQLiteDatabase oDataBase = openOrCreateDatabase(m_strGameName + ".db", MODE_PRIVATE, null);
    	// Requires TABLE_TABLE_GAME_TOP_LEVEL to exist; rawQuery throws if it does not.
    	Cursor cursor = oDataBase.rawQuery("SELECT HeroName FROM TABLE_TABLE_GAME_TOP_LEVEL", null);
    	
    	if(cursor.getCount() > 0 && cursor.moveToFirst()) 
    	{ 
    		int iIDIndex = cursor.getColumnIndex("HeroName");
    		String strCharName = cursor.getString(iIDIndex);
    		
    		if(strCharName.contains("Wizzard"))
    		{
    			mGameHeroChar = new HeroCharAthenWizard();
    		}
    		else if(strCharName.contains("Warrior"))
    		{
    			mGameHeroChar = new HeroCharDragonWarrior();
    		} 
    	} 
    	
    	cursor.close();
    	oDataBase.close();

    	// The hero's skills and properties are initialised first, and then Load fills them from
    	// the saved data.
    	mGameHeroChar.InitializeSkill();
    	mGameHeroChar.InitializeProperty();
   		mGameHeroChar.InitializeUpgradableProperty();
   		  
   		int iErrorCode = mGameHeroChar.Load();
   		
   		// A result of -1 from Load means the stored data failed its check. The player is asked on
   		// the UI thread whether to continue with reset currency or quit.
   		if(iErrorCode == -1)
   		{
   			runOnUiThread(new Runnable()
             {
                 public void run()
                 {
                 	String strMessage = "Database file corrupted. You shall not attempt to change database.\n" +
                 						"'Yes' to continue with Gold, Stone, Skill Points reset to 0.\n" +
                 						"'No' to quit the game.";

                 	ShowErrorMessageAndAct(strMessage, null, null, true);
                 }
            });

   			return;
   		}
    }

	private void CreateScene(String strButtonName)
	{
		// Maps a scene name to a new BaseScene and builds it; a scene that BaseScene.GetScene
		// returns for the name is used instead. Called from onLoadEngine, so it runs before
		// resources load. m_bLoadChar starts as true and is cleared by branches that drop the
		// hero.
		mPrevSceneCreator = mSceneCreator;
		
		m_bGameInPlay = false;
		m_bLoadChar = true;
		
		if(BaseScene.GetScene(strButtonName) != null)
		{
			mSceneCreator = BaseScene.GetScene(strButtonName);
		}
		else if(strButtonName.equals("NEW_GAME"))
		{
			mSceneCreator = new MySceneCharSelection();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
			m_bLoadChar = false;
			mGameHeroChar = null;

		}
		else if(strButtonName.equals("NEW_GAME_CONFIRMED"))
		{
			mSceneCreator = new MySceneCharSelection();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
			m_bLoadChar = false;
			mGameHeroChar = null;

			DeleteAllDataBase();
		}
		else if(strButtonName.equals("CONTINUE_GAME"))
		{
			mSceneCreator = new MySceneCharSelection();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
			m_bLoadChar = false;
			mGameHeroChar = null;

		}
		else if(strButtonName.equals("CHAR_SELECTION_NEW_GAME"))
		{
			SQLiteDatabase oDataBase = this.openOrCreateDatabase(m_strGameName + ".db", MODE_PRIVATE, null);
			
			String strHeroName = "";

			// No selection or the first slot gives the wizard, and the second slot gives the
			// warrior.
			if(MySceneCharSelection.GetSelectedCharString().equals("CHAR_SELECTION_1") || 
					MySceneCharSelection.GetSelectedCharString().equals(""))
			{
				mGameHeroChar = new HeroCharAthenWizard();

				strHeroName = mGameHeroChar.m_strCharName;
			}
			else if(MySceneCharSelection.GetSelectedCharString().equals("CHAR_SELECTION_2"))
			{
				mGameHeroChar = new HeroCharDragonWarrior();

				strHeroName = mGameHeroChar.m_strCharName;
			}

			mGameHeroChar.InitializeSkill();
			mGameHeroChar.InitializeProperty();
	    	mGameHeroChar.InitializeUpgradableProperty();

			// The table name comes from the hero's m_strCharName. If a TABLE_<name> table exists,
			// the saved progress is loaded into the new hero.
			Cursor cursor = oDataBase.rawQuery("SELECT name FROM sqlite_master WHERE name='TABLE_" + strHeroName + "'", null);
			
			if(cursor != null)
			{
				if(cursor.getCount() != 0)
				{
					mGameHeroChar.Load();

				}
			} 
			cursor.close();
			oDataBase.close();

			// For example, a hero at play level 51 is past m_iMaxLevel of 50 and gets the
			// complete-all screen instead of the skill tree.
			if(mGameHeroChar.m_iHeroCurrentPlayLevel <= m_iMaxLevel)
			{
				mSceneCreator = new MySceneSkillTree();
				mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
			}
			else
			{
				mSceneCreator = new MySceneCompleteAll();
				mSceneCreator.CreateNewScene(MyDotaActivity.this, "COMPLETE_ALL");
			}
		}
		else if(strButtonName.equals("SKILL_TREE_NEXT"))
		{
			mSceneCreator = new MySceneDefendCharList();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
		}
		else if(strButtonName.equals("SUMMON_SKILL_LIST_NEXT"))
		{
			mSceneCreator = new MySceneUpgradeList();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
		}
		else if(strButtonName.equals("UPGRADE_LIST_NEXT"))
		{
			mSceneCreator = new MySceneSpecialItems();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
		}
		else if(strButtonName.equals("SPECIAL_ITEM_NEXT"))
		{
			// Each band of ten play levels has its own scene class. Levels up to 10 get
			// MySceneLevel1, 11 to 20 get MySceneLevel10, and so on up to 41 to 50 with
			// MySceneLevel40. Level 15, for example, gets MySceneLevel10.
			if(mGameHeroChar.m_iHeroCurrentPlayLevel <= 10)
			{
				mSceneCreator = new MySceneLevel1();
			}
			else if(mGameHeroChar.m_iHeroCurrentPlayLevel > 10 && 
						mGameHeroChar.m_iHeroCurrentPlayLevel <= 20)
			{
				mSceneCreator = new MySceneLevel10();
			}	
			else if(mGameHeroChar.m_iHeroCurrentPlayLevel > 20 && 
						mGameHeroChar.m_iHeroCurrentPlayLevel <= 30)
			{
				mSceneCreator = new MySceneLevel20();
			}	
			else if(mGameHeroChar.m_iHeroCurrentPlayLevel > 30 && 
						mGameHeroChar.m_iHeroCurrentPlayLevel <= 40)
			{
				mSceneCreator = new MySceneLevel30();
			}	
			else if(mGameHeroChar.m_iHeroCurrentPlayLevel > 40 && 
						mGameHeroChar.m_iHeroCurrentPlayLevel <= 50)
			{
				mSceneCreator = new MySceneLevel40();
			}	
					
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);

			// Marks a level as running, so onUpdate wraps its timer at 180 s.
			m_bGameInPlay = true;

		}
		else if(strButtonName.equals("COMPLETE_LEVEL_NEXT"))
		{
			mSceneCreator = new MySceneCharSelection();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
			m_bLoadChar = false;
			mGameHeroChar = null;

		}
		else if(strButtonName.contains("LEVEL_VICTORY"))
		{
			Bundle bundle = getIntent().getExtras();

			if(bundle != null)
			{
				// The gains arrive as float extras, written by ProcessButtonPressedEvent for
				// LEVEL_VICTORY names.
				mGameHeroChar.m_dHeroGoldCoinGainByLevel =  bundle.getFloat("GoldGain");
				mGameHeroChar.m_dHeroStoneGainByLevel = bundle.getFloat("StoneGain");
				mGameHeroChar.m_dHeroSkillGainByLevel = bundle.getFloat("SkillPointGain");
				
			}

			MySceneLevelDone StatScene = new MySceneLevelDone();
			StatScene.CreateNewScene(MyDotaActivity.this, strButtonName);
			
			// COMPLETE or FAIL in the name sets whether the stats screen shows a win.
			if(strButtonName.contains("COMPLETE"))
			{
				StatScene.m_bVictory = true;
			}
			else if(strButtonName.contains("FAIL"))
			{
				StatScene.m_bVictory = false;
			}
			
			mSceneCreator = StatScene;
		}
		else if(strButtonName.equals("LEVEL_DONE_NEXT"))
		{			
			// One is subtracted from the play level before the compare. Level 51 gives 50 >= 50
			// and the complete-all screen; level 50 gives 49 and the skill tree.
			if(mGameHeroChar.m_iHeroCurrentPlayLevel - 1 >= m_iMaxLevel)
			{
				mSceneCreator = new MySceneCompleteAll();
				mSceneCreator.CreateNewScene(MyDotaActivity.this, "COMPLETE_ALL");
				m_bLoadChar = false;
			}
			else
			{	
				mSceneCreator = new MySceneSkillTree();
				mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
			}
		}
		else if(strButtonName.equals("PLAY_STORE"))
		{				
			mSceneCreator = new MySceneMarketPlace();
			mSceneCreator.CreateNewScene(MyDotaActivity.this, strButtonName);
		}
	}
	
	// ---------------------------------------------
    // Process Button Event
    // ---------------------------------------------
	public void ProcessButtonPressedEvent(String strButtonName)
	{
		// Second half of a screen change. It decides whether the name needs a restart and which
		// extras go with it, saves the hero, then finishes and starts this activity again so
		// onLoadEngine builds the named scene. Called from onUpdate, from ProcessBackButton, and
		// by reflection from the NEW_GAME dialog, which is why it must stay public. Names not
		// listed cause no switch.
		mPrevSceneCreator = mSceneCreator;
		
		m_bGameInPlay = false;
		
		boolean bLoadAd = false;
		boolean bLoadScene = false;
		m_bLoadChar = true;
		
		if(strButtonName.equals("NEW_GAME"))
		{
			// An existing TABLE_TABLE_GAME_TOP_LEVEL means a save would be lost. Instead of
			// switching, a confirmation is posted whose Yes calls back here with
			// NEW_GAME_CONFIRMED. Without a save, the switch happens immediately.
			SQLiteDatabase oDataBase = mContext.openOrCreateDatabase(m_strGameName + ".db", MODE_PRIVATE, null);
			Cursor aCheckTable = oDataBase.rawQuery("SELECT name FROM sqlite_master WHERE name='TABLE_TABLE_GAME_TOP_LEVEL'", null);
			
			boolean bNewGame = true;
			
			if(aCheckTable != null)
			{
				if(aCheckTable.getCount() != 0)
				{
					bNewGame = false;
					
					runOnUiThread(new Runnable()
					{ 
			            public void run()
			            {
			            	String strMessage = "Would you like to start over again with a new character? Previous game progress will be lost if proceed.";

			            	Class[] parameterTypes = new Class[1];
			            	parameterTypes[0] = String.class; 
			            	
			            	Method method1 = null;
							try {
								method1 = MyDotaActivity.class.getMethod("ProcessButtonPressedEvent", parameterTypes);

							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							}
			            	
			            	ShowMessage(strMessage, method1, "NEW_GAME_CONFIRMED");
			            }
				   }); 
				}
				
				aCheckTable.close();
			}
			
			oDataBase.close();
			
			if(bNewGame)
			{
				bLoadScene = true;
				m_bLoadChar = false;
				mGameHeroChar = null;

			}
		}
		else if(strButtonName.equals("NEW_GAME_CONFIRMED"))
		{
			bLoadScene = true;
			m_bLoadChar = false;
			mGameHeroChar = null;

		}
		else if(strButtonName.equals("CONTINUE_GAME"))
		{
			// m_bContinue is static, so it survives the restart and tells the later
			// CHAR_SELECTION_NEW_GAME press to load the saved hero.
			m_bContinue = true;
			m_bLoadChar = false;

			bLoadScene = true;
		}
		else if(strButtonName.equals("CHAR_SELECTION_NEW_GAME"))
		{
			if(MySceneCharSelection.GetSelectedCharString().equals("CHAR_SELECTION_1") || 
					MySceneCharSelection.GetSelectedCharString().equals(""))
			{
				mGameHeroChar = new HeroCharAthenWizard();

			}
			else if(MySceneCharSelection.GetSelectedCharString().equals("CHAR_SELECTION_2"))
			{
				mGameHeroChar = new HeroCharDragonWarrior();
			}
			
			mGameHeroChar.InitializeSkill();
			mGameHeroChar.InitializeProperty();
	    	mGameHeroChar.InitializeUpgradableProperty();

	    	// A new hero is loaded from the database only when continuing. On -1 the error dialog
	    	// is posted and no screen change happens.
	    	if(m_bContinue)
	    	{
	    		int iErrorCode = mGameHeroChar.Load();
	    		
	    		if(iErrorCode == -1)
	    		{
	    			runOnUiThread(new Runnable()
		             {
		                 public void run()
		                 {
		                 	String strMessage = "Database file corrupted. You shall not attempt to change database.\n" +
		                 						"'Yes' to continue with Gold, Stone, Skill Points reset to 0.\n" +
		                 						"'No' to quit the game.";

		                 	ShowErrorMessageAndAct(strMessage, null, null, true);
		                 }
		            });

	    			return;
	    		}
	    	}
	    		
			bLoadAd = true;
			bLoadScene = true;

		}
		else if(strButtonName.equals("SKILL_TREE_NEXT"))
		{
			bLoadScene = true;

		}
		else if(strButtonName.equals("SPECIAL_ITEM_NEXT"))
		{
			bLoadScene = true;

		}
		else if(strButtonName.equals("SUMMON_SKILL_LIST_NEXT"))
		{
			bLoadScene = true;
			bLoadAd = true;

		}
		else if(strButtonName.equals("COMPLETE_LEVEL_NEXT"))
		{
			bLoadScene = true;

		}
		else if(strButtonName.equals("UPGRADE_LIST_NEXT"))
		{
			bLoadScene = true;
			m_bGameInPlay = true;
		} 
		else if(strButtonName.contains("LEVEL_VICTORY"))
		{
			bLoadScene = true;
			bLoadAd = true;

		}
		else if(strButtonName.equals("LEVEL_DONE_NEXT"))
		{	
			bLoadScene = true;
			bLoadAd = true;
		} 
		else if(strButtonName.equals("PLAY_STORE"))
		{
			bLoadScene = true;
		} 

		// The hero is saved before finishing, so the next instance reads the values current at
		// this point.
		if(bLoadScene)
		{
			if(mGameHeroChar != null)
			{
				mGameHeroChar.Save();
			}
			
			finish();
			// GL buffer objects from this scene are dropped before the new instance loads its own.
			BufferObjectManager.getActiveInstance().clear();
			Intent intent = new Intent(getApplication(), MyDotaActivity.class);

			intent.setFlags(ACTIVITY_FLAG);
			
			// Level gains go out as float extras and are read back in CreateScene's LEVEL_VICTORY
			// branch. The store receives the current scene name, so back can return to it.
			if(strButtonName.contains("LEVEL_VICTORY"))
			{
				intent.putExtra("GoldGain", mGameHeroChar.m_dHeroGoldCoinGainByLevel);
				intent.putExtra("StoneGain", mGameHeroChar.m_dHeroStoneGainByLevel);
				intent.putExtra("SkillPointGain", mGameHeroChar.m_dHeroSkillGainByLevel);
			}
			else if(strButtonName.equals("PLAY_STORE"))
			{
				intent.putExtra("m_strLastScene", m_strGameScene);
			}
			
			// These three extras are read back in onLoadEngine and onLoadScene of the new
			// instance.
			intent.putExtra("m_strGameScene", strButtonName);
			intent.putExtra("m_bLoadChar", m_bLoadChar);
			intent.putExtra("ShowAd", bLoadAd);
			startActivity(intent);
		}
	}
	
	public void ReceivePressEvent(String strButtonName)
	{
		// Only queues the press; onUpdate acts on it once the scene sets m_bProceedNext. A second
		// call before then replaces the queued name.
		m_bPressed = true;
		m_strButtonName = strButtonName;
	}
	
	

	// ===========================================================
	// CALL BACK OPERATION
	// ===========================================================
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(mSceneCreator != null)
		{
			// The scene is resumed after the superclass has resumed.
			mSceneCreator.OnResume();
		}
	}
	 
	@Override
	protected void onPause()
	{
		if(mSceneCreator != null)
		{
			// The scene's OnPause runs before the superclass onPause.
			mSceneCreator.OnPause();
		}
	
		super.onPause();
	}
	
	/**
	 * Back and home key-downs are consumed and posted to the update thread, so they run between
	 * frames alongside onUpdate. Other keys are passed to the superclass.
	 */
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean bConsumed = true;

		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (mEngine.getScene() == mScene) 
			{
				mEngine.getScene().hasChildScene();
			}
			else
			{
				bConsumed = super.onKeyDown(pKeyCode, pEvent);
			}
		}
		else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			this.runOnUpdateThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					// While the game is paused outside a tutorial, back is ignored.
					if(mSceneCreator.m_bGamePause && mSceneCreator.m_bTutorial == false)
					{
						return;
					}

					if(mSceneCreator != null)
					{
				    	// On the main page back stops the music and closes the activity. Scenes
				    	// with a menu handle back through ProcessSystemButton, and all others use
				    	// ProcessBackButton.
				    	if(mSceneCreator.mSceneName.equals("MainPage"))
				    	{
				    		mSceneCreator.StopBackgroundMusic();
				    		finish();
				    	}
				    	else if(mSceneCreator.m_MenuSupported)
				    	{
				    		mSceneCreator.ProcessSystemButton("BACK");
				    	}
				    	else
				    	{
				    		ProcessBackButton();
				    	}
					}
				}
			});	
		} 
		else if(pKeyCode == KeyEvent.KEYCODE_HOME && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			this.runOnUpdateThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					if(mSceneCreator != null)
					{
						// Home restarts on the main page unless the scene's name is MainPage.
						if(mSceneCreator.mSceneName.equals("MainPage") == false)
						{
							ProcessHomeButton();
						}
					}
				}
			});
		}
				
		else
		{
			bConsumed = super.onKeyDown(pKeyCode, pEvent);
		}

		return bConsumed;
	}

	// ---------------------------------------------
	// Encrypt PayLoad
	// ---------------------------------------------
	private String EncryptPayLoad(String strPayLoad)
	{
		// Encodes each character as the decimal sum of its code and the code of the device-ID
		// character at the same position, with a space before each sum. For example, A (65) with
		// ID character 3 (51) gives " 116". The ID is repeated length / idLength + 1 times: a
		// 20-character payload with a 16-character ID gives 2 copies, 32 characters.
		String strDeviceID = generateDeviceId();
		int iMultiplier = strPayLoad.length()/strDeviceID.length();
		
		String strHash = strDeviceID;
		
		for(int i = 0; i < iMultiplier; i++)
		{
			strHash += strDeviceID;
		}
		
		char[] charPayLoad = strPayLoad.toCharArray();
		char[] charHash = strHash.toCharArray();
		char[] charBuffer = new char[charPayLoad.length*2];
		
		Random rRandom = new Random(); 
		       
		String strOutPayLoad = "";
		
		for(int i = 0; i < strPayLoad.length(); i++)
		{	
			int iSum = strPayLoad.charAt(i) + strHash.charAt(i);
			strOutPayLoad += " " + iSum;
		}

		return strOutPayLoad;
	}
	
	private String DecryptPayLoad(String strEncrypted)
	{
		// Uses half the encoded length to decide how many copies of the device ID to join into the
		// key.
		int iPayLoadLength = strEncrypted.length()/2;
		
		String strDeviceID = generateDeviceId();
		int iMultiplier = iPayLoadLength/strDeviceID.length();
		
		String strHash = strDeviceID;
		
		for(int i = 0; i < iMultiplier; i++)
		{
			strHash += strDeviceID;
		}
		
		char[] charHash = strHash.toCharArray();
		char[] charencrypted = strEncrypted.toCharArray();
		       
		String strOutpayLoad = "";
		int iCount = 0;
		
		// Splitting on spaces yields an empty leading token, which is skipped. Each number has the
		// ID character at the running token index subtracted, so " 116" minus 3 (51) gives A. Only
		// the same device ID gives back the original text. A token that is not a number makes
		// parseInt throw.
		String[] listStr = strEncrypted.split(" ");
		 
		for(int i = 0; i < listStr.length; i++)
		{	
			String strToken = listStr[i];

			if(strToken.equals("") == false)
			{
				int iCurr = Integer.parseInt(strToken);

				char currChar = (char) (iCurr - strHash.charAt(iCount));
				strOutpayLoad += Character.toString(currChar);
				iCount++;
			}
		}
		 
		return strOutpayLoad;
	}
	
	// ---------------------------------------------
	// Return the device ID, based on the Android ID
	// ---------------------------------------------
    private String generateDeviceId() 
	{
		// Six digits, each the last digit of a build field's length. For example, a BRAND of
		// length 7 contributes 7 and a MODEL of length 12 contributes 2.
		String strBoardInfo = "" + Build.BRAND.length()%10 + Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10
				+ Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 + Build.PRODUCT.length()%10;

		// This value ties both the database check in onLoadEngine and the marker encoding to this
		// device.
		String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String strUniqueID = androidId;

		if (strUniqueID == null && strBoardInfo != null) 
		{
			strUniqueID = strBoardInfo;
		}

		// Final fallback    
		if (strUniqueID == null) 
		{
			strUniqueID = "UNKNOWN_DEVICE";
		}
		
		return strUniqueID;
    }
}
