/*
 * Draws a line whose end points and width are given in unscaled units and multiplied by the global
 * scale. Both constructors and setPosition apply this, so with a scale of 2 the points (10, 20)
 * and (30, 40) are drawn at (20, 40) and (60, 80).
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.primitive.Line;

public class MyLine extends Line {

	public MyLine(float pX1, float pY1, float pX2, float pY2) {
		super(MyDotaActivity.m_dScale*pX1, MyDotaActivity.m_dScale*pY1, MyDotaActivity.m_dScale*pX2, MyDotaActivity.m_dScale*pY2);
	}
	
	public MyLine(float pX1, float pY1, float pX2, float pY2, float pLineWidth) {
		super(pX1*MyDotaActivity.m_dScale, pY1*MyDotaActivity.m_dScale, pX2*MyDotaActivity.m_dScale, pY2*MyDotaActivity.m_dScale, pLineWidth*MyDotaActivity.m_dScale);
	}
	
	@Override
	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		super.setPosition(MyDotaActivity.m_dScale*pX1, MyDotaActivity.m_dScale*pY1, MyDotaActivity.m_dScale*pX2, MyDotaActivity.m_dScale*pY2);
	}
}
