// Stand-in for TileView's Tile (see com/qozix/tileview/TileView.java): one square of a detail level.
package com.qozix.tileview.tiles;

public class Tile {
    private final int column;
    private final int row;
    private final Object data;

    public Tile(int column, int row, Object data) {
        this.column = column;
        this.row = row;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /** The detail level's pattern, whose two %d are the column and the row. */
    public Object getData() {
        return data;
    }
}
