/*
 * Holds one layout point with an id, x and y coordinates, a scalar, and string references named
 * vector and crossVector.
 */
package com.telvivo.photolib.FreePath.Json;

import java.io.Serializable;

public class JsonPoint implements Serializable {

    public static final long serialVersionUID = -7506495948253272300L;

    public String id;
    public float x, y;
    public String movable, crossVector;
    public float scalar;
    public String vector;

    public JsonPoint() {
    }

    public boolean isMovable() {
        // Only a movable value of NO, in any letter case, marks the point fixed; null or any other
        // text counts as movable.
        return !"NO".equalsIgnoreCase(movable);
    }

    @Override
    public String toString() {
        return new StringBuilder("JsonPoint[  id: ")
            .append(id).append(" x:").append(x).append(" y:").append(y)
            .append(" movable:").append(movable).append(" crossVector:").append(crossVector)
            .append(" scalar:").append(scalar).append(" vector:")
            .append(vector).append(" ]").toString();
    }
}
