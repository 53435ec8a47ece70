/*
 * Fills a Layout-managed panel with a viewer, both scrollbars, two 64-pixel canvases and an info
 * label, then checks where the info label lands. The panel reports insets of 25, 4, 6 and 4, so
 * the label must start at x=4, sit below the horizontal bar and end 6 pixels above the bottom, at
 * 569 out of 575.
 */
package com.sylatix.cq1.cqcs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;

import org.junit.jupiter.api.Test;

class LayoutTest {
	@Test
	void infoSitsInsideTheInsetsBelowTheHorizontalBar() {
		Panel p=new Panel() {
			public Insets getInsets() {
				return new Insets(25,4,6,4);
				}
			};
		p.setLayout(new Layout());
		p.add(Layout.VIEWER,new Canvas());
		Scrollbar hbar=new Scrollbar(Scrollbar.HORIZONTAL);
		p.add(Layout.VIEWER_HBAR,hbar);
		p.add(Layout.VIEWER_VBAR,new Scrollbar(Scrollbar.VERTICAL));
		for (String slot:new String[] {Layout.MODE,Layout.TILE}) {
			Component c=new Canvas();
			c.setPreferredSize(new Dimension(64,64));
			p.add(slot,c);
			}
		Label info=new Label("Info");
		p.add(Layout.INFO,info);
		p.setSize(529,575);
		p.doLayout();
		Rectangle b=info.getBounds();
		assertEquals(4,b.x);
		assertTrue(b.y>=hbar.getY()+hbar.getHeight());
		assertEquals(575-6,b.y+b.height);
		}
}
