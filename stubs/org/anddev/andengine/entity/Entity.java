// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

// Engine code reads the fields, never the getters: subclasses override getX/getY with other units.
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	// An entity has one parent: attaching an attached entity moves it.
	@Override
	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		child.detachSelf();
		this.mChildren.add(child);
		child.mParent = this;
	}

	// A child that is not attached here is ignored.
	@Override
	public boolean detachChild(final IEntity pEntity) {
		if(!this.mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	@Override
	public void detachChildren() {
		for(final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	// Stable: children with equal z-index keep their order.
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt((Entity pChild) -> pChild.mZIndex));
	}

	// The game registers no entity modifiers or update handlers, so there is nothing to clear.
	public void clearEntityModifiers() {
	}

	public void clearUpdateHandlers() {
	}

	// The scene position of a local point: the offsets of this entity and of its parents added.
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float x = pX;
		float y = pY;
		for(Entity entity = this; entity != null; entity = entity.mParent) {
			x += entity.mX;
			y += entity.mY;
		}
		return new float[] {x, y};
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	// Children may detach themselves while updating, so a copy is walked.
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(final GL10 pGL, final Camera pCamera) {
		this.onManagedDraw(pGL, pCamera);
	}

	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for(final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onDraw(pGL, pCamera);
		}
	}
}
