/* Stand-in for AndEngine's EntityModifier: changes an entity over the ticks it is updated with. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public abstract class EntityModifier {
	protected boolean mFinished;

	/** Returns the seconds of pSecondsElapsed that it used; a finished modifier uses none. */
	public abstract float onUpdate(float pSecondsElapsed, Entity pEntity);

	public boolean isFinished() {
		return this.mFinished;
	}

	public void reset() {
		this.mFinished = false;
	}

	protected void onModifierStarted(final IEntity pItem) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
