/*
 * Inherits all behaviour from BasicSkillDragonBaby; the empty constructor only runs the superclass
 * constructor.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

public class BasicSkillTeenDragon extends BasicSkillDragonBaby {
	public BasicSkillTeenDragon(){
		
	}
}
