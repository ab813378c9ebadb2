/*
 * Holds the data for one downloadable filter group. FilterShopMode fills it from the shop JSON,
 * with one instance per subgroup. downloaded and selected start as false, and no other field has a
 * default.
 */
package app.editor.selfie.filter;

public class FilterGroupInfo {

    public String url;

    public String filterClass;

    public String filterGroupSubclass;

    public String localDirectory;

    public int totalAmount;

    public String size;

    public boolean downloaded = false;

    public boolean selected = false;

    @Override
    public String toString() {
        // The text lists every field except downloaded and selected, so those two flags do not
        // appear in it.
        StringBuilder sb = new StringBuilder("FilterGroupInfo[  url: ");
        sb.append(url);
        sb.append(" filterClass: ");
        sb.append(filterClass);
        sb.append(" filterGroupSubclass: ");
        sb.append(filterGroupSubclass);
        sb.append(" localDirectory: ");
        sb.append(localDirectory);
        sb.append(" totalAmount: ");
        sb.append(totalAmount);
        sb.append(" size: ");
        sb.append(size);
        sb.append(" ]");
        return sb.toString();
    }
}
