/*
 * Which side a character is on, stored in mCharType.
 */
package com.game.yaepstudio.dragonguardian.character;

enum CharType
{
	Enemy,
	Friend,
}
