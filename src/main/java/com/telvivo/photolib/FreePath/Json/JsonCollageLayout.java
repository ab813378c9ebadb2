/*
 * Describes one collage layout as serializable data made of points, vectors, polygon frames and
 * move buttons, alongside a layout id. Each list starts as the shared empty list, which throws on
 * any add, so buildList must run before the lists are filled.
 */
package com.telvivo.photolib.FreePath.Json;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JsonCollageLayout implements Serializable {

    public static final long serialVersionUID = 6105304537151791840L;

    public String id;
    public List<JsonPoint> points = Collections.emptyList();
    public List<JsonFrame> frames = Collections.emptyList();
    public List<JsonMoveButton> moveButtons = Collections.emptyList();
    public List<JsonVector> vectors = Collections.emptyList();

    public JsonCollageLayout() {
    }

    /**
     * Swaps every list for a fresh mutable LinkedList, so any earlier contents are dropped rather
     * than kept.
     */
    public void buildList() {
        points = new LinkedList<>();
        vectors = new LinkedList<>();
        frames = new LinkedList<>();
        moveButtons = new LinkedList<>();
    }

    @Override
    public String toString() {
        return "" + new StringBuilder("JsoncllageLayout[ id: ")
            .append(id).append(", points: ").append(points.toString())
            .append(", frames: ").append(frames.toString())
            .append(", moveButtons: ").append(moveButtons.toString())
            .append(", vectors: ").append(vectors.toString()).append(" ]");
    }
}
