package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * Rectangle whose position is given in unscaled units and multiplied by MyDotaActivity.m_dScale;
 * width and height are taken as given, so an overlay sized from a sprite covers it exactly.
 */
public class MyRectangle extends Rectangle {
	public MyRectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		// setPosition is not overridden here, so only this first position is scaled; later moves
		// take scene units.
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale, pWidth, pHeight);
	}
}
