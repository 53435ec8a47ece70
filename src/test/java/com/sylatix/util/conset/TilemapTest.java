/*
 * Checks Tilemap behavior at its edges. Writes outside the bounds are dropped and reads there
 * return the out-of-bounds tile. In wrap mode, coordinates fold back into the map. A resize keeps
 * tiles at their coordinates, and region clear, copy and paste work with an x, y, width and
 * height.
 */
package com.sylatix.util.conset;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TilemapTest {
	@Test
	void outsideTheMapReadsOutOfBoundsTileAndDropsWrites() {
		Tilemap map=new Tilemap(4,3);
		map.setOutOfBoundsTile(9);
		map.setTile(4,0,5);
		map.setTile(0,3,5);
		map.setTile(-1,1,5);
		map.setTile(0,-1,5);
		for (int i=0;i<12;i++) assertEquals(0,map.getTile(i%4,i/4));
		assertEquals(9,map.getTile(4,0));
		assertEquals(9,map.getTile(0,3));
		assertEquals(9,map.getTile(-1,1));
		assertEquals(9,map.getTile(0,-1));
		}

	@Test
	void wrapFoldsCoordinatesBackIntoTheMap() {
		Tilemap map=new Tilemap(4,3);
		map.setWrap(true);
		// In a 4x3 map, (5,4) folds to (1,1); (9,7) and the negative (-1,-1) and (-5,-4) likewise
		// reach the same cells.
		map.setTile(5,4,7);
		assertEquals(7,map.getTile(1,1));
		assertEquals(7,map.getTile(9,7));
		map.setTile(-1,-1,4);
		assertEquals(4,map.getTile(3,2));
		assertEquals(4,map.getTile(-5,-4));
		}

	@Test
	void resizeKeepsTilesWhereTheyWere() {
		Tilemap map=new Tilemap(4,4);
		map.setTile(3,1,2);
		map.setTile(1,3,4);
		map.setOutOfBoundsTile(8);
		map.resize(6,3);
		assertEquals(6,map.getWidth());
		assertEquals(3,map.getHeight());
		assertEquals(2,map.getTile(3,1));
		// Column 5 is new after the resize and reads as the out-of-bounds tile 8, while (1,3)
		// falls outside the 3-row map and is lost.
		assertEquals(8,map.getTile(5,1));
		assertEquals(0,map.getTile(1,2));
		}

	@Test
	void regionsClearCopyAndPaste() {
		Tilemap map=new Tilemap(5,5);
		// Columns 1 to 2 and rows 1 to 3 are filled, so (2,3) gets 6 and (3,3) and (1,4) stay 0.
		map.clearRegion(1,1,2,3,6);
		assertEquals(6,map.getTile(2,3));
		assertEquals(0,map.getTile(3,3));
		assertEquals(0,map.getTile(1,4));
		Tilemap part=map.copyRegion(2,3,2,2);
		assertEquals(2,part.getWidth());
		assertEquals(6,part.getTile(0,0));
		assertEquals(0,part.getTile(1,0));
		assertEquals(0,part.getTile(0,1));
		// Only part's (0,0) lands inside the 5-wide map; its (1,0) would fall on column 5 and is
		// dropped.
		map.pasteRegion(part,4,0);
		assertEquals(6,map.getTile(4,0));
		assertEquals(0,map.getTile(0,1));
		}
}
