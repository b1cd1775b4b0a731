/*
 * Runs the in-game donation market. It lays out nine reward buttons in three rows (gold coins,
 * stones and skill points, three tiers each), plus a buy button, an info label and the hero's
 * current totals. Pressing a reward button stores it as the selection. Pressing buy encodes that
 * button's name and sends it with the product id through BillingService.requestPurchase. When the
 * nested purchase observer reports a PURCHASED state, the returned payload is decoded and the
 * amount is added to the static MyDotaActivity.mGameHeroChar; then all stored payloads are
 * rewritten to SQLite with a checksum. onLoadResources must run before LoadScene, because
 * LoadScene builds the background from the region that onLoadResources creates.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.content.Context;
import android.database.Cursor;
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
import com.game.yaepstudio.dragonguardian.derivedand.MyTiledSpriteWithScale;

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
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Scene holding both the market UI and the billing wiring. Every texture and region it creates is
 * recorded in the inherited mListBitmapTexture and mListTextureRegion so DetachObject can release
 * them.
 */
public class MySceneMarketPlace extends BaseScene
{
	//******************************************
	// Billing data
    // The Handler object used by the purchase observer to post UI updates.
    private Handler mHandler;     
    /**
     * Receives billing callbacks once CreatePlayMarketProcess registers it with ResponseHandler,
     * and writes its results into m_txtInfoMessage.
     */
    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    // The encrypted developer payload that is sent with the purchase request.
    private String mPayloadContents = null;    
    private BillingService mBillingService;    
    private PurchaseDatabase mPurchaseDatabase;
    /**
     * Gains the item id of each purchase reported as PURCHASED; being a set, a repeated id is held
     * only once.
     */
    private Set<String> mOwnedItems = new HashSet<String>();
    //******************************************    
	// For play market     
	private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;	
    private TextureRegion mParallaxLayerStaticBack;
    ParallaxBackground.ParallaxEntity oStaticBack;
    private AutoParallaxBackground autoParallaxBackground;
    
  	/**
  	 * The nine market buttons in creation order: indexes 0-2 are gold, 3-5 stone and 6-8 skill
  	 * points. They are stored as MyButton and cast back to MyButtonMarket wherever market members
  	 * are needed.
  	 */
  	private List<MyButton> m_ListSkillButton = null;	  	
	private List<Float> m_SkillListX  = null;
	private List<Float> m_SkillListY  = null;
	private List<Boolean> mSkillListTrue = null;

  	int m_iMaxSkill = 4;  	
  	
  	MyChangeableScaleableText m_txtDiamond = null;
  	MyChangeableScaleableText m_txtSkillSurplus = null;
  	MyChangeableScaleableText m_txtInfoMessage = null;  	
  	/**
  	 * The reward chosen by the last press of a market button. A buy press starts a purchase only
  	 * while this is non-null, and ProcessInAppPurchase resets it to null after granting.
  	 */
  	MyButtonMarket m_oSelectedButton = null;
  	//============================= 
  	MyButton m_oBuyButton; // donate button used to start the purchase of the selected item
  	//=============================
  	private static final String TAG = "Dungeons";
	private void SetInfoTextMessage (String sText)
	{
		this.m_txtInfoMessage.setText(sText);
	}
	/**
	 * The observer is registered with ResponseHandler before checkBillingSupported is called, so
	 * it is already in place when the support result comes back. The Handler is created on the
	 * calling thread and is handed to the observer for its UI updates.
	 */
	public void CreatePlayMarketProcess ()
	{
        // Create the Handler and the PurchaseObserver that will attach to the BillingService.
        mHandler = new Handler();
        this.mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);

        // Create the BillingService and attach this activity to it
        this.mBillingService = new BillingService();
        this.mBillingService.setContext(this.mActivity);

        // Create our purchase database
        mPurchaseDatabase = new PurchaseDatabase(mActivity);

