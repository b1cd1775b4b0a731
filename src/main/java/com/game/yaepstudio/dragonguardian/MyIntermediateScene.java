/*
 * Loading creates a new MyScene, makes it the activity's current scene, and then detaches and
 * destroys the previous scene. SetPrevScene must be called first, because m_oPrevScene starts
 * null.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.derivedand.MyScene;

import org.anddev.andengine.entity.scene.Scene;

public class MyIntermediateScene extends BaseScene {
	BaseScene m_oPrevScene = null;
	
	@Override
	public void LoadScene(Scene.IOnSceneTouchListener oTouchListener){
		mScene = new MyScene (); 
		MyDotaActivity.mScene = this.mScene;
		m_oPrevScene.DetachObject();
		m_oPrevScene.DestroyScene();
	}
	
	public void SetPrevScene(BaseScene oScene){
		m_oPrevScene = oScene;
	}
}
