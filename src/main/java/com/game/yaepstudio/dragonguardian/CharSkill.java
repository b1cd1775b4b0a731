/*
 * Skill that moves every particle emitter's center to the destination point (xDest, yDest). Both
 * branches set the same centers, whether or not the source and destination share an x.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

public class CharSkill extends BaseCharSkill{
	
	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget){
		float xDiff = xDest - xSrc;
		// When the destination and source share an x, it centers the emitters and returns early.
		if(xDiff == 0){
			for(int iIndex = 0; iIndex < m_listParticleCollection.size(); iIndex++){
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(iIndex);
				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
			}
			return;
		}
		for(int iIndex = 0; iIndex < m_listParticleCollection.size(); iIndex++){
			ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(iIndex);
			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
		}
	}
}
