/*
 * Makes the button one member of a radio-like group. On a down event it clears every button in
 * listSiblingButtons, then marks itself pressed, fires its name and shows the pressed look.
 * Release is ignored and every event returns true.
 */
package com.game.yaepstudio.dragonguardian.MyButton;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

public class MyCharSelectionButton extends MyButton
{
	public List<MyCharSelectionButton> listSiblingButtons = null;
	
	public void AddButtonToList(MyCharSelectionButton button)
	{
		if (listSiblingButtons == null)
			listSiblingButtons = new ArrayList<MyCharSelectionButton>();
		
		listSiblingButtons.add(button);
		
	}
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
    		float pTouchAreaLocalX,
            float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			if (listSiblingButtons != null)
			{
				for (int i = 0; i < listSiblingButtons.size(); i++)
				{
					if (listSiblingButtons.get(i) != null)
					{
						listSiblingButtons.get(i).NextIndex(0);
						listSiblingButtons.get(i).pressed = false;
					}
				}
			}
			// If the list also holds this button, its own flag was just cleared, so each tap fires
			// again.
			if (!pressed)
			{
				pressed = true;
				ButtonIsPressed();
				NextIndex(1);
				
				
				
			}
		}
		
		return true;
	}
	
	
}
