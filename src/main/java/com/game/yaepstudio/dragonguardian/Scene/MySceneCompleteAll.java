/*
 * Runs the game-complete scene, which offers three donation tiers through in-app billing and has a
 * buy button and a next button. onLoadResources loads the background texture, and LoadScene must
 * run after it: LoadScene starts billing, then builds the background, fonts, buttons and info
 * text. ReceivePressEvent remembers the tier last pressed and, on buy, requests the purchase with
 * a payload encoded against digits taken from device build strings. The purchase observer reports
 * billing support and purchase results in the info text, and on a purchase it rewrites a
 * validation row in the game's SQLite database. Textures go into mListBitmapTexture so that
 * DetachObject can unload them.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;

import com.game.Billing.BillingService;
import com.game.Billing.Consts;
import com.game.Billing.PurchaseDatabase;
import com.game.Billing.PurchaseObserver;
import com.game.Billing.ResponseHandler;
import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyButton.MyButtonMarket;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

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

public class MySceneCompleteAll extends BaseScene{	 
private String mPayloadContents = null;

/**
 * Collects the item IDs that the observer reported as PURCHASED; duplicates collapse because it is
 * a set.
 */
private Set<String> mOwnedItems = new HashSet<String>();

private List<MyButton> m_ListSkillButton = null;
private List<Float> m_SkillListX = null;
private List<Float> m_SkillListY = null;
private List<Boolean> mSkillListTrue = null;

	 
	 private static final String TAG = "Dungeons";
	 
		private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
		private TextureRegion mParallaxLayerStaticBack;
		private AutoParallaxBackground autoParallaxBackground;
		ParallaxBackground.ParallaxEntity oStaticBack;	
		int m_iMaxSkill = 4;
		MyButton m_oBuyButton = null;
		MyButton m_NextGameButton = null;
		MyChangeableScaleableText m_txtInfoMessage = null;
		
		private String generateDeviceId() {
	        // Ten characters, each the length of one Build field mod 10; for example, a BOARD of
	        // 12 characters contributes '2'. The same device therefore always yields the same
	        // string, which EncryptPayLoad and DecryptPayLoad both rely on.
	        String m_szDevIDShort = "" +
	                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + 
	                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + 
	                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + 
	                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + 
	                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10); 
	        String m_szAndroidID = "android_id";
	        
	        String tempID = m_szAndroidID;
	        if(tempID == null) {
	        	tempID = "UNKNOWN_DEVICE";
	        }
	        // the build info digits take precedence
	        if(m_szDevIDShort != null) {
	        	tempID = m_szDevIDShort;
	        }
	    	    	
	        return tempID;
	    }
		
		/**
		 * Receives billing callbacks through the Handler passed in, and writes every outcome to
		 * m_txtInfoMessage, so that text must exist before a callback arrives.
		 */
		private class DungeonsPurchaseObserver extends PurchaseObserver {
	        public DungeonsPurchaseObserver(Handler handler) {
	            super(MySceneCompleteAll.this.mActivity, handler);
	        }

	        @Override
	        public void onBillingSupported(boolean supported) {
	            if (!supported) {
	                m_txtInfoMessage.setText("I am sorry. In app billing is not supported!");
	            }
	        }

	        @Override
	        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
	                int quantity, long purchaseTime, String developerPayload) {
	            // Any state other than PURCHASED is shown as a failure.
	            if (purchaseState == Consts.PurchaseState.PURCHASED) {
	                mOwnedItems.add(itemId);
	                
	                // Stores the validation row in the database before showing thanks; the itemId
	                // has already been added to mOwnedItems.
	                ProcessInAppPurchase(itemId, developerPayload);
	                m_txtInfoMessage.setText("Thank you for donating!");
	            }
	            
	            else
	            {
	            	m_txtInfoMessage.setText("Donating failed! Please try again later");
	            }
	        }

	        @Override
	        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
	                Consts.ResponseCode responseCode) {
	        }

	        @Override
	        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
	                Consts.ResponseCode responseCode) {
	        }

	    }

	    /**
	     * A {@link PurchaseObserver} is used to get callbacks when Android Market sends
	     * messages to this application so that we can update the UI.
	     */
	    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;

	    private Handler mHandler;
	    private BillingService mBillingService;
	    private PurchaseDatabase mPurchaseDatabase;

	    Font FontErrorProperty;
	    
	public MySceneCompleteAll()
	{
		
	}

	
	
	/**
	 * Sets up billing in order: the handler, the observer that uses it, and the service bound to
	 * the activity. The observer is registered with ResponseHandler before checkBillingSupported
	 * is called, so onBillingSupported has a receiver.
	 */
	public void CreatePlayMarketProcess() {
        // Create the Handler that will receive messages from the BillingService
        // and do the UI stuff on the UI thread.
        mHandler = new Handler();
        // Create an observer that receives callbacks from the purchase service.
        mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(mActivity);
        // Create the SQLite database that stores purchases.
        mPurchaseDatabase = new PurchaseDatabase(mActivity);

        ResponseHandler.register(mDungeonsPurchaseObserver);

        // Check whether in-app billing is supported.
        mBillingService.checkBillingSupported();
    }
		
	/**
	 * function to set the info message text
	 * @param strText
	 */
	private void SetInfoTextMessage(String strText)
	{
		m_txtInfoMessage.setText(strText);
	}
	
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener)
	{
		// Billing starts first, so its callbacks may arrive while the rest of the scene is still
		// being built.
		CreatePlayMarketProcess();
		mScene.setOnSceneTouchListener(oTouchListener);
		MyDotaActivity.mScene = mScene;
		
		// The background is static: the entity below uses a parallax factor of 0.0, and the
		// background modifiers are cleared.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
		
		// Uses the region created in onLoadResources, which must therefore have run already.
		oStaticBack = new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, mParallaxLayerStaticBack));
		autoParallaxBackground.attachParallaxEntity(oStaticBack);				
		mScene.setBackground(autoParallaxBackground);
	    mScene.getBackground().clearBackgroundModifiers();
	    
	    BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		 // The point size scales with m_dScale, so 48 becomes 24 at a scale of 0.5. The atlas is
		 // added to mListBitmapTexture so that DetachObject unloads it.
		 Font fontItem = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 48*MyDotaActivity.m_dScale, true, Color.argb(255, 255, 255, 255));
		 mEngine.getTextureManager().loadTexture(FontTexture);
		 mListBitmapTexture.add(FontTexture);
         mActivity.getFontManager().loadFont(fontItem);
         
         BitmapTextureAtlas FontCostTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		  FontFactory.setAssetBasePath("font/");
		  Font fontCost = FontFactory.createFromAsset(FontCostTexture, mContext, "HARNGTON.ttf", 40*MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
		  mEngine.getTextureManager().loadTexture(FontCostTexture);
		  mListBitmapTexture.add(FontCostTexture);
          mActivity.getFontManager().loadFont(fontCost);
         
	    float fStartY = 1050;
	    float fStartX = MyDotaActivity.CAMERA_WIDTH - 480;
	    
	    float fFontX = 170;
	    float fFontY = 20;
	    
	    float fFontX2 = 170;
	    float fFontY2 = 90;
	    
	    float fButtonX = 100;
	    float fButtonY = 660; 
	    float fButtonXOffset = 590;
		
		CreateFaceBookButton();
		
	    m_ListSkillButton = new ArrayList<MyButton>();
	    
	    // The four lists are parallel by index; tier 0, for example, gets the button name
	    // "DONATE_100", the label "Donate 1.00", a cost of 1.0 and the product ID "donate_level1".
	    List<Float> listCost = Arrays.asList(1.0f, 5.0f, 10.0f);
	    List<String> listDonateName = Arrays.asList("1.00", "5.00", "10.00");
	    List<Integer> listGC = Arrays.asList(100, 500, 1000);
	    List<String> listIDGC = Arrays.asList("donate_level1", "donate_level2", "donate_level3");
	    for(int i=0; i<3; i++)
		{
			MyButtonMarket oTempButton = new MyButtonMarket();
			oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png", "DONATE_"+String.valueOf(listGC.get(i)), 1024, 256, "logo.png", listCost.get(i), listIDGC.get(i));
			oTempButton.SetSkillNameText(fFontX, fFontY, fontItem, "Donate " + listDonateName.get(i));
			oTempButton.SetCost(fFontX2, fFontY2, fontCost);
			oTempButton.EnableButton();
			// x = i*590 + 100 gives 100, 690 and 1280, all at y = 660.
			oTempButton.SetButtonPosition(i*fButtonXOffset + fButtonX, fButtonY);
			m_ListSkillButton.add(oTempButton);
			oTempButton.AttachButtonTo(this);
			
			// This only marks the first tier visually; m_oSelectedButton stays null until a tier
			// is actually pressed.
			if(i==0) oTempButton.SelectButton();
		}
	    
	    // Gives each market button references to the two others, compared by identity, so each
	    // ends up holding exactly two peers.
	    for(int i=0; i<m_ListSkillButton.size(); i++)
	    {
	    	for(int j=0; j<m_ListSkillButton.size(); j++)
	    	{
	    		if(m_ListSkillButton.get(i) != m_ListSkillButton.get(j))
	    		{
	    			MyButtonMarket oMarketButton = (MyButtonMarket)m_ListSkillButton.get(i);
	    			oMarketButton.AddButtonToList((MyButtonMarket) m_ListSkillButton.get(j));
	    		}
	    	}
	    }
	    
	    m_oBuyButton = new MyButton();
	    m_oBuyButton.CreateButton(mEngine, mActivity, "ButtonDonate.png", "MARKET_PLACE_BUY", 512, 128);
	    // 100 + 2*590 = 1280 puts the buy button under the third tier, at y = 850.
	    m_oBuyButton.SetButtonPosition(fButtonX + 2* fButtonXOffset, 850);
	    m_oBuyButton.AttachButtonTo(this);
	    m_oBuyButton.EnableButton();
	    
	    m_NextGameButton = new MyButton();
	    m_NextGameButton.CreateButton(mEngine, mActivity, "ButtonNext.png", "COMPLETE_LEVEL_NEXT", 1024, 128);
	    m_NextGameButton.SetButtonPosition(fStartX, fStartY);
	    m_NextGameButton.AttachButtonTo(this);
	    m_NextGameButton.EnableButton();
	    
	    float xStart = 150;		
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mListBitmapTexture.add(FontErrorTexture);
        FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", 50*MyDotaActivity.m_dScale, true, Color.YELLOW);
        mEngine.getTextureManager().loadTexture(FontErrorTexture);
        mListFont.add(FontErrorProperty);
        mActivity.getFontManager().loadFont(FontErrorProperty);
        
        // The message text starts empty and is filled in by the billing callbacks and by
        // ReceivePressEvent.
        m_txtInfoMessage = new MyChangeableScaleableText(xStart, 750, FontErrorProperty, "", 500);
        
        mScene.attachChild(m_txtInfoMessage);
	}
	
	@Override
	public void onLoadResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxStaticBackgroundTexture, mContext, "BackgroundSceneGameComplete.png", 0, 0);

		mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);
		mListTextureRegion.add(mParallaxLayerStaticBack);
		
		mEngine.getTextureManager().loadTextures(this.mAutoParallaxStaticBackgroundTexture);
		
	}
	
	@Override
	public boolean DetachObject()
	{
		//clear textures
		if(m_ListSkillButton!=null)
		{			
			// Only the three tier buttons are destroyed here.
			for(int i=0; i<m_ListSkillButton.size(); i++)
			{
				if(m_ListSkillButton.get(i) != null)
				{
					m_ListSkillButton.get(i).DestroyButton();
				}
			}
		}
		
		if(mListBitmapTexture!=null)
		{
			for(int i=0; i<mListBitmapTexture.size(); i++)
			{
				mEngine.getTextureManager().unloadTexture(mListBitmapTexture.get(i));
			} 
		}
		// Setting the list to null makes the null check above skip the unload loop if this method
		// is called again.
		mListBitmapTexture = null;
		
		if(mListTextureRegion!=null)
		{
			for(int i=0; i<mListTextureRegion.size(); i++)
			{
				mListTextureRegion.get(i).getTextureBuffer().unloadFromActiveBufferObjectManager();
			}
		}
		
		mScene.setBackground(null);
		
		mAutoParallaxStaticBackgroundTexture = null;
		mParallaxLayerStaticBack = null;
		oStaticBack = null;
		autoParallaxBackground = null;

		System.gc();
		
		return true;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, org.anddev.andengine.input.touch.TouchEvent pSceneTouchEvent) 
	{
		// Forwards the event to the base scene, and then always reports the event as consumed.
		super.onSceneTouchEvent(pScene, pSceneTouchEvent);  
				
		return true;
	}

	private String EncryptPayLoad(String strPayLoad)
	{
		String strDeviceID = generateDeviceId();
		// The device ID is repeated multiplier + 1 times, so the key is longer than the payload.
		// For example, 14 characters over a 10-digit ID gives multiplier 1 and a 20-character key.
		int iMultiplier = strPayLoad.length()/strDeviceID.length();
		String strHash = strDeviceID;
		for(int i=0; i<iMultiplier; i++)
		{
			strHash = strHash + strDeviceID;
		}
		
		char[] charPayLoad = strPayLoad.toCharArray();
		char[] charHash = strHash.toCharArray();
		
		char[] cEncrypted = new char[charPayLoad.length*2];
		Random rand = new Random();
		String strOutPayLoad = "";
		for(int i=0; i<strPayLoad.length(); i++)
		{
			char currHash = strHash.charAt(i);
			char currChar = strPayLoad.charAt(i);
			
			// Each character becomes the decimal sum of its code and the key character at that
			// position, preceded by a space. With key "12…", "AB" encodes as " 114 116" (65+49 and
			// 66+50).
			int iSum = currChar + currHash;
			
			strOutPayLoad +=  " " + iSum;
		}
		
		return strOutPayLoad;

	}
	
	private String DecryptPayLoad(String strEncrypted)
	{
		// Half the encoded length is always at least the character count, because each token takes
		// at least three characters, so the key built from it is long enough.
		int iPayLoadLength = strEncrypted.length()/2;
		String strDeviceID = generateDeviceId();
		int iMultiplier = iPayLoadLength/strDeviceID.length();
		String strHash = strDeviceID;
		for(int i=0; i<iMultiplier; i++)
		{
			strHash = strHash + strDeviceID;
		}
		
		char[] charHash = strHash.toCharArray();
		char[] charEncrypted = strEncrypted.toCharArray();
		
		String strOutpayLoad = "";

		int iCount = 0;
		
		// The leading space yields an empty first token, which is skipped below; a token that is
		// not numeric makes parseInt throw.
		String[] listStr = strEncrypted.split(" ");
		
		for (int i = 0; i<listStr.length; i++) 
		{
			String strNumber = listStr[i];
			if(strNumber.equals("")==false)
			{
				int iCurr = Integer.parseInt(strNumber);
				// This subtracts the same key character used when encoding: for " 114 116",
				// 114-'1' gives 'A' and 116-'2' gives 'B'.
				char currChar = (char)(iCurr - strHash.charAt(iCount));
				strOutpayLoad += Character.toString(currChar);
				iCount++;
			}
		}
		
				
		return strOutpayLoad;
	}
	
	MyButtonMarket m_oSelectedButton = null;
	@Override
	public void ReceivePressEvent(String strButtonName)
	{
		// Facebook button presses are handled by the base scene and end processing here.
		if(IsProcessFacebookButton(strButtonName)==true) return;
		
		// Records the pressed tier. The buy button's name matches none of the tiers, so pressing
		// buy keeps the earlier selection.
		for(int i=0; i<m_ListSkillButton.size(); i++)
		{
			MyButtonMarket currButton = (MyButtonMarket) m_ListSkillButton.get(i);
			if(currButton.mButtonName.trim().equals(strButtonName.trim()))
			{
				m_oSelectedButton = currButton;
				break;
			}
		}

		if(strButtonName.equals("MARKET_PLACE_BUY"))
		{
			final MyButtonMarket m_oSelectedButton = this.m_oSelectedButton;
			// Pressing buy before any tier has been pressed does nothing.
			if(m_oSelectedButton != null)
			{
				// The purchase request runs on the engine update thread, and the payload is the
				// selected button's name encoded against the device digits.
				mActivity.runOnUpdateThread(new Runnable() {
	    			public void run() {
	    				m_txtInfoMessage.setText("Initiating donation!");
	    				
	    				//generate payload
	    				mPayloadContents = EncryptPayLoad(MySceneCompleteAll.this.m_oSelectedButton.mButtonName);
	    				String strName = DecryptPayLoad(mPayloadContents);
	    				
	    				// Launch the purchase UI
	    				mBillingService.requestPurchase(MySceneCompleteAll.this.m_oSelectedButton.GetID(), mPayloadContents);
	    			}
                });	
			}
			
			return;
		}
	}
	
	private boolean SavePurchasedItems()
	{
		// The database file is named after the game; the table is dropped and recreated inside one
		// transaction, so it always holds exactly one row afterwards.
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		
		oDataBase.beginTransaction();
		
		//clear old data
		oDataBase.execSQL("DROP TABLE IF EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION");
		oDataBase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION (CharCheck TEXT);");
		
		// The encoded value contains only spaces and digits, so it cannot break out of the quoted
		// SQL literal.
		oDataBase.execSQL("INSERT INTO TABLE_TABLE_GAME_MAIN_VALIDATION Values ('" + EncryptPayLoad("WALRON_WHERE_ARE_YOU") + "');");
		
		oDataBase.setTransactionSuccessful();
		oDataBase.endTransaction();
		
		return true;
	}
	
	private List<String> mListStrPayLoad = null;
	/**
	 * Sums a checksum over mListStrPayLoad, which must be set before this is called. Each string's
	 * character codes are multiplied by listScript1[i/4], and that total is then multiplied by
	 * listScript2[total % 4]. For example, "A" at i=0 gives 1101*65 = 71565; 71565 % 4 = 1, so the
	 * result is 71565*6788 = 485,783,220.
	 */
	private long getErrorCheck() 
	{
		
		List<Integer> listScript1 = new ArrayList<Integer>(Arrays.asList(1101, 9399, 5769, 1357));
		List<Integer> listScript2 = new ArrayList<Integer>(Arrays.asList(3133, 6788, 7890, 83));
		
		long errSum = 0;
		for(int i=0; i<mListStrPayLoad.size(); i++)
		{
			// Integer division: strings 0–3 use the first factor and strings 4–7 use the second.
			int iIndex1 = i/listScript1.size();
			
			String strPayLoad = mListStrPayLoad.get(i);
			char[] charHash = strPayLoad.toCharArray();
			long errSmallSum = 0;
			for (int j = 0; j < charHash.length; j++) 
			{
				char charCurr = charHash[j];
				errSmallSum += listScript1.get(iIndex1)*charCurr;
			}
			
			int iIndex2 = (int)(errSmallSum%listScript2.size());
			errSmallSum *= listScript2.get(iIndex2);
			
			errSum += errSmallSum;
		}
		
		return errSum;
	}
	
	private boolean LoadPurchasedItems()
	{
		// Reads nothing and reports success.
		return true;
	}
	
	private void ProcessInAppPurchase(String strItemID, String strPayLoadContent)
	{
		// Does the same as SavePurchasedItems: it rewrites the single validation row, and neither
		// argument affects what is stored.
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		
		oDataBase.beginTransaction();

		//clear old data
		oDataBase.execSQL("DROP TABLE IF EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION");
		oDataBase.execSQL("CREATE TABLE IF NOT EXISTS TABLE_TABLE_GAME_MAIN_VALIDATION (CharCheck TEXT);");
		
		oDataBase.execSQL("INSERT INTO TABLE_TABLE_GAME_MAIN_VALIDATION Values ('" + EncryptPayLoad("WALRON_WHERE_ARE_YOU") + "');");
		
		oDataBase.setTransactionSuccessful();
		oDataBase.endTransaction();
	}
	
	private enum Managed { MANAGED, UNMANAGED }
}
