package com.sylatix.util.conset;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Drawn by a TilemapViewer after its tiles, given the visible area in tiles and the tile display size.
 */
public interface Overlay {
	public void renderOveray(Graphics g, TilemapViewer viewer, Rectangle tileArea, Dimension displaySize);
}
