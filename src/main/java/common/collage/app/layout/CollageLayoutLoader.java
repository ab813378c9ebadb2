package common.collage.app.layout;

import android.content.Context;

import app.collage.core.free.layout.CellHandle;
import app.collage.core.free.layout.EdgeHandle;
import app.collage.core.free.layout.LayoutCell;
import app.collage.core.free.layout.LayoutEdge;

import com.google.gson.Gson;
import com.telvivo.photolib.FreePath.Json.JsonCollageLayout;
import com.telvivo.photolib.FreePath.Json.JsonCollageLayoutContainer;
import com.telvivo.photolib.FreePath.Json.JsonFrame;
import com.telvivo.photolib.FreePath.Json.JsonMoveButton;
import com.telvivo.photolib.FreePath.Json.JsonPoint;
import com.telvivo.photolib.FreePath.Json.JsonVector;
import com.telvivo.photolib.FreePath.model.CollageLayoutModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the free-path collage layouts from the JSON asset (a JsonCollageLayoutContainer) and turns
 * each JsonCollageLayout into a CollageLayoutModel: points become EdgeHandles (kept by id in
 * cellsByKey), vectors CellHandles, frames the photo cells (lines) and move buttons the draggable
 * edges (overlays). A missing asset throws IOException.
 */
public class CollageLayoutLoader {
    public static final String ASSET_NAME = "free_path_layouts.json";

    public ArrayList<CollageLayoutModel> loadLayouts(Context context) throws IOException {
        JsonCollageLayoutContainer container;
        // try-with-resources closes the asset stream even when Gson throws while parsing.
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8")) {
            container = new Gson().fromJson(reader, JsonCollageLayoutContainer.class);
        }
        ArrayList<CollageLayoutModel> models = new ArrayList<>();
        // An empty asset parses to null, and a container without layoutList yields an empty list
        // instead of failing.
        if (container != null && container.layoutList != null) {
            for (JsonCollageLayout layout : container.layoutList) {
                models.add(toModel(layout));
            }
        }
        return models;
    }

    public CollageLayoutModel toModel(JsonCollageLayout layout) {
        // Every list of the layout (points, vectors, frames, moveButtons) must be present, since a
        // for-each over null throws NullPointerException.
        CollageLayoutModel model = new CollageLayoutModel(CollageLayoutModel.CollageLayoutType.FREE, layout.id);
        // Points must be built first: vectors, frames and move buttons resolve their ids through
        // cellsByKey, so each id they use must name a listed point.
        for (JsonPoint point : layout.points) {
            EdgeHandle handle = new EdgeHandle();
            handle.x = point.x;
            handle.y = point.y;
            handle.movable = point.isMovable();
            model.cellsByKey.put(point.id, handle);
            model.cells.add(handle);
        }
        // Vector ids are local to this layout and serve only to resolve the points' crossVector
        // below.
        HashMap<String, CellHandle> vectors = new HashMap<>();
        for (JsonVector vector : layout.vectors) {
            CellHandle line = new CellHandle();
            line.start = model.cellsByKey.get(vector.start);
            line.end = model.cellsByKey.get(vector.end);
            vectors.put(vector.id, line);
            model.handles.add(line);
        }
        // A second pass over the points, because crossVector refers to vectors that exist only
        // after the loop above.
        for (JsonPoint point : layout.points) {
            if (point.crossVector != null) {
                model.cellsByKey.get(point.id).crossVector = vectors.get(point.crossVector);
            }
        }
        for (JsonFrame frame : layout.frames) {
            LayoutCell cell = new LayoutCell();
            for (String id : frame.polygon) {
                cell.polygon.add(model.cellsByKey.get(id));
            }
            model.lines.add(cell);
        }
        // A fresh list on each call, so overlays never keep edges from an earlier conversion.
        model.overlays = new ArrayList<>();
        for (JsonMoveButton button : layout.moveButtons) {
            LayoutEdge edge = new LayoutEdge();
            edge.direction = button.direction;
            for (String id : button.displayPoints) {
                edge.handles.add(model.cellsByKey.get(id));
            }
            // FreePathView moves start and end handles alike, so every moveWith point goes in one list
            for (String id : button.moveWith) {
                edge.startHandles.add(model.cellsByKey.get(id));
            }
            model.overlays.add(edge);
        }
        return model;
    }
}
