/*
 * Holds one upgradeable stat whose price grows by a factor of 1.4 per level: 420 at level 1, 588
 * at level 2.
 */
package com.game.yaepstudio.dragonguardian;

public class CharProperty {
	public float m_dLevel = 1.0f;
	public float m_dValue = 1.0f;
	public float m_dMaxLevel = 30.0f;
	private float m_dBasePrice = 300;
	public String m_strPropertyName;
	
	public float GetPrice(){
		return (float)Math.pow(1.4, m_dLevel) * m_dBasePrice;
	}
}
