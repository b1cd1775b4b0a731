package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

/**
 * Text whose position is given in unscaled units and multiplied by MyDotaActivity.m_dScale on the
 * way in; the glyphs are not scaled, since the fonts are already made at size * m_dScale.
 */
public class MyChangeableScaleableText extends ChangeableText {
	public MyChangeableScaleableText(final float pX, final float pY, final Font pFont,
			final String pText, final int pCharactersMaximum) {
		super(pX * MyDotaActivity.m_dScale, pY * MyDotaActivity.m_dScale, pFont, pText, pCharactersMaximum);
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		// Later moves are scaled as well, so callers always pass unscaled units; passing getX()
		// back in would scale the position twice.
		super.setPosition(MyDotaActivity.m_dScale * pX, MyDotaActivity.m_dScale * pY);
	}
}
