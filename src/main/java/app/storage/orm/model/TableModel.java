package app.storage.orm.model;

import java.util.ArrayList;

/**
 * A table as the code expects it: its name and its columns (BitmapUtil.isTableSchemaChanged
 * compares them with the table in the database).
 */
public class TableModel {
    public String tableName;
    /**
     * Starts empty. Column order is the order in which columns are added.
     */
    public ArrayList<Column> columns = new ArrayList<>();

    public static class Column {
        public String name;
    }
}
