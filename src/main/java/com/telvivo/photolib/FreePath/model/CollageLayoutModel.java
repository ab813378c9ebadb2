/*
 * Gathers a named collage layout's runtime pieces: lists of edge handles, cell handles and layout
 * cells, an edge list, and a key-to-edge-handle map.
 */
package com.telvivo.photolib.FreePath.model;

import app.collage.core.free.layout.LayoutEdge;
import app.collage.core.free.layout.LayoutCell;
import app.collage.core.free.layout.EdgeHandle;
import app.collage.core.free.layout.CellHandle;

import java.util.ArrayList;
import java.util.HashMap;

public class CollageLayoutModel {
    public HashMap<String, EdgeHandle> cellsByKey = new HashMap<>();
    public ArrayList<LayoutEdge> overlays;

    public ArrayList<EdgeHandle> cells;
    public ArrayList<CellHandle> handles;
    public ArrayList<LayoutCell> lines;
    public String name;

    /**
     * The type argument is not kept, and overlays is left null.
     */
    public CollageLayoutModel(CollageLayoutType type, String name) {
        this.name = name;
        cells = new ArrayList<>();
        handles = new ArrayList<>();
        lines = new ArrayList<>();
    }

    public int count() {
        // Counts the entries in lines, not in cells or handles.
        return lines.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Appends each value of cellsByKey followed by a comma and space; an empty map yields an
        // empty string.
        for (EdgeHandle cell : cellsByKey.values()) {
            sb.append(cell.toString() + ", ");
        }
        return sb.toString();
    }

    public enum CollageLayoutType {
        FREE, GRID
    }
}
