/*
 * Holds one frame of a collage layout: an id and a polygon given as an ordered list of strings,
 * which starts empty and mutable.
 */
package com.telvivo.photolib.FreePath.Json;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class JsonFrame implements Serializable {

    public static final long serialVersionUID = 4423012456828448523L;

    public String id;
    public List<String> polygon = new LinkedList<>();

    public JsonFrame() {
    }

    @Override
    public String toString() {
        return new StringBuilder("JsonFrame[  id: ")
            .append(id).append(", polygon: ")
            .append(polygon.toString()).append(" ]").toString();
    }
}
