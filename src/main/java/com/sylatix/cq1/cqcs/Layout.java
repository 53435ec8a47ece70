/*
 * Places the editor's parts in a fixed arrangement: the map viewer at top left with its horizontal
 * bar below and vertical bar to its right, the mode and tile pickers stacked in a right column,
 * and the info label across the bottom. Each component sits in one slot, chosen by the name given
 * when it is added. preferredLayoutSize and layoutContainer both read the slots' preferred sizes,
 * and the viewer takes whatever space the others leave.
 */
package com.sylatix.cq1.cqcs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class Layout implements LayoutManager {
	public static final String VIEWER="VIEWER";
	public static final String VIEWER_HBAR="HBAR";
	public static final String VIEWER_VBAR="VBAR";
	public static final String MODE="MODE";
	public static final String TILE="TILE";
	public static final String INFO="INFO";

	protected Component _viewer=null;
	protected Component _viewerHBar=null;
	protected Component _viewerVBar=null;
	protected Component _mode=null;
	protected Component _tile=null;
	protected Component _info=null;

	public Layout() {
		}

	public void addLayoutComponent(String s,Component obj) {
		// Names are compared ignoring case; a name matching no slot is ignored, and adding to a
		// filled slot replaces the earlier component.
		if (VIEWER.equalsIgnoreCase(s)) _viewer=obj;
		else if (VIEWER_HBAR.equalsIgnoreCase(s)) _viewerHBar=obj;
		else if (VIEWER_VBAR.equalsIgnoreCase(s)) _viewerVBar=obj;
		else if (MODE.equalsIgnoreCase(s)) _mode=obj;
		else if (TILE.equalsIgnoreCase(s)) _tile=obj;
		else if (INFO.equalsIgnoreCase(s)) _info=obj;
		}
	public void removeLayoutComponent(Component c) {
		// Clears only the first slot that holds c.
		if (_viewer==c) _viewer=null;
		else if (_viewerHBar==c) _viewerHBar=null;
		else if (_viewerVBar==c) _viewerVBar=null;
		else if (_mode==c) _mode=null;
		else if (_tile==c) _tile=null;
		else if (_info==c) _info=null;
		}
	public Dimension preferredLayoutSize(Container c) {
		int pwidth=0;
		int pheight=0;
		int cmdW=0;
		int cmdH=0;
		if (_viewer!=null) {
			Dimension d=_viewer.getPreferredSize();
			pwidth+=d.width;
			pheight+=d.height;
			}
		if (_viewerHBar!=null) {
			Dimension d=_viewerHBar.getPreferredSize();
			pheight+=d.height;
			}
		if (_viewerVBar!=null) {
			Dimension d=_viewerVBar.getPreferredSize();
			pwidth+=d.width;
			}
		if (_mode!=null) {
			Dimension d=_mode.getPreferredSize();
			cmdW=d.width;
			cmdH=d.height;
			}
		if (_tile!=null) {
			Dimension d=_tile.getPreferredSize();
			cmdW=Math.max(cmdW,d.width);
			cmdH+=d.height;
			}
		// The right column and its 10 px padding sit beside the viewer.
		pwidth+=cmdW+10;
		// Height is the larger of the viewer column and the right column, then the info label is
		// stacked under both.
		pheight=Math.max(pheight,cmdH); // Pick the highest
		if (_info!=null) {
			Dimension d=_info.getPreferredSize();
			pheight+=d.height;
			}
		Insets i=c.getInsets();
		return new Dimension(i.left+i.right+pwidth,i.top+i.bottom+pheight);
		}
	public Dimension minimumLayoutSize(Container c) {
		// Fixed size, whatever the components are.
		return new Dimension(640,480);
		}
	public void layoutContainer(Container c) {
		Insets i=c.getInsets();
		int maxWidth=c.getWidth()-i.left-i.right;
		int maxHeight=c.getHeight()-i.top-i.bottom;
		int hbHeight=0;
		int vbWidth=0;
		// Starts at 10 for the right column's padding.
		int rightHeight=10;
		int rightWidth=0;
		int infoHeight=0;
		Dimension modeD=null,tileD=null;
		if (_info!=null) {
			infoHeight=_info.getPreferredSize().height;
			}
		if (_mode!=null) {
			modeD=_mode.getPreferredSize();
			rightWidth=modeD.width;
			rightHeight+=modeD.height;
			}
		if (_tile!=null) {
			tileD=_tile.getPreferredSize();
			rightWidth=Math.max(rightWidth,tileD.width);
			rightHeight+=tileD.height;
			}
		// The info label shrinks when it would not fit under the right column; it can reach zero
		// or below if the column alone is taller than the space.
		if (infoHeight+rightHeight>maxHeight) {
			infoHeight=maxHeight-rightHeight;
			}
		if (_viewerHBar!=null) {
			hbHeight=_viewerHBar.getPreferredSize().height;
			}
		if (_viewerVBar!=null) {
			vbWidth=_viewerVBar.getPreferredSize().width;
			}
		// The viewer gets the width left after the vertical bar, right column and 10 px gap, e.g.
		// 800 px with a 16 px bar and a 64 px column gives 710 px, so the bar ends at 726, where
		// rightStart begins.
		int viewerW=maxWidth-vbWidth-rightWidth-10;
		int viewerH=maxHeight-hbHeight-infoHeight;
		int rightStart=maxWidth-rightWidth-10+i.left;


		if (_viewer!=null) _viewer.setBounds(i.left,i.top,viewerW,viewerH);
		if (_viewerHBar!=null) _viewerHBar.setBounds(i.left,viewerH+i.top,viewerW,hbHeight);
		if (_viewerVBar!=null) _viewerVBar.setBounds(i.left+viewerW,i.top,vbWidth,viewerH);
		if (_mode!=null) _mode.setBounds(rightStart,i.top,modeD.width+10,modeD.height+10);
		// The tile picker starts under the mode picker plus its 10 px padding, so this line reads
		// modeD and needs a mode component to be present.
		if (_tile!=null) _tile.setBounds(rightStart,i.top+modeD.height+10,tileD.width+10,tileD.height+10);
		if (_info!=null) _info.setBounds(i.left,i.top+maxHeight-infoHeight,maxWidth,infoHeight);
		

		}
}
