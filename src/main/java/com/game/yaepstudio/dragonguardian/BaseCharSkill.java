/*
 * Groups the particle systems that draw a skill's effect and applies z-order, visibility, emitter
 * resets and emitter placement to each system in turn. Showing and hiding go through the shared
 * MyDotaActivity.mScene. Attaching skips systems that already have a parent, and detaching touches
 * only parented ones, so neither call adds or removes a system twice. DestroyObject unloads the
 * texture atlas and destroys every collection, and the owner must call it when finished with the
 * skill.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseCharSkill 
{
	//NOTE: Also remember to call DestroyObject for this object or character. Otherwise will result in memory leak.
	
	protected TextureRegion mParticleTextureRegion;   //This is global for all particle system
	protected ParticleSystemCollection mMainParticle;           //Main particle system
	/**
	 * Every method below loops over this list, so with an empty list they do nothing, although
	 * DestroyObject still passes the atlas to unloadTexture.
	 */
	protected List<ParticleSystemCollection> m_listParticleCollection=new ArrayList<ParticleSystemCollection>();
	
	public BitmapTextureAtlas m_oBitmapTextureAtlas = null;  //Texture atlas for particle effects.
	
	public void SetZIndex(int x)
	{
		for(int i=0;i<m_listParticleCollection.size();i++)
		{
			ParticleSystemCollection objParticleCollection=m_listParticleCollection.get(i);
			objParticleCollection.particleSystem.setZIndex(x);
		}
	}

	public void SetSkillVisible(boolean bShow)
	{
		// If MyDotaActivity.mScene is null, both branches return without changing anything,
		// because the attach and detach methods check for a null scene.
		if(bShow == false)
		{
			DetachSkillToScene(MyDotaActivity.mScene);
		}
		else
		{
			AttachSkillToScene(MyDotaActivity.mScene);
		}
	}
	
	public void ResetSkillParticle()
	{
		for(int i=0;i<m_listParticleCollection.size();i++)
		{
			m_listParticleCollection.get(i).particleEmitter.reset();
		}
	}
	
	/**
	 * Both branches place every emitter at (xDest, yDest), so the source and target arguments do
	 * not change the result.
	 */
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget)
	{
		float xDiff = xDest - xSrc;
		if(xDiff == 0)
		{
			for(int i=0;i<m_listParticleCollection.size();i++)
			{
				ParticleSystemCollection objParticleCollection=m_listParticleCollection.get(i);		
				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
			}
			return;
		}
		for(int i=0;i<m_listParticleCollection.size();i++)
		{
			ParticleSystemCollection objParticleCollection=m_listParticleCollection.get(i);		
			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
		}

	}
	
	public void InitializeAndAttachSkill()
	{
		
	}
	
	public void AttachSkillToScene(Scene oScene)
	{
		if(oScene != null)
		{
			for(int i=0;i<m_listParticleCollection.size();i++)
			{
				// The hasParent check stops a system that is already in a scene from being
				// attached a second time.
				if(m_listParticleCollection.get(i).particleSystem.hasParent() == false)
				oScene.attachChild(m_listParticleCollection.get(i).particleSystem);
			}
		}
	}
	
	public void DetachSkillToScene(Scene oScene)
	{
		if(oScene != null)
		{
			for(int i=0;i<m_listParticleCollection.size();i++)
			{
				if(m_listParticleCollection.get(i).particleSystem.hasParent() == true)
			    {
					// The system is reset before it leaves the scene, so a later
					// AttachSkillToScene shows it from a reset state instead of resuming the old
					// particles.
					m_listParticleCollection.get(i).particleSystem.reset();
					oScene.detachChild(m_listParticleCollection.get(i).particleSystem);
			    }
			}
		}
	}
	
	public void DestroyObject()
	{
		MyDotaActivity.mEngine.getTextureManager().unloadTexture(m_oBitmapTextureAtlas);
		for(int i=0;i<m_listParticleCollection.size();i++)
		{
			m_listParticleCollection.get(i).DestroyObject();
		}
	}



	
}
