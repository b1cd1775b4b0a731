/*
 * Shows a selectable item with name and status labels on its sprite; pressing it clears every
 * sibling's pressed state before setting its own.
 */
package com.game.yaepstudio.dragonguardian.MyButton;

import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class MySpecialItemButton extends MyCharSelectionButton {

	MyChangeableScaleableText m_txtUpgradeName = null;
	MyChangeableScaleableText m_txtUpgradeLevel = null;
	
	public void SetUpgradeNameText(float fRelativeStartX , float fRelativeStartY , Font oFont, String str){
		m_txtUpgradeName = new MyChangeableScaleableText (fRelativeStartX,fRelativeStartY, oFont, str , 200);
		mSprite.attachChild(m_txtUpgradeName);
	}
	
	public void SetItemStatus(float fRelativeStartX, float fRelativeStartY,
			Font oFont, String strStatus) {
		m_txtUpgradeLevel = new MyChangeableScaleableText (fRelativeStartX, fRelativeStartY, oFont, strStatus , 200);
		mSprite.attachChild(m_txtUpgradeLevel);
	}
	
	/**
	 * The status label starts null, so SetItemStatus must run before this.
	 */
	public void UpdateStatus(String str){
		m_txtUpgradeLevel.setText(str);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		// Siblings are reset with NextIndex(0) before this button takes NextIndex(1), so only one
		// button in the group stays pressed.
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
            // Runs on every press-down, even if the button was already pressed.
            ButtonIsPressed();
        }
		
		// True for every event, so each touch in the area counts as handled.
		return true;
	}

}
