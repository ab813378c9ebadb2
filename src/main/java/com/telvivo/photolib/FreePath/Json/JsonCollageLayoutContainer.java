/*
 * Wraps a list of collage layouts as one serializable object; toString calls layoutList.toString
 * directly, so layoutList must be set before printing.
 */
package com.telvivo.photolib.FreePath.Json;

import java.io.Serializable;
import java.util.List;

public class JsonCollageLayoutContainer implements Serializable {

    public static final long serialVersionUID = -1603720791724883365L;

    public List<JsonCollageLayout> layoutList;

    @Override
    public String toString() {
        return new StringBuilder("JsonCllageLayoutContainer[  layoutList: ")
            .append(layoutList.toString())
            .append(" ])").toString();
    }
}
