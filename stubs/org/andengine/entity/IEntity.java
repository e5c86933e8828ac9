/* Stand-in for AndEngine's IEntity: the members that are called through this type. */
package org.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);

	boolean detachSelf();

	void dispose();
}
