/*
 * Paints a viewer with two added overlays after one has been removed, checking that only the
 * remaining overlay is called and what visible area it receives. An 80x48 view of 16-pixel tiles
 * spans 5x3 tiles, but at position (7,1) on a 10x10 map only columns 7 to 9 exist, so the expected
 * area is (7,1,3,3).
 */
package com.sylatix.util.conset;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TilemapViewerTest {
	@Test
	void paintCallsEachAddedOverlayWithTheVisibleArea() {
		TilemapViewer viewer=new TilemapViewer(new Tilemap(10,10),new BufferedImage(64,16,BufferedImage.TYPE_INT_RGB),16,16);
		viewer.setSize(80,48);
		viewer.setPosition(new Point(7,1));
		List<Rectangle> areas=new ArrayList<>();
		Overlay kept=(g,v,area,size) -> areas.add(new Rectangle(area));
		Overlay removed=(g,v,area,size) -> fail("removed overlay painted");
		viewer.addOverlay(removed);
		viewer.addOverlay(kept);
		viewer.removeOverlay(removed);
		viewer.paint(new BufferedImage(80,48,BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(List.of(new Rectangle(7,1,3,3)),areas);
		}
}
