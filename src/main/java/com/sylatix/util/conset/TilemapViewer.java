/*
 * Paints the visible part of a Tilemap from a scroll position, scaling each tile from the tileset
 * image to a display size, then lets each registered Overlay draw on top. Tile values index the
 * tileset left to right, then top to bottom. Each paint records the visible tile rectangle in
 * _tileArea and passes it, with the display size, to every overlay. Without a map or image the
 * canvas is filled black, but overlays still run.
 */
package com.sylatix.util.conset;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class TilemapViewer extends Canvas {
	protected Image _tilesetImage = null;
	protected Dimension _tileSize = new Dimension(1, 1);
	protected Dimension _displaySize = new Dimension(1, 1);

	protected Tilemap _tilemap = null;
	protected Point _position = new Point(0, 0);
	/**
	 * Set in paint to the visible columns and rows, in tile units.
	 */
	protected Rectangle _tileArea = new Rectangle();
	/**
	 * Holds Overlay objects, cast back when painting.
	 */
	protected Vector _overlays = new Vector(2,2);
	protected boolean _showGrid = false;

	public TilemapViewer() {
	}

	public TilemapViewer(Tilemap map, Image image, int tileWidth, int tileHeight) {
		this();
		_tilemap = map;
		setImage(image, tileWidth, tileHeight);
	}

	@Override
	public void paint(Graphics g) {
		if ((_tilemap != null) && (_tilesetImage != null)) {
			// Limited by both the map columns left after the position and whole cells that fit:
			// map width 50, position 45, 320 pixels of 16-pixel cells gives min(5, 20) = 5.
			int cols = Math.min(_tilemap.getWidth() - _position.x, getWidth() / _displaySize.width);
			int rows = Math.min(_tilemap.getHeight() - _position.y, getHeight() / _displaySize.height);
			// At least 1 keeps the modulus below from dividing by zero while the image width is
			// unknown; a 128-pixel image of 16-pixel tiles gives 8, so tile 10 is read at sx = 32,
			// sy = 16.
			int tilesperrow = Math.max(1, _tilesetImage.getWidth(this) / _tileSize.width);
			_tileArea.setBounds(_position.x, _position.y, cols, rows);

			g.setColor(Color.cyan);
			for (int cntrX = 0; cntrX < cols; ++cntrX) {
				for (int cntrY = 0; cntrY < rows; ++cntrY) {
					int tile = _tilemap.getTile(cntrX + _position.x, cntrY + _position.y);

					int dx = cntrX * _displaySize.width;
					int dy = cntrY * _displaySize.height;
					int sx = (tile % tilesperrow) * _tileSize.width;
					int sy = (tile / tilesperrow) * _tileSize.height;
					// Transparent tile pixels show black.
					g.drawImage(_tilesetImage,
								dx, dy, dx + _displaySize.width, dy + _displaySize.height,
								sx, sy, sx + _tileSize.width, sy + _tileSize.height,
								Color.black, this);

					// Grid lines use the cyan set before the loop.
					if (_showGrid) {
						g.drawRect(dx, dy, _displaySize.width, _displaySize.height);
					}
				}
			}
		} else {
			g.setColor(Color.black);
			g.fillRect(0, 0, getWidth(), getHeight());

		}

		// Overlays draw after the tiles, in the order they were added.
		if (_overlays.size() > 0) {
			for (int cntr = 0; cntr < _overlays.size(); ++cntr) {
				Overlay temp = (Overlay) _overlays.elementAt(cntr);
				temp.renderOveray(g, this, _tileArea, _displaySize);
			}
		}
	}

	/**
	 * Sized to show the whole map at display size.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (_tilemap == null) {
			return new Dimension(1, 1);
		}

		return new Dimension((_displaySize.width * _tilemap.getWidth()),
							 (_displaySize.height * _tilemap.getHeight()));
	}

	public void setTilemap(Tilemap map) {
		_tilemap = map;
	}

	public void setImage(Image image, int tilewidth, int tileheight) {
		_tilesetImage = image;
		_tileSize.setSize(tilewidth, tileheight);
		// Display size is reset to the tile size, so setTileDisplaySize must be called after
		// setImage to scale.
		_displaySize.setSize(tilewidth, tileheight);
	}

	public void setTileDisplaySize(int width, int height) {
		_displaySize.setSize(width, height);
	}

	/**
	 * Returns the field itself, so changing it changes how tiles are painted.
	 */
	public Dimension getTileDisplaySize() {
		return _displaySize;
	}

	/**
	 * Copying the coordinates keeps later changes to the caller's point from moving the view.
	 */
	public void setPosition(Point point) {
		_position.setLocation(point.x, point.y);
	}

	/**
	 * Returns the field itself; changes to it scroll the view on the next paint.
	 */
	public Point getPosition() {
		return _position;
	}

	public void setGrid(boolean b) {
		_showGrid = b;
	}

	public boolean isGridShowing() {
		return _showGrid;
	}

	public void addOverlay(Overlay overlay) {
		_overlays.addElement(overlay);
	}

	public void removeOverlay(Overlay overlay) {
		_overlays.removeElement(overlay);
	}
}
