/* Stand-in for AndEngine's IMenuItem: the members that are called through this type. */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;

public interface IMenuItem extends IEntity {
	void setHeight(float pHeight);
}
