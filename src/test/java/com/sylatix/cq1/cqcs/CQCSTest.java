/*
 * Drives a CQCS window by sending synthetic AWT events straight to its menu items, mouse targets
 * and scrollbars, then checks the map, the viewer position, the scrollbar range and the info
 * label. Each test gets a new window from create, which waits for the event queue to drain, and
 * dispose closes that window afterwards. The helpers choose, mouse and scroll turn a label, a
 * pixel or a bar value into the matching event. The About test calls choose on its own thread
 * because showing a modal dialog does not return until the dialog is closed.
 */
package com.sylatix.cq1.cqcs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CQCSTest {
	CQCS _cqcs;

	@BeforeEach
	void create() throws Exception {
		_cqcs=new CQCS();
		// The empty task returns only after every event already queued during construction has
		// run, so tests start on a settled window.
		EventQueue.invokeAndWait(() -> {});
		}

	@AfterEach
	void dispose() {
		_cqcs.dispose();
		}

	/** Chooses a menu item by its label, as the menu bar does. */
	void choose(String label) {
		// Menus are searched in menu-bar order and the first item with the label wins; with no
		// match the test fails instead of silently doing nothing.
		for (int m=0;m<_cqcs.getMenuBar().getMenuCount();m++) {
			MenuItem mi=find(_cqcs.getMenuBar().getMenu(m),label);
			if (mi!=null) {
				mi.dispatchEvent(new ActionEvent(mi,ActionEvent.ACTION_PERFORMED,label));
				return;
				}
			}
		fail("no menu item "+label);
		}

	MenuItem find(Menu m,String label) {
		for (int i=0;i<m.getItemCount();i++) {
			MenuItem mi=m.getItem(i);
			// A submenu is searched recursively, and a miss there sets mi to null so the loop
			// moves on to the next item.
			if (mi instanceof Menu) mi=find((Menu)mi,label);
			if (mi!=null && label.equals(mi.getLabel())) return mi;
			}
		return null;
		}

	void mouse(Component c,int id,int x,int y) {
		// The event is a single left-button click with no modifiers and a zero timestamp.
		c.dispatchEvent(new MouseEvent(c,id,0,0,x,y,1,false,MouseEvent.BUTTON1));
		}

	void scroll(Scrollbar bar,int value) {
		bar.setValue(value);
		// The event carries getValue rather than the requested value, so a value such as
		// Integer.MAX_VALUE arrives already clamped by the Scrollbar.
		bar.dispatchEvent(new AdjustmentEvent(bar,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,bar.getValue()));
		}

	@Test
	void newMapTakesSizeClearsAndResetsView() {
		// The painted tile and the scrolled view must both be undone by choosing a new map size.
		_cqcs._map.setTile(3,3,5);
		scroll(_cqcs._hbar,2);
		choose("Small (16x16)");
		assertEquals(16,_cqcs._map.getWidth());
		assertEquals(16,_cqcs._map.getHeight());
		assertEquals(0,_cqcs._map.getTile(3,3));
		assertEquals(0,_cqcs._mapviewer.getPosition().x);
		assertEquals(16,_cqcs._hbar.getMaximum());
		}

	@Test
	void pressAndDragPaintTheChosenTile() {
		choose("Large (64x64)");
		// A release at pixel (33,17) falls in the second row of the 16-pixel grid and picks the
		// tile that the asserts below expect, 6.
		mouse(_cqcs._tileGrid,MouseEvent.MOUSE_RELEASED,16*2+1,16+1);
		// With the view scrolled one column, x=1 hits map column 1 and x=33 hits map column 3;
		// column 2 stays 0, so a drag paints only the tiles under its events.
		scroll(_cqcs._hbar,1);
		mouse(_cqcs._mapviewer,MouseEvent.MOUSE_PRESSED,1,16+1);
		mouse(_cqcs._mapviewer,MouseEvent.MOUSE_DRAGGED,16*2+1,16+1);
		assertEquals(6,_cqcs._map.getTile(1,1));
		assertEquals(6,_cqcs._map.getTile(3,1));
		assertEquals(0,_cqcs._map.getTile(2,1));
		assertEquals(0,_cqcs._map.getTile(0,1));
		}

	@Test
	void saveAndOpenKeepTheMap(@TempDir Path dir) throws Exception {
		choose("Small (16x16)");
		// This puts 64 numbered tiles on rows 0, 3, 6 and 9, so the last one is 63 at (15,9) and
		// row 1 stays empty.
		for (int t=0;t<64;t++) _cqcs._map.setTile(t%16,t/16*3,t);
		String fname=dir.resolve("map.cq1").toString();
		_cqcs.doSave(fname);
		// Switching to the large map before loading shows that the loaded width comes from the
		// file.
		choose("Large (64x64)");
		_cqcs.doLoad(fname);
		assertEquals(16,_cqcs._map.getWidth());
		for (int t=0;t<64;t++) assertEquals(t,_cqcs._map.getTile(t%16,t/16*3));
		assertEquals(0,_cqcs._map.getTile(0,1));

		// Saving to a directory path must fail and report the failure in the info label.
		_cqcs.doSave(dir.toString());
		assertTrue(_cqcs._info.getText().startsWith("Save failed"));

		File bad=dir.resolve("bad.cq1").toFile();
		// The load is expected to be refused, leaving the 16-wide map and its tile 63 at (15,9)
		// untouched.
		Files.writeString(bad.toPath(),"XX1\n8\n");
		_cqcs.doLoad(bad.getPath());
		assertEquals(16,_cqcs._map.getWidth());
		assertEquals(63,_cqcs._map.getTile(15,9));
		}

	@Test
	void scrollbarsMoveTheViewerAndSetTheInfo() {
		choose("Large (64x64)");
		scroll(_cqcs._hbar,3);
		scroll(_cqcs._vbar,2);
		assertEquals(3,_cqcs._mapviewer.getPosition().x);
		assertEquals(2,_cqcs._mapviewer.getPosition().y);
		assertEquals("Top X = 3, Top Y = 2",_cqcs._info.getText());
		}

	@Test
	void horizontalBarReachesTheLastColumn() throws Exception {
		// A 400-pixel window leaves room for fewer than 32 columns, so the horizontal bar has to
		// scroll; validating and draining the queue lets the new size reach the viewer first.
		_cqcs.setSize(400,_cqcs.getHeight());
		_cqcs.validate();
		EventQueue.invokeAndWait(() -> {});
		int cols=_cqcs._mapviewer.getWidth()/16;
		assertTrue(cols<32);
		assertEquals(cols,_cqcs._hbar.getVisibleAmount());
		scroll(_cqcs._hbar,Integer.MAX_VALUE);
		// At the clamped maximum, the first shown column plus the visible column count must land
		// exactly on the map's right edge, 32.
		assertEquals(32,_cqcs._mapviewer.getPosition().x+cols);
		}

	@Test
	void aboutShowsTheTitleAndOkCloses() throws Exception {
		Thread menu=new Thread(() -> choose("About"));
		menu.start();
		Dialog d=null;
		// The window is polled every 50 ms for up to about 5 seconds until a dialog it owns is
		// showing.
		for (int tries=0;d==null && tries<100;tries++) {
			Thread.sleep(50);
			for (Window w:_cqcs.getOwnedWindows()) {
				if (w instanceof Dialog && w.isShowing()) d=(Dialog)w;
				}
			}
		assertNotNull(d);
		assertEquals("About",d.getTitle());
		assertTrue(d.isModal());
		Label l=null;
		Button ok=null;
		for (Component c:d.getComponents()) {
			if (c instanceof Label) l=(Label)c;
			if (c instanceof Button) ok=(Button)c;
			}
		assertEquals(_cqcs.getTitle(),l.getText());
		ok.dispatchEvent(new ActionEvent(ok,ActionEvent.ACTION_PERFORMED,ok.getLabel()));
		// The menu thread ends only once the OK click closes the modal dialog.
		menu.join(5000);
		assertFalse(menu.isAlive());
		assertFalse(d.isShowing());
		}
}
