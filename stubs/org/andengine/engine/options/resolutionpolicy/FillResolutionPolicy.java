/* Stand-in for AndEngine's FillResolutionPolicy: the view fills the screen. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
