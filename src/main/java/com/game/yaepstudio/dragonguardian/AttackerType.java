/*
 * Enumerates five attacker categories: melee, range, static, invulnerable and explosive.
 */
package com.game.yaepstudio.dragonguardian;

public enum AttackerType 
{
	Melee,
	Range,
	Static,
	Invulnerable,
	Explosive
}
