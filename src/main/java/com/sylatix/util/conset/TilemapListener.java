/*
 * Declares three callbacks, each given a Point: selected, dragged, released.
 */
package com.sylatix.util.conset;

import java.awt.Point;

public interface TilemapListener {
	public void tileSelected(Point location);
	public void tileDragged(Point location);
	public void tileReleased(Point location);
}
