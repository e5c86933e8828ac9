/* Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it finishes, for ever. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Only the endless loop is offered, whereas AndEngine's LoopEntityModifier also takes a loop count
 * and a listener.
 */
public class LoopEntityModifier extends EntityModifier {
	private final EntityModifier mModifier;

	public LoopEntityModifier(final EntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = this.mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (this.mModifier.isFinished()) {
				this.mModifier.reset();
			}
			if (step <= 0) {
				break;
			}
			used += step;
		}
		return used;
	}
}
