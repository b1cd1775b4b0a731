/*
 * Holds one special item's id, texts, minimum level (default 1), equip flag and price, which
 * defaults to 1,000,000.
 */
package com.game.yaepstudio.dragonguardian.character;

public class HeroSpecialItem {
	public int m_iID;
	public String m_strName;
	public String m_strDescription;
	public int m_iMinLevel = 1;
	public double m_dPrice = 1E06;
	public boolean m_bIsEquipped = false;
	
	public double GetPrice(){
		return m_dPrice;
	}
}
