// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.engine;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

// No thread of its own: the host calls onUpdate as the engine's update thread would, and
// onTouch for each finger event.
public class Engine {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		if(!this.mEngineOptions.needsMusic()) {
			throw new IllegalStateException("EngineOptions.setNeedsMusic(true) was not set");
		}
		return this.mMusicManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized(this.mRunnables) {
			this.mRunnables.add(pRunnable);
		}
	}

	// A finger event at screen (camera) coordinates; the surface is the camera size, so only the
	// camera origin is added. Queued for the next update when TouchOptions.setRunOnUpdateThread(true).
	public boolean onTouch(final MotionEvent pEvent) {
		final TouchEvent event = new TouchEvent(this.mCamera.getMinX() + pEvent.getX(), this.mCamera.getMinY() + pEvent.getY(), pEvent.getAction(), MotionEvent.obtain(pEvent));
		if(this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			synchronized(this.mTouchEvents) {
				this.mTouchEvents.add(event);
			}
			return true;
		}
		return this.onTouchEvent(event);
	}

	// One update step: queued runnables, queued touches, update handlers, then the scene.
	public void onUpdate(final float pSecondsElapsed) {
		for(final Runnable runnable : Engine.drain(this.mRunnables)) {
			runnable.run();
		}
		for(final TouchEvent event : Engine.drain(this.mTouchEvents)) {
			this.onTouchEvent(event);
		}
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	private boolean onTouchEvent(final TouchEvent pEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pEvent);
	}

	// Takes what was queued so far; whatever a runnable queues waits for the next update.
	private static <T> List<T> drain(final List<T> pQueue) {
		synchronized(pQueue) {
			final ArrayList<T> items = new ArrayList<T>(pQueue);
			pQueue.clear();
			return items;
		}
	}
}
