/*
 * Sends mouse releases to a GridButton and paints it to check which button a pixel selects and how
 * a short last row is sized. The 256-pixel image strip holds 16 cells of 16 pixels.
 */
package com.sylatix.util.conset;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class GridButtonTest {
	void release(GridButton grid,int x,int y) {
		grid.dispatchEvent(new MouseEvent(grid,MouseEvent.MOUSE_RELEASED,0,0,x,y,1,false,MouseEvent.BUTTON1));
		}

	@Test
	void releaseSelectsTheButtonUnderItAndIgnoresPastTheLast() {
		GridButton grid=new GridButton(new BufferedImage(256,16,BufferedImage.TYPE_INT_RGB),16,16,16,1);
		grid.setButtonsPerRow(4);
		// With 4 per row, pixel (50,34) is column 3, row 2, which is button 2*4+3 = 11.
		release(grid,16*3+2,16*2+2);
		assertEquals(11,grid.getSelected());
		// Column 4 lies past the end of a 4-wide row and row 4 lies past the last button, so
		// neither changes the selection.
		release(grid,16*4+2,2);
		assertEquals(11,grid.getSelected());
		release(grid,2,16*4+2);
		assertEquals(11,grid.getSelected());
		}

	@Test
	void shortLastRowIsSizedAndDrawn() {
		BufferedImage strip=new BufferedImage(256,16,BufferedImage.TYPE_INT_RGB);
		strip.getGraphics().fillRect(16*15,0,16,16);
		GridButton grid=new GridButton(strip,16,16,16,1);
		// At 3 per row, 16 buttons need 6 rows (96 pixels), and the sixteenth button sits alone at
		// the start of the last row.
		grid.setButtonsPerRow(3);
		assertEquals(16*6,grid.getPreferredSize().height);
		BufferedImage shown=new BufferedImage(48,96,BufferedImage.TYPE_INT_RGB);
		grid.paint(shown.getGraphics());
		// The white-filled sixteenth cell must show up at the center of that last row's first
		// button.
		assertEquals(0xffffff,shown.getRGB(8,16*5+8)&0xffffff);
		}
}
