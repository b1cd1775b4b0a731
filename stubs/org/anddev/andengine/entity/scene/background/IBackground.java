// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface IBackground {
	void onUpdate(float pSecondsElapsed);

	void onDraw(GL10 pGL, Camera pCamera);

	void clearBackgroundModifiers();
}