        ResponseHandler.register(this.mDungeonsPurchaseObserver);        
        this.mBillingService.checkBillingSupported();        
	}
	/**
	 * Builds the whole market view in one pass: billing setup, static background, two button
	 * fonts, the nine reward buttons, the buy button, the info label, and finally the totals row
	 * from CreateCharPropertyItems. Requires onLoadResources to have already set
	 * mParallaxLayerStaticBack.
	 */
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) {
		//******************************************************
		// Billing data
		this.CreatePlayMarketProcess();
		//******************************************************
		// Create data
		
		this.mScene.setOnSceneTouchListener(oTouchListener);
		// Makes this scene reachable through the static field on MyDotaActivity.
		MyDotaActivity.mScene = this.mScene;

        //*******SET STATIC BACKGROUND*************
        // Background, 0,0,0 color
        // parallax change per second: 10
        autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);

        // Static background layer
        oStaticBack = new ParallaxBackground.ParallaxEntity(0, new Sprite(0, 0, mParallaxLayerStaticBack));
        // The entity was built with parallax factor 0, so this layer stays fixed even though the
        // background changes at 10 per second.
        autoParallaxBackground.attachParallaxEntity(oStaticBack);

        // Put all pieces of background to current scene
        mScene.setBackground(autoParallaxBackground);
        mScene.getBackground().clearBackgroundModifiers();        
        //======================================================================
        // Used for item display for the following processes
        BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); //BITMAP
        FontFactory.setAssetBasePath("font/");
        // Font size scales with MyDotaActivity.m_dScale, so 48 becomes 96 at a scale of 2. The
        // atlas goes into mListBitmapTexture so that DetachObject unloads it with the scene.
        Font fontItem = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 48 * MyDotaActivity.m_dScale, true, Color.WHITE);
        this.mEngine.getTextureManager().loadTexture(FontTexture);
        this.mListBitmapTexture.add(FontTexture);
        this.mActivity.getFontManager().loadFont(fontItem);
        
        BitmapTextureAtlas FontCostTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); //BITMAP
        FontFactory.setAssetBasePath("font/");
        // Same face at 40 times the scale, tinted light green (alpha 255, red 125, green 255, blue
        // 125).
        Font fontCost = FontFactory.createFromAsset(FontCostTexture, mContext, "HARNGTON.ttf", 40 * MyDotaActivity.m_dScale, true, Color.argb(255, 125, 255, 125));
        this.mEngine.getTextureManager().loadTexture(FontCostTexture);
        this.mListBitmapTexture.add(FontCostTexture);
        this.mActivity.getFontManager().loadFont(fontCost);                
        
        //=============================================================================
        float fStartTextX = 170;
        float fStartTextY = 20;
        
        float fCostX = 170;
        // Offsets handed to every button for its label and its cost text; the cost line sits 70
        // below the label.
        float fCostY = 20 + 70;
        
        //*** button loc
       float fButton1X = 100, fButton1Y =  200, fButtonDeltaX = 590;
       // Buttons form a grid. x = 100 + i * 590 gives columns at 100, 690 and 1280, and the rows
       // sit at y 200, 380 and 560, one row per reward type.
       float fButtonDeltaY = 180;
        
      //======================== 
      m_ListSkillButton = new ArrayList<MyButton>();          
      //*******************************************
      final List<Float> gListCost = Arrays.asList(0.99f, 1.49f, 1.99f);
      final List<Integer> gListGC = Arrays.asList(100000, 200000, 500000);
      final List<Integer> gListStone = Arrays.asList(10, 18, 28);
      final List<Integer> gListSkillPoint = Arrays.asList(5, 10, 15);
      final List<String> gListIDGC = Arrays.asList("gold_coin_level1", "gold_coin_level2", "gold_coin_level3");
      final List<String> gListIDStone = Arrays.asList("stone_level1", "stone_level2", "stone_level3");
      final List<String> gListIDSkillPoint = Arrays.asList("skill_point_level1", "skill_point_level2", "skill_point_level3");
      
      // Button for GOLD
                
        for (int i = 0; i < 3; i++)
        {                		                    	
        	MyButtonMarket oTempButton = new MyButtonMarket();
        	// The button name carries the reward amount after a type prefix. ProcessInAppPurchase
        	// strips that prefix and parses the rest, so the name must stay "GOLD_" followed by
        	// digits.
        	oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png", "GOLD_" + String.valueOf(gListGC.get(i)), 1024, 256, "GoldCoin.png", gListCost.get(i), gListIDGC.get(i));
	 		oTempButton.SetSkillNameText (fStartTextX, fStartTextY, fontItem, String.valueOf(gListGC.get(i)) + " GCs");
	                		
                  oTempButton.SetCost(fCostX, fCostY, fontCost);                  
                  
                  // ********* set loc
                  oTempButton.EnableButton();
                  oTempButton.SetButtonPosition(fButton1X + i * fButtonDeltaX, fButton1Y);
                  //*********************************
                  m_ListSkillButton.add(oTempButton);                                  
                  oTempButton.AttachButtonTo(this);
        		 
		 }
        
        // for STONE
	 		for (int i = 0; i < 3; i++)
	        {                		                    	
	        	MyButtonMarket oTempButton = new MyButtonMarket();
	        	// Same pattern for stones on the second row; the name "STONE_" plus the amount is
	        	// what a completed purchase later parses.
	        	oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png", "STONE_" + String.valueOf(gListStone.get(i)), 1024, 256, "diamond.png", gListCost.get(i), gListIDStone.get(i));
		 		oTempButton.SetSkillNameText (fStartTextX, fStartTextY, fontItem, String.valueOf(gListStone.get(i)) + " Stones");
		                		
	                  oTempButton.SetCost(fCostX, fCostY, fontCost);
	                  
	                  
	                  // ********* set loc
	                  oTempButton.EnableButton();
	                  oTempButton.SetButtonPosition(fButton1X + i * fButtonDeltaX,  (fButton1Y + fButtonDeltaY ));
	                  //*********************************
	                  m_ListSkillButton.add(oTempButton);                                  
	                  oTempButton.AttachButtonTo(this);
	        		 
			 }

	 		 // for Skill Point
			 		for (int i = 0; i < 3; i++)
			        {                		                    	
			        	MyButtonMarket oTempButton = new MyButtonMarket();
			        	// The third row uses the "SKILL_POINT_" prefix that ProcessInAppPurchase
			        	// checks for; its y is 200 + 2 * 180 = 560.
			        	oTempButton.CreateButton(mEngine, mActivity, "ButtonSkillSelection.png", "SKILL_POINT_" + String.valueOf(gListSkillPoint.get(i)), 1024, 256, "SkillPoints.png", gListCost.get(i), gListIDSkillPoint.get(i));
				 		oTempButton.SetSkillNameText (fStartTextX, fStartTextY, fontItem, String.valueOf(gListSkillPoint.get(i)) + " Skill Points");
				                		
			                  oTempButton.SetCost(fCostX, fCostY, fontCost);
			                  
			                  
			                  // ********* set loc
			                  oTempButton.EnableButton();
			                  oTempButton.SetButtonPosition(fButton1X + i * fButtonDeltaX,  (fButton1Y + 2 * fButtonDeltaY ));
			                  //*********************************
			                  m_ListSkillButton.add(oTempButton);                                  
			                  oTempButton.AttachButtonTo(this);
			        		 
					 }
        
        //***************************
        //*** set each button has other buttons 
	    for (int i = 0; i < m_ListSkillButton.size(); i++)
	    {
	    	for (int j = 0; j < m_ListSkillButton.size(); j++)
	    	{
	    		if (m_ListSkillButton.get(i) != m_ListSkillButton.get(j))
	    		{
	    			MyButtonMarket oMarketButton = (MyButtonMarket)m_ListSkillButton.get(i);
	    			oMarketButton.AddButtonToList((MyButtonMarket)m_ListSkillButton.get(j));
	    		}
	    	}
	    }
	    //***************
	    // create buy button
        //****************************************************
        
        m_oBuyButton = new MyButton ();
        // "MARKET_PLACE_BUY" is the exact string ReceivePressEvent tests for to start a purchase.
        m_oBuyButton.CreateButton (this.mEngine, this.mActivity, "ButtonDonate.png", "MARKET_PLACE_BUY", 512, 128);
        // Placed under the third column, at x = 2 * 590 + 100 = 1280 and y = 850.
        m_oBuyButton.SetButtonPosition (2 * fButtonDeltaX + fButton1X,850);
        m_oBuyButton.AttachButtonTo(this);
        m_oBuyButton.EnableButton();
        
        //==============================
    	// create error message label
        float fInfoMessageX = 150;
        
         
        FontFactory.setAssetBasePath("font/");
        BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); //BITMAP
        this.mListBitmapTexture.add(FontErrorTexture);
        // Yellow font at 50 times the scale for the info label. CreateCharPropertyItems later
        // assigns this field again with a new font built with the same settings.
        FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", 50 * MyDotaActivity.m_dScale, true, Color.YELLOW);

        
        this.mEngine.getTextureManager().loadTexture(FontErrorTexture);        
        this.mListFont.add(FontErrorProperty);
        this.mActivity.getFontManager().loadFont(FontErrorProperty);
        
        // CreateCharPropertyItems builds a second label at this same spot and stores it in this
        // field. From then on, setText calls reach that second label, while this one stays
        // attached to the scene.
        m_txtInfoMessage = new MyChangeableScaleableText(fInfoMessageX,  850-100, this.FontErrorProperty, "", 500);
        mScene.attachChild(m_txtInfoMessage);
        
        //*****************************
        CreateCharPropertyItems ();
	}
	/**
	 * Loads the market background: a 1024 by 1024 atlas with one region taken from its top-left
	 * corner. Both are recorded in the scene's lists for DetachObject, and the region is kept in
	 * mParallaxLayerStaticBack for LoadScene.
	 */
	@Override
	public void onLoadResources() {
		 // static background of the market place
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
        mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT); // x,y size
       
        mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAutoParallaxStaticBackgroundTexture, mContext,
                "SceneBackgroundMarketPlace.png", 0, 0);
      

        this.mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);    
        this.mListTextureRegion.add(mParallaxLayerStaticBack);        
        this.mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
	}
	/**
	 * Tears down what the scene created. It destroys each non-null reward button, unloads every
	 * recorded atlas, unloads the buffer of every recorded region and removes the background.
	 * mListBitmapTexture is set to null afterwards, so a second call skips the texture loop. It
	 * always returns true.
	 */
	@Override
    public boolean DetachObject() {
    	
    	if (this.m_ListSkillButton != null) // market item buttons
    	{
    		for (int i = 0; i < this.m_ListSkillButton.size(); i++)
    		{
    			if (this.m_ListSkillButton.get(i) != null)
    			{
    				this.m_ListSkillButton.get(i).DestroyButton();
    			}
    		}
    	}
    	if (this.mListBitmapTexture != null)
        {
            for (int i = 0; i < this.mListBitmapTexture.size(); i++)
            {
            	this.mEngine.getTextureManager().unloadTexture(this.mListBitmapTexture.get(i));
            }
        }
        this.mListBitmapTexture = null;

        if (this.mListTextureRegion != null)
        {
            for (int i = 0; i < this.mListTextureRegion.size(); i++)
            {
                this.mListTextureRegion.get(i).getTextureBuffer().unloadFromActiveBufferObjectManager();
            }

        }

        // Drops the scene's reference to the parallax background built in LoadScene before the
        // fields below are cleared.
        mScene.setBackground(null);
        
        mAutoParallaxStaticBackgroundTexture = null;
        mParallaxLayerStaticBack = null;
        oStaticBack = null;
        autoParallaxBackground = null;
        
        System.gc();
    	return true;
    }
	/**
	 * Lets the base class handle the touch, then returns true so the event counts as consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent){
    	super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    	return true;
    }
	/**
	 * Handles every button press by name. The first loop selects the market button whose trimmed
	 * name matches. A buy press matches none of them, so the earlier selection survives into the
	 * buy check. The totals row is refreshed after any press.
	 */
	@Override
    public void ReceivePressEvent(String sButtonName) {
    	// =====================
    	// A market item button is clicked        	        	            	
    	for (int i = 0; i < this.m_ListSkillButton.size(); i++)
    	{
    		   MyButtonMarket oTempButton = (MyButtonMarket)m_ListSkillButton.get(i);
    		   
               if (oTempButton.mButtonName.trim().equals(sButtonName.trim()))
               {
                   this.m_oSelectedButton = oTempButton;                   
                   // Shown each time a reward is chosen, replacing any earlier purchase result.
                   this.m_txtInfoMessage.setText(" Please help me to cover operating cost by donating!\nChoose a reward matched with your donation\n amount and hit the donate button to donate.\nAny donation entitles you ad-free as well.");
                   break;
               }    		   
    	}
    	
    	if (sButtonName.equals("MARKET_PLACE_BUY") && this.m_oSelectedButton != null) // BUY
    	{
    		// The purchase request is posted to the engine's update thread rather than run inside
    		// the press handler.
    		mActivity.runOnUpdateThread (new Runnable() {
    			
    			@Override
    			public void run() {
    	            MySceneMarketPlace.this.m_txtInfoMessage.setText("Initiating donation!");               
                    // Example: with the 18-stone button selected, the payload is the encoding of
                    // "STONE_18" and the product id sent is "stone_level2".
                    MySceneMarketPlace.this.mPayloadContents = MySceneMarketPlace.this.EncryptPayLoad(MySceneMarketPlace.this.m_oSelectedButton.mButtonName);
                    MySceneMarketPlace.this.DecryptPayLoad(MySceneMarketPlace.this.mPayloadContents);
    	            MySceneMarketPlace.this.mBillingService.requestPurchase(MySceneMarketPlace.this.m_oSelectedButton.GetID(), MySceneMarketPlace.this.mPayloadContents);
                }
    		});
    		          
    	}
    	//***************************
    	this.UpdateCharPropertyCoinText();
    }            
    //#######################################
    private class DungeonsPurchaseObserver extends PurchaseObserver
    {

		public DungeonsPurchaseObserver(Handler handler) {
			// Passes the scene's activity and the Handler from CreatePlayMarketProcess to
			// PurchaseObserver.
			super(MySceneMarketPlace.this.mActivity, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			// Only a negative answer is shown; a supported result leaves the label unchanged.
			if (!supported)
			{            	            	
            	MySceneMarketPlace.this.m_txtInfoMessage.setText("I am sorry. In app billing is not supported!");
			}
		}
		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime, String developerPayload) {			
				
				// Only PURCHASED grants the reward. Every other state shows the failure text and
				// adds nothing.
				if (purchaseState == Consts.PurchaseState.PURCHASED) 
				{
					mOwnedItems.add(itemId);
					// developerPayload is the encoded string that was attached to the request.
					// ProcessInAppPurchase decodes it to find the reward, and a null payload
					// grants nothing.
					MySceneMarketPlace.this.ProcessInAppPurchase(itemId, developerPayload);
		            m_txtInfoMessage.setText("Thank you for donating!");
		            
				}
				else
				{
					 m_txtInfoMessage.setText("Donation failed. Please try again later!");
				}
		}
		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {			
			// No branch here acts on the request response; rewards are granted only through
			// onPurchaseStateChange.
			if (responseCode == Consts.ResponseCode.RESULT_OK) // purchase successful:
			{
				
			}
			else
			{
				if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) // canceled by the user
				{
					
				}
			}
		}
		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			if (responseCode == Consts.ResponseCode.RESULT_OK)
			{
				
			}
		}
    	
    }
    private enum Managed { MANAGED, UNMANAGED }
    //#######################
  //****************************************
    Font FontErrorProperty;
    
  //
  	private void CreateCharPropertyItems ()
  	{
    
      	BitmapTextureAtlas FontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); //BITMAP
        this.mListBitmapTexture.add(FontTexture);
        
        BitmapTextureAtlas FontErrorTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); //BITMAP
        this.mListBitmapTexture.add(FontErrorTexture);
        
        FontFactory.setAssetBasePath("font/");
        Font FontProperty = FontFactory.createFromAsset(FontTexture, mContext, "HARNGTON.ttf", 50 * MyDotaActivity.m_dScale, true, Color.WHITE);
        FontErrorProperty = FontFactory.createFromAsset(FontErrorTexture, mContext, "HARNGTON.ttf", 50 * MyDotaActivity.m_dScale, true, Color.YELLOW);
        this.mEngine.getTextureManager().loadTexture(FontTexture);
        this.mEngine.getTextureManager().loadTexture(FontErrorTexture);
        this.mListFont.add(FontProperty);
        this.mListFont.add(FontErrorProperty);
        this.mActivity.getFontManager().loadFont(FontProperty);
        this.mActivity.getFontManager().loadFont(FontErrorProperty);
                 
       	float yOffset = 1070;
       	float xOffset = 400;
       	float xStart = 150;
       	float xPicOffset = 100;
       	
       	this.m_txtGoldCoins = new MyChangeableScaleableText(xStart + xPicOffset, yOffset, FontProperty, "0", 200);        
        this.m_txtDiamond = new MyChangeableScaleableText(xStart + xOffset + xPicOffset, yOffset, FontProperty, "0", 200);
        this.m_txtSkillSurplus = new MyChangeableScaleableText(xStart + 2*xOffset + xPicOffset, yOffset, FontProperty, "0", 200);
        
        this.m_txtInfoMessage = new MyChangeableScaleableText(xStart,  850-100, this.FontErrorProperty, "", 500);                       
        this.mScene.attachChild(this.m_txtGoldCoins);
        this.mScene.attachChild(this.m_txtDiamond);
        this.mScene.attachChild(this.m_txtSkillSurplus);
       
        this.mScene.attachChild(this.m_txtInfoMessage);   
        
        //=========================================
       	//===================================
        BitmapTextureAtlas goldCoinTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
        this.mListBitmapTexture.add(goldCoinTextureAtlas);
        this.mEngine.getTextureManager().loadTexture(goldCoinTextureAtlas);        
        // A 1 by 1 tiling makes the whole image a single tile.
        TiledTextureRegion oTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(goldCoinTextureAtlas, mContext, "GoldCoin.png", 0, 0, 1, 1);        
        this.mListTextureRegion.add(oTextureRegion);        
        
        MyTiledSpriteWithScale oGoldSprite = new MyTiledSpriteWithScale(xStart, yOffset, oTextureRegion);
        this.mScene.attachChild(oGoldSprite);
        
        //================================
        BitmapTextureAtlas diamondTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
        this.mListBitmapTexture.add(diamondTextureAtlas);
        this.mEngine.getTextureManager().loadTexture(diamondTextureAtlas);        
        TiledTextureRegion oDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(diamondTextureAtlas, mContext, "diamond.png", 0, 0, 1, 1);        
        this.mListTextureRegion.add(oDiamondTextureRegion);        
        
        MyTiledSpriteWithScale oDiamondSprite = new MyTiledSpriteWithScale(xStart + xOffset, yOffset, oDiamondTextureRegion);
        this.mScene.attachChild(oDiamondSprite);
        
        //===========================================
        BitmapTextureAtlas skillSurPlusTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
        this.mListBitmapTexture.add(skillSurPlusTextureAtlas);
        this.mEngine.getTextureManager().loadTexture(skillSurPlusTextureAtlas);        
        TiledTextureRegion oskillSurPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(skillSurPlusTextureAtlas, mContext, "SkillPoints.png", 0, 0, 1, 1);        
        this.mListTextureRegion.add(oskillSurPlusTextureRegion);        
        
        MyTiledSpriteWithScale oskillSurPlusSprite = new MyTiledSpriteWithScale(xStart + 2 * xOffset, yOffset, oskillSurPlusTextureRegion);
        this.mScene.attachChild(oskillSurPlusSprite);
        
        //==========================================
        this.UpdateCharPropertyCoinText();        
    }
  	//*******************************************************
  	private void UpdateCharPropertyCoinText()
  	{    	
        this.m_txtGoldCoins.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin);        
        this.m_txtDiamond.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroStone);
        this.m_txtSkillSurplus.setText("" + (int)MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints);
  	}
  	//#################################
  	//**********************************
  	// ENCRYPTION
  	// The device id is the string of the last digits of several Build field lengths.
  	private String generateDeviceId()
  	{
  		// The leading "" makes each + a string concatenation, so the ten digits are joined rather
  		// than summed. A BOARD of length 7 and a BRAND of length 12 start the id with "72". The
  		// result is always ten characters and depends only on these Build values, so it repeats on
  		// every run on one device.
  		String rawId = "" +
  				   Build.BOARD.length() % 10 + 
  				Build.BRAND.length() % 10 + 
  				Build.CPU_ABI.length() % 10 + 
  				Build.DEVICE.length() % 10 + 
  				Build.DISPLAY.length() % 10 + 
  				Build.HOST.length() % 10 + 
  				Build.ID.length() % 10 + 
  				Build.MANUFACTURER.length() % 10 + 
  				Build.MODEL.length() % 10 + 
  				Build.PRODUCT.length() % 10; 
  		
  		String serial = "android_id";
        
  		if (serial == null)
        {
            serial = "UNKNOWN_DEVICE";
        }

        String deviceId = "deviceId";
        
        if (rawId == null)
        {             
        }
        else
        {
        	deviceId = rawId;
        }

        if (deviceId == null)
        {
            deviceId = "UNKNOWN_DEVICE";
        }
        
        // rawId is never null, so the id returned is always rawId; serial and the fallback strings
        // do not change it.
        return deviceId;
  	}
  	//********************************
  	// Each payload character is added to the matching device id character
  	// and written out as a space separated number.
  	private String EncryptPayLoad (String strPayLoad)
  	{
  		// Repeats the ten-character device id until it is longer than the payload. For
  		// "GOLD_100000" (11 characters), iMulti is 1 and the hash is 20 characters.
  		String strDeviceID = this.generateDeviceId();
  		
  		int iMulti = strPayLoad.length()/strDeviceID.length();
  		
  		String strHash = strDeviceID;
  		for (int i = 0; i < iMulti; i++)
  		{
  			strHash = strHash + strDeviceID;
  		}  		
  		//============================
  		// combine
  		
  		char[] charPayLoad = strPayLoad.toCharArray();
  		char[] charHash = strHash.toCharArray();
  		
  		char[] charResult = new char[2*charPayLoad.length];
  		
  		Random oRand = new Random();
  		
  		String strOutPayLoad = "";
  		//***********************************
  		// Add number
  		for (int i = 0; i < strPayLoad.length(); i++)
  		{
  			// Each output number is a payload char code plus a hash digit code: 'G' (71) with hash
  			// digit '7' (55) gives 126. Every number is preceded by a space, so the result starts
  			// with one, as in " 126 ...". Hash digits are 48 to 57, so every encoded number has at
  			// least two digits.
  			int iTempChar = strPayLoad.charAt(i) + strHash.charAt(i);
  			strOutPayLoad = strOutPayLoad + " " + iTempChar;  			
  		}  		
  		
  		return strOutPayLoad;
  	}
  	/**
  	 * Reverses EncryptPayLoad with the same device id, so a payload decodes back to its text only
  	 * where the Build values give that same id. The hash length comes from half the encoded
  	 * length. Each encoded char takes at least three characters (a space plus two or more digits),
  	 * so half the length is at least the payload length and the hash is long enough.
  	 */
  	private String DecryptPayLoad (String strEncrypted)
  	{
  		String strOutpayLoad = "";
  		int iPayLoadLength = strEncrypted.length()/2;  		
  		String strDeviceID = this.generateDeviceId();
  		
  		int iMulti = iPayLoadLength/strDeviceID.length();
  		
  		String strHash = strDeviceID;
  		for (int i = 0; i < iMulti; i++)
  		{
  			strHash = strHash + strDeviceID;
  		}
  		
  		char[] charHash = strHash.toCharArray();
  		char[] charEncrypted = strEncrypted.toCharArray();  
  		//============================================
  		// subtract the hash characters from the space separated numbers
        String[] sIntNumbers = strEncrypted.split(" ");  
        int k = 0;
        for (int i = 0; i < sIntNumbers.length; i++)
        {
        	String sInt = sIntNumbers[i];
        	// split(" ") yields an empty first token from the leading space. Skipping it without
        	// advancing k keeps k aligned with the payload position.
        	if (sInt.equals(""))
        	{
        		continue;
        	}
        	// A non-numeric token makes Integer.parseInt throw NumberFormatException.
        	int iDeCryptedInt = Integer.parseInt(sInt);
        	
        	// minus
        	char cTempChar = (char)(iDeCryptedInt - strHash.charAt(k));
        	
        	// Example: 126 minus hash digit '7' (55) gives 71, which is 'G'.
        	strOutpayLoad = strOutpayLoad + Character.toString(cTempChar);
        	
        	k++;
        }
        return strOutpayLoad;
  	}
  //****************************************************************
  //**************************************************************
    private void ProcessInAppPurchase(String strItemID, String strPayLoadContent)
    {    	
		// Example: a payload that decodes to "SKILL_POINT_10" adds 10 to m_dHeroSkillPoints. The
		// three prefixes are tested independently, and text matching none grants nothing but is
		// still stored. Digits after a prefix that fail to parse throw NumberFormatException.
		if (strPayLoadContent != null)
		{
			 // Decrypt the payload content
            String strPayLoadDecripted = DecryptPayLoad(strPayLoadContent);
			
            if (strPayLoadDecripted.startsWith("GOLD_"))
            {
                int iAmount = Integer.parseInt(strPayLoadDecripted.replace("GOLD_", ""));
                MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin = MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin + iAmount;
            }

            if (strPayLoadDecripted.startsWith("STONE_"))
            {
                int iAmount = Integer.parseInt(strPayLoadDecripted.replace("STONE_", ""));
                MyDotaActivity.mGameHeroChar.m_dHeroStone = MyDotaActivity.mGameHeroChar.m_dHeroStone + iAmount;
            }

            if (strPayLoadDecripted.startsWith("SKILL_POINT_"))
            {
                int iAmount = Integer.parseInt(strPayLoadDecripted.replace("SKILL_POINT_", ""));
                MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints = MyDotaActivity.mGameHeroChar.m_dHeroSkillPoints + iAmount;
            }
            
            
            //===========================================
            // Save the encrypted payload together with the hero values.
            this.LoadPurchasedItems();

            // LoadPurchasedItems has just reloaded the stored payloads. Appending to that list
            // before saving matters, because SavePurchasedItems drops and recreates the table, so
            // anything not in the list is lost. The list stays null when nothing is stored, hence
            // the fresh list here.
            if (this.mListStrPayLoad == null) {
                this.mListStrPayLoad = new ArrayList<String>();
            }

            this.mListStrPayLoad.add(strPayLoadContent);
            this.SavePurchasedItems();
            MyDotaActivity.mGameHeroChar.Save();
            //===========================================
            this.UpdateCharPropertyCoinText();
            // Clearing the selection means the next buy press needs a new reward choice first.
            this.m_oSelectedButton = null;
            
		}
		
    }
    //**************************************************************************
    private List<String> mListStrPayLoad = null;
    //=================================================================
    private boolean SavePurchasedItems ()
	{
		// Rewrites the purchase tables in one transaction inside "<game name>.db". The
		// per-character MISC table gets one row per stored payload, the VAL table one checksum
		// from getErrorCheck, and a shared validation table one encoded fixed string. Returns true
		// after committing and closing; with a null or empty list it returns false without
		// inserting rows.
		final SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		
		
		oDataBase.beginTransaction();    	
		oDataBase.execSQL("DROP TABLE IF EXISTS" + " " + "TABLE_" + MyDotaActivity.mGameHeroChar.m_strCharName +"_MISC" + ";");
		
		//*******************************************
		// Create table in the game if it doesnot exist						
		oDataBase.execSQL("CREATE TABLE" + " " + "IF NOT EXISTS" + " " + "TABLE" + "_" + MyDotaActivity.mGameHeroChar.m_strCharName +
						"_MISC" + " " + "(Misc_Items TEXT);");

		if (this.mListStrPayLoad == null)
		{
			
		}
		else
		{
			if (this.mListStrPayLoad.size() == 0)
			{
				
			}
			else
			{
				for (int i = 0; i < this.mListStrPayLoad.size(); i++)
				{
					 // The payload is bound as a parameter, so its text goes into the row as is.
					 oDataBase.execSQL("INSERT INTO" + " " + "TABLE"+ "_" + MyDotaActivity.mGameHeroChar.m_strCharName + "_MISC" +
		             " " + "Values" +
						" " + "(?);", new Object[] { this.mListStrPayLoad.get(i) });
				}

				//=============================
				// NOW SAVE CHECK VAL
		        
				oDataBase.execSQL("DROP TABLE IF EXISTS" + " " + "TABLE_" + MyDotaActivity.mGameHeroChar.m_strCharName +"_VAL" + ";");

		        oDataBase.execSQL("CREATE TABLE" + " " + "IF NOT EXISTS" + " " + "TABLE" + "_" + MyDotaActivity.mGameHeroChar.m_strCharName +
		                        "_VAL" + " " + "(Val_final INTEGER);");

		        // The checksum is inserted as quoted text; SQLite's INTEGER affinity stores
		        // numeric text as an integer.
		        oDataBase.execSQL("INSERT INTO" + " " + "TABLE"+ "_" + MyDotaActivity.mGameHeroChar.m_strCharName + "_VAL" +
		                    " " + "Values" +
		                    " " + "('" + getErrorCheck()+ "');");				
				
				//*******************************
				// recreate the validation table
				oDataBase.execSQL("DROP TABLE IF EXISTS" + " " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + ";");				
				oDataBase.execSQL("CREATE TABLE" + " " + "IF NOT EXISTS" + " " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + " " + "(CharCheck TEXT);");
		        // Encoded with this device's id, the same way as the payloads.
		        oDataBase.execSQL("INSERT INTO" + " " + "TABLE_TABLE_GAME_MAIN_VALIDATION" + " " + "Values" +
	                    " " + "('" + this.EncryptPayLoad("WALRON_WHERE_ARE_YOU") + "');");

		        oDataBase.setTransactionSuccessful();
				oDataBase.endTransaction();
		        if (oDataBase !=null)
		        {
		        	oDataBase.close();
		        }
		        return true;
			}
		}		
        return false;
	}
	/**
	 * For payload i, i / 4 picks the first multiplier: payloads 0-3 use 1101, 4-7 use 9399, and so
	 * on. The char codes are summed times that multiplier. lTemp % 4 then picks a second
	 * multiplier, and the products are summed over all payloads. The indexes stay valid for up to
	 * 16 payloads. Example: " 126" sums to 185, and times 1101 that is 203685. That is 1 mod 4, so
	 * 6788 × 203685 = 1382613780 is added.
	 */
	private long getErrorCheck()
	{
		List<Integer> listPrimeNumber = new ArrayList<Integer>(Arrays.asList(1101, 9399, 5769, 1357 ));
		List<Integer> listPrimeNumber1 = new ArrayList<Integer>(Arrays.asList(3133, 6788, 7890, 83));

		long lVal = 0;
		for (int i = 0; i < this.mListStrPayLoad.size(); i++)
		{
			//**** first pass
			int iPN = i/listPrimeNumber.size();
			String strChar = this.mListStrPayLoad.get(i);
			char[] charStr = strChar.toCharArray();
			long lTemp = 0;
			for (int ii = 0; ii < charStr.length; ii++)
			{
				lTemp = lTemp + charStr[ii]* listPrimeNumber.get(iPN);
			}
			//*****************************************
			// Second Pass
			long lFinalTemp = 0;
			int iSN = (int)(lTemp % listPrimeNumber1.size());
			lFinalTemp = listPrimeNumber1.get(iSN) * lTemp;
			lVal = lVal + lFinalTemp;
		}
		return lVal;
	}
	/**
	 * Discards the in-memory list, then looks up the per-character MISC table in sqlite_master. If
	 * the table is missing or empty, it returns false and leaves mListStrPayLoad null. Otherwise
	 * it reads every Misc_Items value into a new list, closes the cursor and database, and returns
	 * true.
	 */
	private boolean LoadPurchasedItems ()
	{
        // if the List<String> mListStrPayLoad is instantiated
		if (this.mListStrPayLoad != null)
		{
			this.mListStrPayLoad.clear();
			this.mListStrPayLoad = null;
		}

        final SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);

        Cursor aCheckTable = oDataBase.rawQuery("SELECT name FROM sqlite_master WHERE name='TABLE_" + MyDotaActivity.mGameHeroChar.m_strCharName + "_MISC" + "'", null);

        if (aCheckTable == null || aCheckTable.getCount() == 0)
        {
            return false;
        }
        else
        {            
            Cursor c = oDataBase.rawQuery("SELECT Misc_Items FROM" + " " + "TABLE_" + MyDotaActivity.mGameHeroChar.m_strCharName + "_MISC", null);
			if (c == null || c.getCount() == 0)
			{
                // no stored purchases to restore                
                return false;
			}
			else
			{
				this.mListStrPayLoad = new ArrayList<String>();
				// moveToFirst guards the do-while, so the first row is read before moveToNext
				// advances.
				if (c.moveToFirst()) {
	                do
	                {	                                  
	                	this.mListStrPayLoad.add(c.getString(c.getColumnIndex("Misc_Items")));
	                } while (c.moveToNext());
				}
	            //**********************************
				c.close();
				oDataBase.close();
	            return true;
			}
        }
	}
}
