/*
 * Holds a vector entry of a layout as three plain strings, an id, a start and an end, all printed
 * by toString.
 */
package com.telvivo.photolib.FreePath.Json;

import java.io.Serializable;

public class JsonVector implements Serializable {

    public static final long serialVersionUID = -8059221884907140574L;

    public String id, start, end;

    public JsonVector() {
    }

    @Override
    public String toString() {
        return new StringBuilder("JsoncllageLayout[ id: ")
            .append(id).append(", start: ").append(start)
            .append(", end: ").append(end).append(" ]").toString();
    }
}
