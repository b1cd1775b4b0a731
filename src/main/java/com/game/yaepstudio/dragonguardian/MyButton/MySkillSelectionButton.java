/*
 * Builds a selection button for a skill, with a name text and a level text attached to the button
 * sprite. It keeps its parent's sibling-group touch behaviour but highlights and fires only when
 * enabled. Its DestroyButton posts the text cleanup ahead of the base teardown.
 */
package com.game.yaepstudio.dragonguardian.MyButton;

import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class MySkillSelectionButton extends MyCharSelectionButton
{
	MyChangeableScaleableText  m_txtSkillName = null;
	MyChangeableScaleableText  m_txtSkillLevel = null;
	public void SetSkillNameText(float x, float y, Font font, String strSkillName)
	{
		m_txtSkillName = new MyChangeableScaleableText(x,y,font,strSkillName,200);
		mSprite.attachChild(m_txtSkillName);
	}
	
	/**
	 * Level 0 leaves the single-space placeholder, so no level is shown; a level of 2 shows Level
	 * 2.
	 */
	public void SetSkillLevelText(float x, float y, Font font, int iLevel)
	{
		m_txtSkillLevel = new MyChangeableScaleableText(x,y,font," ",200);
		if (iLevel != 0)
		m_txtSkillLevel.setText("Level " + iLevel);
		mSprite.attachChild(m_txtSkillLevel);
	}
	
	/**
	 * Needs SetSkillLevelText to have run first, since it rewrites that same text object.
	 */
	public void UpdateSkillLevel(int iLevel)
	{
		
			if (iLevel == 0)
			{
				m_txtSkillLevel.setText("");
			}
			else
			{
				m_txtSkillLevel.setText("Level " + iLevel);
			}
		
	}
	
	public void ResetButton()
	{
		pressed = false;
		NextIndex(0);
	}
	
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, 
    		float pTouchAreaLocalX,
            float pTouchAreaLocalY)
	{
		if ( pSceneTouchEvent.isActionDown())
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
			if (!pressed)
			{
				pressed = true;
				// A disabled button is still marked pressed, but it gets no highlight and fires no
				// event.
				if (m_bEnabled)
				{
					NextIndex(1);
					
					ButtonIsPressed();
				}
			}
		}
		
		return true;
	}
	public void DestroyButton()
	{
		if (mObjScene.mActivity != null)
		{
			mObjScene.mActivity.runOnUpdateThread(new Runnable() 
			{
				public void run() 
				{			
					if (mObjScene.mScene != null)
					{
						// Locked and slot buttons carry no level text, slot buttons no name.
						if (m_txtSkillLevel != null)
							m_txtSkillLevel.getVertexBuffer().unloadFromActiveBufferObjectManager();
						if (m_txtSkillName != null)
							m_txtSkillName.getVertexBuffer().unloadFromActiveBufferObjectManager();
					}
				}
			});
		}
		
		super.DestroyButton();
	}
}
