/*
 * A scene that adds a public m_bDraw flag and passes drawing unchanged to the engine's own Scene.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

public class MyScene extends Scene {

	public boolean m_bDraw = false;

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {

		super.onManagedDraw(pGL, pCamera);
	}
}
