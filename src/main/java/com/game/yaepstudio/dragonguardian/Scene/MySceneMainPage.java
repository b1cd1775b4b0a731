/*
 * Builds the game's main menu scene. onLoadResources loads the background images into texture
 * atlases, registers them with the engine and records them in lists inherited from BaseScene.
 * LoadScene then uses those regions to build a two-layer auto-scrolling background and four menu
 * buttons, so it depends on onLoadResources having run first. Button presses arrive in
 * ReceivePressEvent as name strings and are offered to handlers in turn. LaunchBackgroundMusic
 * starts a looping menu track.
 */
package com.game.yaepstudio.dragonguardian.Scene;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.game.yaepstudio.dragonguardian.BaseScene;
import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public class MySceneMainPage extends BaseScene implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Filled by onLoadResources and read by LoadScene to build the background sprites; they stay
     * null until resources are loaded.
     */
    private TextureRegion mParallaxLayerMid;
    private TextureRegion mParallaxLayerMid2;
    private TextureRegion mParallaxLayerStaticBack;
    private BitmapTextureAtlas mAutoParallaxMidTexture;
    private BitmapTextureAtlas mAutoParallaxMid2Texture;
    private BitmapTextureAtlas mAutoParallaxStaticBackgroundTexture;
    /**
     * Rebuilt on each LoadScene call; its fourth constructor argument is the parallax change per
     * second that each layer's factor multiplies.
     */
    private AutoParallaxBackground autoParallaxBackground;

    @Override
    public void LoadScene(Scene.IOnSceneTouchListener oTouchListener) {
        mScene.setOnSceneTouchListener(oTouchListener);
        // Publishes this scene through the activity's static field, which is state shared with any
        // other code that reads MyDotaActivity.mScene.
        MyDotaActivity.mScene = mScene;
        mSceneName = "MainPage";
        // Create and set background scene

        autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);

        // Set each layer of the auto parallax
        final ParallaxBackground.ParallaxEntity oMidLayer = new ParallaxBackground.ParallaxEntity(5f, new Sprite(0, 0, mParallaxLayerMid));
        // A factor of 0 keeps this layer fixed. With a change of 10 per second, the mid layer's
        // factor of 5 moves it about 50 pixels each second.
        final ParallaxBackground.ParallaxEntity oStaticBack = new ParallaxBackground.ParallaxEntity(0f, new Sprite(0, 0, mParallaxLayerStaticBack));

        // Attach parallax layers to the scene background
        autoParallaxBackground.attachParallaxEntity(oStaticBack);
        // Attach order is draw order, so the static image is attached first and stays behind the
        // moving layer.
        autoParallaxBackground.attachParallaxEntity(oMidLayer);

        // Set the AutoParallaxBackground as background
        mScene.setBackground(autoParallaxBackground);

        // Remove background Modifiers
        mScene.getBackground().clearBackgroundModifiers();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);

        // Start coordinates are divided by the device scale factor, while the 180 row step is not.
        // For example, with m_dScale 2 the first row sits at x 71, y 125 and the second at y 305.
        float fStartY = 250.0F / MyDotaActivity.m_dScale;
        float fStartX = 142.0F / MyDotaActivity.m_dScale;
        float fOffsetY = 180;

        MyButton oNewGameButton = new MyButton();
        oNewGameButton.CreateButton(mEngine, mActivity, "ButtonNewGame.png", "NEW_GAME", 1024, 128);
        MyButton oContinueGameButton = new MyButton();
        oContinueGameButton.CreateButton(mEngine, mActivity, "ButtonContinueGame.png", "CONTINUE_GAME", 1024, 128);


        // Without a save, Continue is disabled and placed in the second row. With a save, Continue
        // takes the top row and New Game moves down one row.
        if (MyDotaActivity.bIsGameSaved == false) {
            oContinueGameButton.DisableButton();
            oNewGameButton.SetButtonPosition(fStartX, fStartY);    // Set the position of the button
            oContinueGameButton.SetButtonPosition(fStartX, fStartY + fOffsetY);
        } else {
            oContinueGameButton.EnableButton();
            oNewGameButton.SetButtonPosition(fStartX, fStartY + fOffsetY);    // Set the position of the button
            oContinueGameButton.SetButtonPosition(fStartX, fStartY);
        }
        oNewGameButton.AttachButtonTo(this);
        oContinueGameButton.AttachButtonTo(this);


        MyButton oVideoTutorialButton = new MyButton();
        oVideoTutorialButton.CreateButton(mEngine, mActivity, "ButtonVideoTutorial.png", "VIDEO_TUTORIAL_BUTTON", 1024, 128);
        // The tutorial button goes in the third row at fStartY plus 360. The Facebook button goes
        // in the fourth row at fStartY plus 550, since it has an extra 10 of spacing.
        oVideoTutorialButton.SetButtonPosition(fStartX, fStartY + (fOffsetY * 2));
        oVideoTutorialButton.AttachButtonTo(this);

        MyButton oFaceBookButton = new MyButton();
        oFaceBookButton.CreateButton(mEngine, mActivity, "ButtonShareFacebookIcon.png", "FACE_BOOK_BUTTON", 1024, 128);
        oFaceBookButton.SetButtonPosition(fStartX, fStartY + (fOffsetY * 3) + 10);
        oFaceBookButton.AttachButtonTo(this);
    }

    /**
     * Handlers are tried in order, and the first to return true ends the chain. A name that
     * neither handler claims is ignored in this scene.
     */
    @Override
    public void ReceivePressEvent(String strButtonName) {
        // Handlers are tried in turn; each one processes its own button name
        if (IsProcessFacebookButton(strButtonName))
        {
            ;
        } else if (IsProcessVideoTutorialButton(strButtonName)) {

        } else {
        }
    }

    /**
     * Returns true only for the exact name VIDEO_TUTORIAL_BUTTON, after opening the video link. A
     * null name throws NullPointerException, because equals is called on it.
     */
    public boolean IsProcessVideoTutorialButton(String strButtonName) {
        if (strButtonName.equals("VIDEO_TUTORIAL_BUTTON")) {
            final String packageName = "com.android.browser";
            final String className = "com.android.browser.BrowserActivity";
            Intent internetIntent = new Intent(Intent.ACTION_VIEW);
            internetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            final String url = "http://youtu.be/9ZKmcDFEhxY";
            internetIntent.setData(Uri.parse(url));
            // Open with the default handler; fall back to the stock browser
            try {
                mActivity.startActivity(internetIntent);
            } catch (Exception e) {
                // When no activity resolves the implicit view intent, startActivity throws, so the
                // retry names the stock browser component explicitly. If that also fails, the
                // exception reaches the caller.
                internetIntent.setClassName(packageName, className);
                internetIntent.setData(Uri.parse(url));
                mActivity.startActivity(internetIntent);
            }
            // Returning true tells ReceivePressEvent that the press was handled, so no later
            // handler is tried.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void LaunchBackgroundMusic() {
        // The asset base path is global to MusicFactory, so it is set before each load to point at
        // the sound folder.
        MusicFactory.setAssetBasePath("sound/");
        try {
            mBackgroundSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),
                    mContext, "Main_Background.wav");
        } catch (IOException e) {
            Debug.e(e);
        }
        // Looping keeps the track playing until it is stopped elsewhere.
        mBackgroundSound.setLooping(true);
        mBackgroundSound.play();
    }

    @Override
    public void onLoadResources() {
        // Load textures
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Each image gets its own 2048 by 2048 atlas and is placed at offset 0,0, so images up to
        // that size fit without packing.
        mAutoParallaxMidTexture = new BitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);
        mAutoParallaxMid2Texture = new BitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);
        mAutoParallaxStaticBackgroundTexture = new BitmapTextureAtlas(2048, 2048,
                TextureOptions.DEFAULT);

        mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mAutoParallaxMidTexture, mContext, "MenuStartL2.png", 0, 0);
        mParallaxLayerStaticBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mAutoParallaxStaticBackgroundTexture, mContext, "MainPageNicetesting12.png",
                0, 0);

        // Add to list of Bitmap Textures
         mListBitmapTexture.add(mAutoParallaxMidTexture);
        // These lists, inherited from BaseScene, hold the atlases and regions this scene created.
        mListBitmapTexture.add(mAutoParallaxStaticBackgroundTexture);

        // Add texture regions to list
        mListTextureRegion.add(mParallaxLayerStaticBack);
        mListTextureRegion.add(mParallaxLayerMid);


        // Load this texture to the engine
        mEngine.getTextureManager().loadTextures(mAutoParallaxStaticBackgroundTexture);
        // The atlases must be loaded into the texture manager before the sprites built from their
        // regions can be drawn.
        mEngine.getTextureManager().loadTextures(mAutoParallaxMidTexture);
    }

    /**
     * These are required by the implemented listener interfaces. Their bodies are empty, so
     * selection and view click events do nothing in this scene.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onClick(View arg0) {

    }
}
