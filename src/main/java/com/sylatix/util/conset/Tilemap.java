/*
 * Stores a rectangular grid of integer tile values in one row-major array. Coordinates outside the
 * grid either wrap around both edges or, without wrapping, read as a configurable out-of-bounds
 * value and drop writes. The region methods all go through getTile and setTile, so they share that
 * edge handling. resize rebuilds the array by reading the old map with wrapping switched off.
 */
package com.sylatix.util.conset;

public class Tilemap {
	protected int[] _levelData;
	protected int _width;
	protected int _height;
	protected int _outOfBoundsTile;
	protected boolean _wrapData;

	public Tilemap() {
		this(1,1);
	}

	public Tilemap(int w, int h) {
		_levelData = new int[w*h];
		_width = w;
		_height = h;
		_outOfBoundsTile = 0;
		_wrapData = false;
		clear(0);
	}

	public synchronized int getTile(int x, int y) {
		int result;
		if ((x >= 0) && (x < _width) && (y >= 0) && (y < _height)) {
			// Row-major: on a width of 10, cell (3, 2) is at offset 23.
			int offset = (y * _width) + x;
			result = _levelData[offset];
		} else if (_wrapData) {
			// Wrap folds coordinates back into the map: on a width of 10, x = 13 reads column 3
			// and x = -1 reads column 9.
			int offset = (Math.floorMod(y, _height) * _width) + Math.floorMod(x, _width);
			result = _levelData[offset];
		} else {
			result = _outOfBoundsTile;
		}
		return result;
	}

	/**
	 * Writes outside the grid are dropped unless wrapping is on.
	 */
	public synchronized void setTile(int x, int y, int value) {
		if ((x >= 0) && (x < _width) && (y >= 0) && (y < _height)) {
			int offset = (y * _width) + x;
			_levelData[offset] = value;
		} else if (_wrapData) {
			int offset = (Math.floorMod(y, _height) * _width) + Math.floorMod(x, _width);
			_levelData[offset] = value;
		}
	}

	public boolean getWrap() {
		return _wrapData;
	}

	public void setWrap(boolean b) {
		_wrapData = b;
	}

	public int getOutOfBoundsTile() {
		return _outOfBoundsTile;
	}

	public void setOutOfBoundsTile(int value) {
		_outOfBoundsTile = value;
	}

	public synchronized void resize(int w, int h) {
		// An unchanged size returns early and keeps the existing array.
		if ((w == _width) && (h == _height)) {
			return;
		}

		int[] newData = new int[w*h];
		// Wrapping is off while copying so cells beyond the old bounds get the out-of-bounds tile
		// instead of repeating the map; growing 2x2 to 3x2 fills column 2 that way.
		boolean currentWrap = _wrapData;
		_wrapData = false;

		int offset = 0;
		for (int cntrY = 0; cntrY < h; ++cntrY) {
			for (int cntrX = 0; cntrX < w; ++cntrX) {
				newData[offset] = getTile(cntrX, cntrY);
				++offset;
			}
		}

		_wrapData = currentWrap;
		_levelData = newData;
		_width = w;
		_height = h;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	/**
	 * Fills every cell, including on construction with 0.
	 */
	public void clear(int value) {
		for (int cntr = 0; cntr < _levelData.length; ++cntr) {
			_levelData[cntr] = value;
		}
	}

	public void clearRegion(int x, int y, int w, int h, int value) {
		for (int cntrX = 0; cntrX < w; ++cntrX) {
			for (int cntrY = 0; cntrY < h; ++cntrY) {
				setTile(x + cntrX, y + cntrY, value);
			}
		}
	}

	/**
	 * Source cells outside this map follow getTile's rules, so they wrap or become the
	 * out-of-bounds tile.
	 */
	public Tilemap copyRegion(int x, int y, int w, int h) {
		Tilemap result = new Tilemap(w, h);
		for (int cntrX = 0; cntrX < w; ++cntrX) {
			for (int cntrY = 0; cntrY < h; ++cntrY) {
				result.setTile(cntrX, cntrY, getTile(x + cntrX, y + cntrY));
			}
		}

		return result;
	}

	/**
	 * The pasted map's own size sets the extent; destination cells past the edge are dropped or
	 * wrapped by setTile.
	 */
	public void pasteRegion(Tilemap paste, int x, int y) {
		int w = paste.getWidth();
		int h = paste.getHeight();
		for (int cntrX = 0; cntrX < w; ++cntrX) {
			for (int cntrY = 0; cntrY < h; ++cntrY) {
				setTile(x + cntrX, y + cntrY, paste.getTile(cntrX, cntrY));
			}
		}
	}
}
