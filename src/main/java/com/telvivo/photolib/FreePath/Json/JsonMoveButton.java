/*
 * Describes a draggable button in a layout: its id, the axis it slides along, and two string
 * lists, displayPoints and moveWith, both starting empty and mutable.
 */
package com.telvivo.photolib.FreePath.Json;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class JsonMoveButton implements Serializable {

    public static final long serialVersionUID = 1279980138321348773L;

    public String id;
    /**
     * Defaults to UP_DOWN; toString calls direction.toString, so this field must not be null when
     * printing.
     */
    public Direction direction = Direction.UP_DOWN;
    public List<String> displayPoints = new LinkedList<>();
    public List<String> moveWith = new LinkedList<>();

    public JsonMoveButton() {
    }

    @Override
    public String toString() {
        return new StringBuilder("JsonMoveButton[  id: ")
            .append(id).append(", direction: ")
            .append(direction.toString()).append(", displayPoints: ")
            .append(displayPoints.toString()).append(", moveWith: ")
            .append(moveWith.toString()).append(" ]").toString();
    }
}
