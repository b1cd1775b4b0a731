/*
 * Shows an upgrade with a name label and a "Level N" label on its sprite, and acts as one of a
 * group where a press-down clears every sibling before pressing itself.
 */
package com.game.yaepstudio.dragonguardian.MyButton;

import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class MyUpgradeButton extends MyCharSelectionButton {

	MyChangeableScaleableText m_txtUpgradeName = null;
	MyChangeableScaleableText m_txtUpgradeLevel = null;
	
	public void SetUpgradeNameText(float fRelativeStartX , float fRelativeStartY , Font oFont, String str){
		m_txtUpgradeName = new MyChangeableScaleableText (fRelativeStartX,fRelativeStartY, oFont, str , 200);
		mSprite.attachChild(m_txtUpgradeName);
	}
	
	public void SetUpgradeLevelText(float fRelativeStartX, float fRelativeStartY,
			Font oFont, int iLevel) {
		// The label text is "Level " plus the number, so 3 gives "Level 3".
		m_txtUpgradeLevel = new MyChangeableScaleableText (fRelativeStartX, fRelativeStartY, oFont, "Level " + iLevel , 200);
		mSprite.attachChild(m_txtUpgradeLevel);
	}
	
	public void UpdatePropertyLevel(int iLevel){
		// Needs SetUpgradeLevelText first, since the label field starts null.
		m_txtUpgradeLevel.setText("Level " + iLevel);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Moves and releases do nothing but still return true.
		if (pSceneTouchEvent.isActionDown())
        {
			if(listSiblingButtons != null)
			{
	        	for(int i = 0 ; i < listSiblingButtons.size(); i++)
	        	{
	        		if(listSiblingButtons.get(i)!=null)
	        		{
	        			listSiblingButtons.get(i).NextIndex(0);
	        			listSiblingButtons.get(i).pressed = false;
	        		}
	        	}
			}
			if( !pressed )
            {
	            pressed = true;
	            NextIndex(1);
            }
            // Called on each press-down, whether or not the button was already pressed.
            ButtonIsPressed();
        }
		return true;
	}

}
