/*
 * Draws a grid of equally sized image tiles cut from one strip image and lets the user pick one by
 * releasing the mouse over it, outlining the picked cell in the selection color. The five-argument
 * constructor makes each button exactly one tile and lays the buttons out in the same columns as
 * the strip. paint copies each tile by its index from the strip into its on-screen cell, and
 * mouseReleased turns a pixel position back into that same index. setSelected and getSelected
 * expose the index to other code.
 */
package com.sylatix.util.conset;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class GridButton extends Canvas
		implements MouseListener {
	private Image _imagestrip;
	private Dimension _imageSize;
	private Dimension _imageLayoutSize;
	private Dimension _buttonSize;
	private Color _backColor;
	private Color _selectedColor;
	private int _buttonsPerRow;
	private int _numButtons;
	private int _selected;

	/**
	 * Registering itself as listener lets the canvas handle its own mouse releases.
	 */
	public GridButton() {
		_imagestrip = null;
		_imageSize = new Dimension(1, 1);
		_imageLayoutSize = new Dimension(1, 1);
		_buttonSize = new Dimension(1, 1);
		_backColor = Color.white;
		_selectedColor = Color.red;
		_buttonsPerRow = 1;
		_numButtons = 1;
		_selected = 0;
		addMouseListener(this);
	}

	public GridButton(Image strip, int twidth, int theight, int gwidth, int gheight) {
		this();
		_imagestrip = strip;
		_imageSize.setSize(twidth, theight);
		_buttonSize.setSize(twidth, theight);
		_imageLayoutSize.setSize(gwidth, gheight);
		// Buttons per row starts equal to the strip's column count, so on-screen and strip layouts
		// match until setButtonsPerRow changes it.
		_buttonsPerRow = gwidth;
		_numButtons = gwidth * gheight;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(_backColor);
		g.fillRect(0, 0, getWidth(), getHeight());

		// Ceiling division: 10 buttons at 4 per row gives (10 + 3) / 4 = 3 rows, the last one
		// partial.
		int numRows = (_numButtons + _buttonsPerRow - 1) / _buttonsPerRow;
		int sx = 0;
		int sy = 0;
		// Centers the tile inside a larger button: a 40-pixel button with a 32-pixel tile gives a
		// 4-pixel margin.
		int basedx = (_buttonSize.width - _imageSize.width) / 2;
		int dx = basedx;
		int basedy = (_buttonSize.height - _imageSize.height) / 2;
		int dy = basedy;

		int id = 0;
		for (int cntrY = 0; cntrY < numRows; ++cntrY) {
			for (int cntrX = 0; (cntrX < _buttonsPerRow) && (id < _numButtons); ++cntrX) {
				// The source cell uses the strip's column count, not buttons per row, so an
				// 8-column strip read at id 10 gives sx = 2 tile widths and sy = 1 tile height.
				sx = (id % _imageLayoutSize.width) * _imageSize.width;
				sy = (id / _imageLayoutSize.width) * _imageSize.height;
				g.drawImage(_imagestrip, dx, dy, dx + _imageSize.width, dy + _imageSize.height, sx, sy,
						sx + _imageSize.width, sy + _imageSize.height, this);
				++id;
				dx += _buttonSize.width;
			}

			dx = basedx;
			dy += _buttonSize.height;
		}

		g.setColor(_selectedColor);
		// The outline uses the same cell arithmetic and centering as the tiles, one pixel outside
		// the tile on every side.
		sx = ((_selected % _buttonsPerRow) * _buttonSize.width) + basedx;
		sy = ((_selected / _buttonsPerRow) * _buttonSize.height) + basedy;
		g.drawRect(sx - 1, sy - 1, _imageSize.width + 2, _imageSize.height + 2);
	}

	@Override
	public Dimension getPreferredSize() {
		System.out.println("BPR = " + _buttonsPerRow);
		System.out.println("ButtonSize = " + _buttonSize.width);
		return new Dimension((_buttonsPerRow * _buttonSize.width),
						(((_numButtons + _buttonsPerRow - 1) / _buttonsPerRow) * _buttonSize.height));
	}

	public void setImage(Image image, int tw, int th, int cols, int rows) {
		_imagestrip = image;
		_imageSize.setSize(tw, th);
		_imageLayoutSize.setSize(cols, rows);
	}

	public void setButtonSize(int w, int h) {
		_buttonSize.setSize(w, h);
	}

	/**
	 * Only this field is used when paint clears the canvas.
	 */
	@Override
	public void setBackground(Color c) {
		_backColor = c;
	}

	public void setSelectedColor(Color c) {
		_selectedColor = c;
	}

	public void setButtonsPerRow(int bpr) {
		_buttonsPerRow = bpr;
	}

	public void setSelected(int index) {
		_selected = index;
		repaint();
	}

	public int getSelected() {
		return _selected;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		// Integer division picks the cell: with 32-pixel buttons, x = 70 falls in column 2.
		int rx = x / _buttonSize.width;
		int ry = y / _buttonSize.height;
		System.out.println("DEBUG: gridbutton mouse clicked at " + x + "," + y);
		// Clicks right of the last column or past the final button of a partial row leave the
		// selection unchanged.
		if ((rx < _buttonsPerRow) && (((ry * _buttonsPerRow) + rx) < _numButtons)) {
			_selected = (ry * _buttonsPerRow) + rx;
			repaint();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
