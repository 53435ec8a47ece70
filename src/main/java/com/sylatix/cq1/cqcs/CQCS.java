/*
 * Runs an AWT map editor window: a scrollable tile map view, a mode picker and a tile palette on
 * the right, and an info label below, all placed by Layout. Menu items and window events come back
 * into actionPerformed and processEvent. The scroll bars set the viewer's top-left tile through
 * adjustmentValueChanged. Mouse presses and drags paint the selected palette tile into the shared
 * Tilemap while mode 0 is chosen. Maps stay square; doSave writes a "CQ1" header, the side length
 * and one line of table characters per row, and doLoad reads that back by first rebuilding the map
 * through menu_FileNew.
 */
package com.sylatix.cq1.cqcs;

import com.sylatix.util.conset.GridButton;
import com.sylatix.util.conset.Tilemap;
import com.sylatix.util.conset.TilemapViewer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CQCS extends Frame implements ActionListener,AdjustmentListener,MouseListener,MouseMotionListener {
	private static final String FILE_NEW="New Map";
	private static final String NEW_16="Small (16x16)";
	private static final String NEW_32="Medium (32x32)";
	private static final String NEW_64="Large (64x64)";
	private static final String NEW_128="Huge (128x128)";

	private static final String HELP_ABOUT="About";

        /**
         * Tile codes for the map file: tile index n is written as the character at position n, and
         * loading maps a character back through indexOf, so the order of this string is the file
         * format and any character missing from it loads as -1.
         */
        private static String BASE64ENC="-+abcdefghijklmnopqrstuHIJKLMNOPQRSTUvwxyz13VWXYZ57ABCDEFG8624@*";
        
	TilemapViewer	_mapviewer;
	GridButton	_modeGrid;
	GridButton	_tileGrid;
	Image		_tileImage;
	Image		_modeImage;
	Tilemap		_map;
	Scrollbar	_vbar,_hbar;
	Label		_info;
	
	/**
	 * fdSave is kept after a save so Save can reuse its directory and file name; menu_FileNew
	 * clears it, so the next Save asks for a name again.
	 */
	FileDialog	fdSave;
	FileDialog	fdOpen;

	Layout 		_layout;
	
	
	public CQCS() {
		super();

		this.initMenus();

		this.setTitle("Coffee Quest construction Set");
		this.setResizable(true);
		
		this.initLayout();
		// Component events must be enabled here for processEvent to see COMPONENT_RESIZED and
		// resize the scroll bar thumbs.
		this.enableEvents(AWTEvent.COMPONENT_EVENT_MASK|AWTEvent.KEY_EVENT_MASK|AWTEvent.WINDOW_EVENT_MASK|AWTEvent.ACTION_EVENT_MASK);
		this.pack();
		}

	private void initLayout() {
		Toolkit tk;
		
		tk=Toolkit.getDefaultToolkit();
		_tileImage=tk.getImage("cqtiles.gif");
		_modeImage=tk.getImage("cqcs.gif");
		// The starting map is 32x32, the same as the Medium menu size.
		_map=new Tilemap(32,32);
		_map.clear(0);
		_modeGrid=new GridButton(_modeImage,64,64,1,1);
		_modeGrid.setButtonsPerRow(1);
		_tileGrid=new GridButton(_tileImage,16,16,16,1);
		_tileGrid.setButtonsPerRow(4);
		_mapviewer=new TilemapViewer(_map,_tileImage,16,16);
		_mapviewer.addMouseListener(this);
		_mapviewer.addMouseMotionListener(this);
		_layout=new Layout();
		// scroll bars...
		_hbar=new Scrollbar(Scrollbar.HORIZONTAL,0,1,0,_map.getWidth());
		_hbar.addAdjustmentListener(this);
		// Each scroll bar value is a tile offset from 0 up to the map side length, not a pixel
		// offset; the visible amount of 1 is replaced by the real view size on resize or New.
		_vbar=new Scrollbar(Scrollbar.VERTICAL,0,1,0,_map.getHeight());
		_vbar.addAdjustmentListener(this);

		_info=new Label("Info");
		
		// The string keys passed to add below must match Layout's slot names, or the component is
		// added but never placed.
		this.setLayout(_layout);

		// Add the components
		this.add(Layout.VIEWER,_mapviewer);
		this.add(Layout.VIEWER_HBAR,_hbar);
		this.add(Layout.VIEWER_VBAR,_vbar);
		this.add(Layout.MODE,_modeGrid);
		this.add(Layout.TILE,_tileGrid);
		this.add(Layout.INFO,_info);
		
		}
	
	private void initMenus() {
		MenuBar mb;
		Menu m;
		Menu mn;
		MenuItem mi;

		mb=new MenuBar();
		
		// File Menu
		m=new Menu("File");
			mn=new Menu(FILE_NEW);
			mi=new MenuItem(NEW_16);
			mi.addActionListener(this);
			mn.add(mi);
			mi=new MenuItem(NEW_32);
			mi.addActionListener(this);
			mn.add(mi);
			mi=new MenuItem(NEW_64);
			mi.addActionListener(this);
			mn.add(mi);
			mi=new MenuItem(NEW_128);
			mi.addActionListener(this);
			mn.add(mi);
			m.add(mn);
			mi=new MenuItem("Open...");
			mi.addActionListener(this);
			m.add(mi);
			mi=new MenuItem("Save");
			mi.addActionListener(this);
			m.add(mi);
			mi=new MenuItem("Save As...");
			mi.addActionListener(this);
			m.add(mi);
			mi=new MenuItem("-");
			m.add(mi);
			mi=new MenuItem("Quit");
			mi.addActionListener(this);
			m.add(mi);
			mb.add(m);
		m=new Menu("Help");
			mi=new MenuItem(HELP_ABOUT);
			mi.addActionListener(this);
			m.add(mi);
			mb.add(m);
		this.setMenuBar(mb);
		}

	private void menu_FileNew(int size) {
		System.out.println("File->new called");
		// Resizes the map to a square and clears it to tile 0; doLoad relies on this to size the
		// map before filling it.
		_map.resize(size,size);
		_map.clear(0);
		Dimension ds=_mapviewer.getTileDisplaySize();
		Dimension cs=_mapviewer.getSize();
		_vbar.setMaximum(size);
		_hbar.setMaximum(size);
		_mapviewer.setPosition(new Point(0,0));
		_vbar.setValue(0);
		_hbar.setValue(0);
		// The thumb covers as many tiles as fit in the viewer, e.g. a 320 px tall viewer with 16
		// px tiles shows 20 rows; Math.max keeps a zero tile size from dividing by zero.
		_vbar.setVisibleAmount(cs.height/Math.max(1,ds.height));
		_hbar.setVisibleAmount(cs.width/Math.max(1,ds.width));
		repaint();
		_mapviewer.repaint();
		fdSave=null;
		}

	private void menu_FileOpen() {
		System.out.println("File->Open");
		if (fdOpen==null) {
			fdOpen=new FileDialog(this,"Open Map",FileDialog.LOAD);
			}
		// The file dialog is modal, so show returns only after the user picks or cancels; a null
		// file name means cancelled.
		fdOpen.show();
		if (fdOpen.getFile()!=null) {
			System.out.println("load file: "+fdOpen.getDirectory()+fdOpen.getFile());
			doLoad(fdOpen.getDirectory()+fdOpen.getFile());
			}
		}

		
	private void menu_FileSave() {
		if (fdSave==null) {
			menu_FileSaveAs();
			return;
			}

		// A dialog that was opened but cancelled holds no file name, so Save falls back to Save
		// As.
		if (fdSave.getFile()==null) {
			menu_FileSaveAs();
			return;
			}
		System.out.println("Save file: "+fdSave.getDirectory()+fdSave.getFile());
		doSave(fdSave.getDirectory()+fdSave.getFile());
		}

		
	private void menu_FileSaveAs() {
		if (fdSave==null) fdSave=new FileDialog(this,"Save map as",FileDialog.SAVE);

		fdSave.show();
		if (fdSave.getFile()!=null) {
			System.out.println("Save file as: "+fdSave.getDirectory()+fdSave.getFile());
			doSave(fdSave.getDirectory()+fdSave.getFile());
			}
		}
		
	private void menu_HelpAbout() {
		Dialog d=new Dialog(this,HELP_ABOUT,true);
		Button ok=new Button("OK");
		// The dialog is modal, so d.show below blocks until this OK handler disposes it.
		ok.addActionListener(e -> d.dispose());
		d.add(BorderLayout.CENTER,new Label(getTitle(),Label.CENTER));
		d.add(BorderLayout.SOUTH,ok);
		d.pack();
		d.show();
		}
		
	public void actionPerformed(ActionEvent e) {
		// Commands are matched by menu label text, so renaming a menu item must be mirrored here.
		String sID=e.getActionCommand();
		if (sID.equals(NEW_16)) {
			menu_FileNew(16);
			}
		else if (sID.equals(NEW_32)) {
			menu_FileNew(32);
			}
		else if (sID.equals(NEW_64)) {
			menu_FileNew(64);
			}
		else if (sID.equals(NEW_128)) {
			menu_FileNew(128);
			}
		else if (sID.equals("Open...")) {
			menu_FileOpen();
			}
		else if (sID.equals("Save")) {
			menu_FileSave();
			}
		else if (sID.equals("Save As...")) {
			menu_FileSaveAs();
			}
		else if (sID.equals("Quit")) {
			this.setVisible(false);
			this.dispose();
			System.exit(0);
			}
		else if (sID.equals(HELP_ABOUT)) {
			menu_HelpAbout();
			}
		}
		
	protected void processEvent(AWTEvent e) {
		// Event.WINDOW_DESTROY has the same id as the window-closing event, so closing the window
		// quits the program.
		if (e.getID()==Event.WINDOW_DESTROY) {
			this.setVisible(false);
			this.dispose();
			System.exit(0);
			}
		else if (e.getID()==ComponentEvent.COMPONENT_RESIZED) {
			Dimension ds=_mapviewer.getTileDisplaySize();
			Dimension cs=_mapviewer.getSize();
			_vbar.setVisibleAmount(cs.height/Math.max(1,ds.height));
			_hbar.setVisibleAmount(cs.width/Math.max(1,ds.width));
			System.out.println("Window resized");
			}
		// Every event still goes to the superclass so normal listeners keep working.
		super.processEvent(e);
		}
		
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Both bars are read on any change, so moving either one updates both axes of the viewer
		// position.
		int topx=_hbar.getValue();
		int topy=_vbar.getValue();
		_mapviewer.setPosition(new Point(topx,topy));
		_info.setText("Top X = "+topx+", Top Y = "+topy);
		repaint();
		_mapviewer.repaint();
		}
		
	public void mouseClicked(MouseEvent e) {
		}
	public void mousePressed(MouseEvent e) {
		// Converts the pixel to a map cell by dividing by the tile size and adding the scroll
		// offset, e.g. x=40 with 16 px tiles and a left column of 5 lands on column 2+5=7.
		Point p=_mapviewer.getPosition();
		// where clicked in the map?
		int x=e.getX()/_mapviewer.getTileDisplaySize().width+p.x;
		int y=e.getY()/_mapviewer.getTileDisplaySize().height+p.y;
		// mode 0 places the selected tile
		if (_modeGrid.getSelected()==0) _map.setTile(x,y,_tileGrid.getSelected());
		_mapviewer.repaint();		
		}
		
	public void mouseReleased(MouseEvent e) {
		}
	public void mouseEntered(MouseEvent e) {
		}
	public void mouseExited(MouseEvent e) {
		}


	public void mouseDragged(MouseEvent e) {
		Point p=_mapviewer.getPosition();
		// where clicked in the map?
		int x=e.getX()/_mapviewer.getTileDisplaySize().width+p.x;
		int y=e.getY()/_mapviewer.getTileDisplaySize().height+p.y;
		// Skips the write and repaint while the drag stays over a cell that already holds the
		// selected tile.
		if (_map.getTile(x,y)!=_tileGrid.getSelected()) {
			// mode 0 places the selected tile
			if (_modeGrid.getSelected()==0) _map.setTile(x,y,_tileGrid.getSelected());
			_mapviewer.repaint();
			}
		}

		
	public void mouseMoved(MouseEvent e) {
		}

	public void doSave(String fname) {
		// try-with-resources closes the writer even if a write fails.
		try (FileWriter fos=new FileWriter(fname)) {
			fos.write("CQ1\n");
			// Only the width is stored, since maps made by menu_FileNew are always square.
			int msize=_map.getWidth();
	                fos.write(msize+"\n");
			for (int cntrY=0;cntrY<msize;cntrY++) {
		 	 for (int cntrX=0;cntrX<msize;cntrX++) {
				// Writes one table character per cell, row by row, with a newline after each row.
				fos.write(BASE64ENC.charAt(_map.getTile(cntrX,cntrY)));
		         }
			 fos.write("\n");
				}
			fos.flush();
			System.out.println("File should have been writen");
			_info.setText("Saved "+fname);
		} catch (IOException e) { System.out.println("IO Error"); _info.setText("Save failed: "+e.getMessage()); }
        
		

	}


	public void doLoad(String fname) {
		try (BufferedReader fis=new BufferedReader(new FileReader(fname))) {
			String s=fis.readLine();
			// Any first line containing "CQ1" is accepted; an empty file gives a null line, and
			// the resulting exception is caught below as a load failure.
			if (s.indexOf("CQ1")>=0) {
				int msize=Integer.parseInt(fis.readLine());
				// menu_FileNew resizes, clears, resets scrolling and forgets the save target
				// before the rows are filled.
				menu_FileNew(msize);
				for (int cntrY=0;cntrY<msize;cntrY++) {
					s=fis.readLine();
					for(int cntrX=0;cntrX<msize;cntrX++) {
					        // Each row line needs at least msize characters; a short or missing
					        // line throws and is reported as a load failure, leaving the rows read
					        // so far in the map.
					        _map.setTile(cntrX,cntrY,BASE64ENC.indexOf(s.charAt(cntrX)));
						}
		                        }
				_info.setText("Loaded "+fname);
				}
		                
			_mapviewer.repaint();
		} catch (IOException|RuntimeException e) { System.out.println("IO Error"); _info.setText("Load failed: "+e.getMessage()); }
        
		
		}


	public static void main(String[] args) {
		CQCS mainFrame=new CQCS();
		mainFrame.show();
		}

}
