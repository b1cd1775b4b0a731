/*
 * Base for friendly summoned units that wear out on their own. Every update drains life at a fixed
 * share of total life per second, then runs the PerformSkill and AdditionalEffects hooks, which
 * are empty here, before the shared update. DestroyObject detaches any tracked skill particle
 * systems still in the scene. IsHeroNearSummonedUnit tells whether the hero stands inside the
 * unit's effect area.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FriendDefendCharBase extends FriendCharBase
{
    /**
     * A rate of 0.05 per second empties full life in 20 seconds if nothing else changes it.
     */
    protected float m_dLifeDecayRate = 0.05f;
    protected List<ParticleSystemCollection> m_listSkillEffectParticleCollection=new ArrayList<ParticleSystemCollection>();
    protected TextureRegion mSkillTextureRegion;
    
    public float GetEffectArea()
    {
    	// The area is zero at modded level 0. Level 2 gives 220, so the hero counts as near within
    	// 110 on either side.
    	return 100f * GetModdedCharLevel() * 1.1f;
    }
    
    public boolean IsHeroNearSummonedUnit()
    {
    	if(this == null || m_bEndLife)
    		return false;

    	// Both bounds are inclusive, so the hero standing exactly on the edge counts as near.
    	if(MyDotaActivity.mGameHeroChar.m_dCharPosition>= m_dCharPosition-GetEffectArea()/2f && 
    		MyDotaActivity.mGameHeroChar.m_dCharPosition <= m_dCharPosition+GetEffectArea()/2f)
    		return true;
    	else
    		return false;
    }
    
    public void PerformSkill(float pX, float pY)
    {
    }
    
    public void AdditionalEffects(float pSecondsElapsed)
    {
    	
    }
    
    @Override
    public void onUpdate(float pSecondsElapsed)
    {
        // the unit loses a share of its total life every second
        float dLifeLost = m_dLifeDecayRate * pSecondsElapsed * (float)GetTotalLife();
    	m_dCurrentLife -= dLifeLost;
    	
    	PerformSkill((float)m_dCharPosition,(float)m_dAttackXPosition);
    	AdditionalEffects(pSecondsElapsed);
    	super.onUpdate(pSecondsElapsed);
    }
    
    public void InitializeSkillParticles()
    {
    	
    }
    
    public float GetSkillParticleRegionWidth()
    {
    	// Width divided by the display scale, falling back to 1 when no skill texture is assigned.
    	return mSkillTextureRegion!=null?mSkillTextureRegion.getWidth()/MyDotaActivity.m_dScale:1f;	
    }
    
    public void DestroyObject()
    {
    	super.DestroyObject();
    	for(int i=0;i<m_listSkillEffectParticleCollection.size();i++)
    	{
    		ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
    		// The hasParent check skips particle systems that were never attached or were already
    		// removed.
    		if(objParticleCollection.particleSystem.hasParent())
    			MyDotaActivity.mScene.detachChild(objParticleCollection.particleSystem);
    	}
    }
}
