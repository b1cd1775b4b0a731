/*
 * Base class for the game's scenes: it holds the engine, activity, scene and per-scene resource
 * lists, and subclasses override the empty hooks. CreateNewScene must run first, because later
 * setup, touch handling and DetachObject use the fields and lists it fills. onSceneTouchEvent
 * passes touches to the scene's buttons, and DetachObject unloads the textures and buttons the
 * scene registered. A social-page reward runs through several members: the button prompt, a
 * dialog, FacebookResponse opening the page, a seconds counter while paused, and then SaveIfLike.
 * SaveIfLike stores a device-keyed encoded flag in SQLite and credits gold.
 */
package com.game.yaepstudio.dragonguardian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MyScene;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class BaseScene {
	public MyScene	mScene;
	public String	mSceneName, mPrevSceneName;
	public Engine	mEngine;

	public boolean m_bProceedNext = true;
	public MyDotaActivity	mActivity;
	public static List<BaseScene> listGameSceneObj = null;
	public static List<String> listGameSceneName = null;
	public static List<BaseDeadParticleSystem> listEndLifeParticleSystem = null;
	public List<MyButton> mListButton;
	static Font FontDescriptiveProperty = null;
	public static ChangeableText FPSText, elapsedText;
	protected Context mContext;
	protected Music mBackgroundSound;
	protected List< BitmapTextureAtlas > mListBitmapTexture = null;
	protected List< BaseTextureRegion> mListTextureRegion = null;
	protected List<Font> mListFont = null;
	protected MyButton m_oMarketButton = null;
	public boolean	m_bHomePressed = false, m_bBackPressed = false, m_bResumePressed = false, m_MenuSupported = false;
	public boolean m_bGamePause = false, m_bTutorial = false;
	protected MyChangeableScaleableText m_txtGoldCoins = null;
	/**
	 * When true, the button and prompts offer free coins; SaveIfLike does nothing while it is
	 * false.
	 */
	public boolean IsFreeCoinIcon = false;
	/**
	 * Written by the dialog listener after it invokes the Yes callback, and read by
	 * FacebookResponse.
	 */
	boolean bClickYes = true;
	/**
	 * Decoded stored flag, filled by IsProcessFacebookButton; it equals FACE_BOOK_LIKE once the
	 * reward has been saved.
	 */
	private String strFacebook = "";
	/**
	 * Set when the user leaves to claim the reward; OnPause starts counting on it and OnResume
	 * clears it.
	 */
	boolean bIsFacebookGoldClaim = false;
	MyChangeableScaleableText m_txtDescriptiveMessage = null;
	protected boolean m_bPause = false;
	Timer m_oTimer = null;
	public  int iTimeCount = 0;
	
	
	public void StopBackgroundMusic(){
		if(mBackgroundSound != null) mBackgroundSound.pause();
	}
	public void ResumeBackgroundMusic(){
		if(mBackgroundSound != null) mBackgroundSound.resume();
	}
	MyButton oFaceBookButton;
	/**
	 * The free-coin icon is chosen only when IsFreeCoinIcon is set and the stored flag is not yet
	 * FACE_BOOK_LIKE, which needs a database read.
	 */
	public void CreateFaceBookButton(){
		oFaceBookButton = new MyButton();
		if(IsFreeCoinIcon){
			if(CheckIfFreeCoin()){
				oFaceBookButton.CreateButton(mEngine, mActivity, "facebook_free_coin_icon.png", "FACE_BOOK_BUTTON", 1024, 128);
			} else {
				oFaceBookButton.CreateButton(mEngine, mActivity, "facebook_icon.png", "FACE_BOOK_BUTTON", 1024, 128);
			}
		} else {
			oFaceBookButton.CreateButton(mEngine, mActivity, "facebook_icon.png", "FACE_BOOK_BUTTON", 1024, 128);
		}
		// The x is 680 short of the camera width, so a 1280-wide camera would place the button at
		// 600.
		oFaceBookButton.SetButtonPosition(MyDotaActivity.CAMERA_WIDTH - 480 - 200, 1050);
		oFaceBookButton.AttachButtonTo(this);
	}
	public void CreateFaceBookButton(float x, float y){
		oFaceBookButton = new MyButton();
		oFaceBookButton.CreateButton(mEngine, mActivity, "facebook_icon.png", "FACE_BOOK_BUTTON", 1024, 128);
		oFaceBookButton.SetButtonPosition(x, y);
		oFaceBookButton.AttachButtonTo(this);
	}
	
	/**
	 * Shows a Yes/No dialog, or Yes only when not cancellable. Yes calls method on this scene by
	 * reflection, with pParam as its sole argument; reflection errors are printed, not thrown.
	 * AlertDialog must be shown on the UI thread.
	 */
	private void ShowMessage(String strMessage, final Method method, final String pParam, boolean bCancellable) {
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	if(method != null){
	            		Object[] parameters = {pParam};
	            		// A null argument array lets invoke call a no-argument method such as
	            		// FacebookResponse.
	            		if(pParam == null) parameters = null;
	            		try
						{
	            			method.invoke(BaseScene.this, parameters);
						} catch (IllegalArgumentException e){
							e.printStackTrace();
						} catch (IllegalAccessException e){
							e.printStackTrace();
						} catch (InvocationTargetException e){
							e.printStackTrace();
						}
	            	}
	            	bClickYes = true;
	                break;
	            case DialogInterface.BUTTON_NEGATIVE:
	            	bClickYes = false;
	                //No button clicked
	                break;
	            }
	            dialog.dismiss();
	        }
	    };
	    AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
	    ad.setMessage(strMessage);
	    // With setCancelable(false), back-press cannot dismiss the dialog, and the only way out is
	    // Yes.
	    if(bCancellable == false){
	    	ad.setCancelable(false);
	    	ad.setPositiveButton("Yes", dialogClickListener);
	    } else {
	    	ad.setPositiveButton("Yes", dialogClickListener)
	    	.setNegativeButton("No", dialogClickListener);
	    }
	    ad.show();
	}
	/**
	 * Reverses EncryptPayLoad by subtracting the key char at the same index from each
	 * space-separated integer. Text encoded under another device's key comes out different.
	 * Example: token 121 with key char '3' (51) gives 70, which is 'F'.
	 */
	private String DecryptPayLoad(String strEncrypted){
		// Each encoded char takes at least two text chars, so half the length overestimates the
		// count. For example, 14 chars as " nnn" make 56 chars; 28/10 gives 2 extra key copies, so
		// the key has 30 chars.
		int iPayLoadLength = strEncrypted.length()/2;
		String strOutPayLoad = "";
		String strHash = generateDeviceId();
		String strTemp = strHash;
		int iMultiplier = iPayLoadLength/strTemp.length();
		for(int iIndex = 0; iIndex < iMultiplier; iIndex++){
			strHash = strHash + strTemp;
		}
		
		char[] charHash = strHash.toCharArray();
		
		
		int iCount = 0;
		String[] listStr = strEncrypted.split(" ");
		for(int iIndex = 0; iIndex < listStr.length; iIndex++){
			String token = listStr[iIndex];
			// The leading space written by EncryptPayLoad yields an empty first token, which is
			// skipped.
			if(token.equals("")) continue;
			int iCurr = Integer.parseInt(token);
			int cValue = charHash[iCount];
			cValue = iCurr - cValue;
			String strCharTemp = (char)cValue + ""; 
			strOutPayLoad += strCharTemp;
			iCount++;
		}
		return strOutPayLoad;
	}
	/**
	 * Builds a ten-digit key, each digit the length modulo 10 of a Build field (board, brand, CPU
	 * ABI, device, display, host, id, manufacturer, model, product). A 6-letter brand, for
	 * example, gives 6. The key depends only on the build, so it repeats across calls on one
	 * device.
	 */
	private String generateDeviceId() {
		String m_szAndroidID = "android_id";
		String m_szBoard = Build.BOARD;
		String m_szBrand = Build.BRAND;
		String m_szDevice = Build.DEVICE;
		String m_szDisplay = Build.DISPLAY;
		String m_szHost = Build.HOST;
		String m_szId = Build.ID;
		String m_szManufacturer = Build.MANUFACTURER;
		String m_szModel = Build.MODEL;
		String m_szProduct = Build.PRODUCT;
		String m_szDevIDShort = "" +(m_szBoard.length()%10) + (m_szBrand.length()%10) + (Build.CPU_ABI.length()%10) + (m_szDevice.length()%10) +
											(m_szDisplay.length()%10) + (m_szHost.length()%10) + (m_szId.length()%10) + (m_szManufacturer.length()%10) + (m_szModel.length()%10) + (m_szProduct.length()%10);
		
		//make sure that the string doesn't contain null values
		if(m_szAndroidID==null) m_szAndroidID="UNKNOWN_DEVICE";
		if(m_szDevIDShort==null) m_szDevIDShort="UNKNOWN_DEVICE";
		
		return m_szDevIDShort;
	}

	/**
	 * Adds each payload char code to the key char at the same index and writes the sums as
	 * space-prefixed decimals. Example: 'F' (70) plus '3' (51) gives " 121".
	 */
	private String EncryptPayLoad(String strPayLoad){
		String strHash = generateDeviceId();
		String strTemp = strHash;
		// The original copy plus L/10 extra copies always gives more key chars than payload chars.
		// For a 14-char payload, one extra copy gives 20.
		int iMultiplier = strPayLoad.length()/strTemp.length();
		for(int iIndex = 0; iIndex < iMultiplier; iIndex++){
			strHash = strHash + strTemp;
		}
		
		char[] charPayLoad = strPayLoad.toCharArray();
		char[] charHash = strHash.toCharArray();
		char[] charBuffer = new char[charPayLoad.length*2];
		
		Random rand = new Random();
		
		
		
		String strOutPayLoad = "";
		for(int iIndex = 0; iIndex < strPayLoad.length(); iIndex++){
			int iSum = strPayLoad.charAt(iIndex) + strHash.charAt(iIndex);
			strOutPayLoad += " " + iSum;
		}
		return strOutPayLoad;
	}
	/**
	 * Returns false only when TABLE_OTHER_MISC exists, has rows, and its last decoded value is
	 * FACE_BOOK_LIKE; a missing or empty table gives true. The database is opened and closed on
	 * each call.
	 */
	public boolean CheckIfFreeCoin(){
		boolean isFreeCoin = true;
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase( MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		// Checking sqlite_master first keeps the SELECT from running against a table that was
		// never created.
		Cursor aCheckTable = oDataBase.rawQuery("SELECT name FROM sqlite_master WHERE name='" + "TABLE_OTHER_MISC" + "'", null);
		if(aCheckTable != null && aCheckTable.getCount() != 0){
			Cursor c = oDataBase.rawQuery("SELECT " + "Other_Misc_Items_1" + " FROM " + "TABLE_OTHER_MISC", null);
			if(c != null && c.getCount() != 0){
				String strFacebook = "";
				if (c.moveToFirst()) {
					// Only the last row's value survives the loop; SaveIfLike keeps the table at
					// one row.
					do {
						strFacebook = DecryptPayLoad(c.getString(c.getColumnIndex("Other_Misc_Items_1")));
					} while (c.moveToNext());
				}
				if(strFacebook.equals("FACE_BOOK_LIKE")){
					isFreeCoin = false;
				} else {
					isFreeCoin = true;
				}
			}
			c.close();
		}
		aCheckTable.close();
		oDataBase.close();
		return isFreeCoin;
	}
	/**
	 * For FACE_BOOK_BUTTON, loads the stored flag into strFacebook, picks a prompt, and shows a
	 * Yes/No dialog on the UI thread whose Yes calls FacebookResponse. Returns false for every
	 * name.
	 */
	public boolean IsProcessFacebookButton(String strButtonName){
		if(strButtonName.equals("FACE_BOOK_BUTTON")){
			SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase( MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
			Cursor aCheckTable = oDataBase.rawQuery("SELECT name FROM sqlite_master WHERE name='" + "TABLE_OTHER_MISC" + "'", null);
			if(aCheckTable != null && aCheckTable.getCount() != 0){
				Cursor c = oDataBase.rawQuery("SELECT " + "Other_Misc_Items_1" + " FROM " + "TABLE_OTHER_MISC", null);
				if(c != null){
					if(c.getCount() == 0){
						c.close();
					} else {
						if (c.moveToFirst()) {
							do {
								strFacebook = DecryptPayLoad(c.getString(c.getColumnIndex("Other_Misc_Items_1")));
							} while (c.moveToNext());
						}
						c.close();
					}
				}
			}
			aCheckTable.close();
			if(oDataBase != null){
				oDataBase.close();
			}
			// Prompt choice: with no reward offered, a plain request; with the reward already
			// taken, an offer to visit; otherwise the free-coin pitch.
			String strMessage = "You will be re-directed to our facebook page.\nPlease like our facebook page to get free coins.";
			if(!IsFreeCoinIcon){
				strMessage = "Please like or share our facebook page.";
			} else if(strFacebook.equals("FACE_BOOK_LIKE")){
				strMessage = "You have obtained free coins. Would you like to visit our facebook page?";
			}
			final String strPrompt = strMessage;
			mActivity.runOnUiThread(new Runnable() {
	                    @Override
	                    public void run() {
	                        // here do the UI stuff
	        				Method method1 = null;
	        				try {
								// FacebookResponse must stay public and parameterless for this
								// lookup; if the lookup fails, the dialog still shows but Yes does
								// nothing.
								method1 = BaseScene.class.getMethod("FacebookResponse", null);
							} catch (NoSuchMethodException e1) {
								e1.printStackTrace();
							}
	        				ShowMessage(strPrompt, method1, null, true);
	                    }
	                });
		}
		return false;
	}
	/**
	 * Runs only when the reward is offered and not yet taken. In one transaction it rewrites
	 * TABLE_OTHER_MISC to a single row holding the encoded flag, then adds 4000 gold and saves the
	 * hero. Returns whether it saved.
	 */
	public boolean SaveIfLike(){
		if(IsFreeCoinIcon == false || strFacebook.equals("FACE_BOOK_LIKE")){
			return false;
		}
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase( MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		oDataBase.beginTransaction();
		// Dropping and recreating the table leaves exactly one row for CheckIfFreeCoin and
		// IsProcessFacebookButton to read.
		oDataBase.execSQL("DROP TABLE IF EXISTS " + "TABLE_OTHER_MISC");
		oDataBase.execSQL("CREATE TABLE IF NOT EXISTS " + "TABLE_OTHER_MISC" + " (" +  "Other_Misc_Items_1" + " TEXT" + ");");
		oDataBase.execSQL("INSERT INTO " + "TABLE_OTHER_MISC" + " Values " + "('" +  EncryptPayLoad("FACE_BOOK_LIKE") + "');");
		oDataBase.setTransactionSuccessful();
		oDataBase.endTransaction();
		if(oDataBase != null){
			oDataBase.close();
		}
		if(IsFreeCoinIcon){
			MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin += 4000;
			MyDotaActivity.mGameHeroChar.Save();
		}
		return true;
	}
	/**
	 * On Yes, marks a pending claim if the flag is not yet stored, then opens the page with a VIEW
	 * intent. If that throws, it retries by naming the stock browser activity. The claim is
	 * settled later by OnPause and OnResume.
	 */
	public boolean FacebookResponse(){
		if(bClickYes){
			if(strFacebook.equals("FACE_BOOK_LIKE") == false){
				bIsFacebookGoldClaim = true;
			}
			String packageName = "com.android.browser";
			String className = "com.android.browser.BrowserActivity";
			Intent internetIntent = new Intent(Intent.ACTION_VIEW);
			internetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			String url = "http://www.facebook.com/pages/Example-Page/000000000000000#!/pages/Example-Page/000000000000000";
	        internetIntent.setData(Uri.parse(url));
	        try {
				mActivity.startActivity(internetIntent);
			} catch (Exception e) {
				internetIntent.setClassName(packageName, className);
				internetIntent.setData(Uri.parse(url));
				mActivity.startActivity(internetIntent);
			}
		}
		return true;
	}
	/**
	 * m_txtDescriptiveMessage is null until InitializeDescriptiveText runs, so both setters need
	 * that call first.
	 */
	public void SetDescriptiveTextPos(int x, int y){
		m_txtDescriptiveMessage.setPosition(x, y);
	}
	public void SetDescriptiveText(String strText){
		m_txtDescriptiveMessage.setText(strText);
	}
	/**
	 * Needs CreateNewScene first for the lists, engine and mScene. The atlas goes into
	 * mListBitmapTexture so DetachObject unloads it. Font size scales with m_dScale: 50 at 1.0 and
	 * 75 at 1.5.
	 */
	public void InitializeDescriptiveText(){
		BitmapTextureAtlas FontDescriptiveTexture= new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontDescriptiveTexture);
		// The asset base path is static on FontFactory, so later font loads in any scene also read
		// from font/.
		FontFactory.setAssetBasePath("font/");
		FontDescriptiveProperty = FontFactory.createFromAsset(FontDescriptiveTexture, mContext, "HARNGTON.ttf", 50 * MyDotaActivity.m_dScale, true,Color.BLACK);
		mEngine.getTextureManager().loadTexture(FontDescriptiveTexture);
		mListFont.add(FontDescriptiveProperty);
		mActivity.getFontManager().loadFont(FontDescriptiveProperty);
		m_txtDescriptiveMessage = new MyChangeableScaleableText(50, 750, FontDescriptiveProperty, "", 500);
		mScene.attachChild(m_txtDescriptiveMessage);
	}
	/**
	 * Empty hooks for subclasses to override.
	 */
	public void DestroyMenuDialog(){
		
	};
	
	public void ProcessSystemButton(String strButtonName){
	};
	
	public static BaseScene GetScene(String strSceneName){
		return null;
	};
	/**
	 * The button name MARKET_PLACE_BUTTON is what LaunchMarketIfPressed matches.
	 */
	protected void CreateMarketButton(float x, float y){
		m_oMarketButton = new MyButton();
		m_oMarketButton.CreateButton(mEngine, mActivity, "MarketButton.png", "MARKET_PLACE_BUTTON", 1024, 128);
		m_oMarketButton.SetButtonPosition(x, y);
		m_oMarketButton.AttachButtonTo(this);
		m_oMarketButton.EnableButton();
	}
	protected void LaunchMarketIfPressed(String strButtonName){
		if(strButtonName.equals("MARKET_PLACE_BUTTON")){
			LoadMarketPlace();
		}
	}
	public void LaunchBackgroundMusic() { };
	/**
	 * Sets the engine, context and activity, creates the resource lists and mScene, and only then
	 * calls the LaunchBackgroundMusic hook, so an override can use them.
	 */
	public void CreateNewScene(MyDotaActivity oActivity, String strSceneName){
		mEngine =  MyDotaActivity.mEngine;
		mContext =  MyDotaActivity.mContext;
		mSceneName = strSceneName;
		mActivity = oActivity;
		
		mListBitmapTexture = new ArrayList< BitmapTextureAtlas >();
		mListFont = new ArrayList<Font>();
		mListTextureRegion = new ArrayList<BaseTextureRegion>();
		
		mScene = new MyScene();
		LaunchBackgroundMusic();
	}
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener){
		
	}
	public void onLoadResources() {
		
	}
	/**
	 * Resets each button that contains the touch point. Buttons outside the point receive only
	 * non-down events through onAreaTouched. Returns true with or without buttons, so the event is
	 * always consumed.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(mListButton != null){
			for(int iIndex = 0; iIndex < mListButton.size(); iIndex++){
				final MyButton buttonTemp = mListButton.get(iIndex);
				if(buttonTemp.isPointInside(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
					buttonTemp.ResetButton();
				} else {
					if(pSceneTouchEvent.isActionDown() == false){
						buttonTemp.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					}
				}
			}
			return true;
		}
		return true;
	}
	/**
	 * Releases what the scene registered: texture-region buffers, buttons and texture atlases.
	 * Returns true.
	 */
	public boolean DetachObject(){
		if(mListTextureRegion != null){
			for(int iIndex = 0; iIndex < mListTextureRegion.size(); iIndex++){
				(mListTextureRegion.get(iIndex)).getTextureBuffer().unloadFromActiveBufferObjectManager();
			}
		}
		if(mListButton != null){
			for(int iIndex = 0; iIndex < mListButton.size(); iIndex++){
				mListButton.get(iIndex).DestroyButton();
			}
		}
		if(mListBitmapTexture != null) {
			for(int iIndex = 0; iIndex < mListBitmapTexture.size(); iIndex++){
				mEngine.getTextureManager().unloadTexture(mListBitmapTexture.get(iIndex));
			}
		}
		if(mListFont != null){
			for(int iIndex = 0; iIndex < mListFont.size(); iIndex++){
			}
		}
		return true;
	}
	public void onUpdate(float pSecond) {
		
	}
	public void onLoadComplete() {
		
	}
	/**
	 * A claim pays out only if more than four ticks passed while paused; ticks start one second
	 * after pause, so that means at least about five seconds away. Shorter trips drop the claim
	 * without a reward.
	 */
	public void OnResume() {
		ResumeBackgroundMusic();
		m_bPause = false;
		if(bIsFacebookGoldClaim){
			bIsFacebookGoldClaim = false;
			if(iTimeCount > 4){
				SaveIfLike();
				// Refreshes the coin label with the new total, truncated to an int.
				if(m_txtGoldCoins != null){
					String strGold = "" + (int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin;
					m_txtGoldCoins.setText(strGold);
				}
			}
			// m_oTimer is always set by OnPause before a resume, so it is non-null here after a claim
			// was started.
			m_oTimer.cancel();
			m_oTimer = null;
			iTimeCount = 0;
		}
	}
	public void OnPause() {
		// A Timer is made only during a gold claim, and OnResume cancels it; ticks run on the
		// timer thread every 1000 ms after a 1000 ms delay.
		StopBackgroundMusic();
		// Only a pause that follows a Yes in FacebookResponse starts the counter.
		if(bIsFacebookGoldClaim){
			m_oTimer = new Timer();
			m_oTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					iTimeCount++;
				}
			}, 1000, 1000);
			
		}
		m_bPause = true;
	}
	/**
	 * Posts PLAY_STORE to the activity on the engine's update thread rather than the caller's
	 * thread.
	 */
	public void LoadMarketPlace() {
		mActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mActivity.ProcessButtonPressedEvent("PLAY_STORE");
			}
		});
	}
	public void ReceivePressEvent(String strButtonName) {
		
	}
	public void DestroyScene() {
		
	}
}
