/*
 * Flattens a parsed filter-shop JSON object into counts and a list of FilterGroupInfo entries, one
 * per subgroup. The constructor copies the address and directory and sums each class's declared
 * subgroup count into groupTotalAmount. It counts the classes into classTotalAmount, then walks
 * each class's subgroup list to build groupInfoList with a download URL per entry. groupInfoList
 * is never null after construction, even when the class list is null or empty.
 */
package app.editor.selfie.filter;

import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterGroupData;
import com.brinelin.imageeditlibrary.editimage.FilterShop.json.JsonFilterShopData;

import java.util.ArrayList;

public class FilterShopMode {

    public String address;

    public String directory;

    public int groupTotalAmount;

    public int classTotalAmount;

    /**
     * The list reference from the JSON data is assigned directly, so changes to one are seen
     * through the other.
     */
    public ArrayList<JsonFilterData> filterDataList;

    public ArrayList<FilterGroupInfo> groupInfoList;

    public FilterShopMode(JsonFilterShopData jsonData) {
        int tempGroupTotalAmount;
        this.address = jsonData.address;
        this.directory = jsonData.directory;
        this.filterDataList = jsonData.filterData;
        // groupTotalAmount comes from the declared filterGroupSubClassAmount values, not from the
        // lists. For example, classes declaring 3 and 2 give 5 even if one of them has a null
        // subgroup list, so it can differ from groupInfoList.size().
        if (this.filterDataList == null || this.filterDataList.size() == 0) {
            tempGroupTotalAmount = 0;
        } else {
            tempGroupTotalAmount = 0;
            for (int i = 0; i < this.filterDataList.size(); i++) {
                tempGroupTotalAmount += this.filterDataList.get(i).filterGroupSubClassAmount;
            }
        }
        this.groupTotalAmount = tempGroupTotalAmount;
        // Counts classes only, so two classes give 2 whatever number of subgroups they hold.
        this.classTotalAmount = this.filterDataList == null ? 0 : this.filterDataList.size();
        if (this.filterDataList == null || this.filterDataList.size() == 0) {
            this.groupInfoList = new ArrayList<FilterGroupInfo>();
            return;
        }
        this.groupInfoList = new ArrayList<FilterGroupInfo>();
        for (int i = 0; i < this.filterDataList.size(); i++) {
            JsonFilterData filterClassData = this.filterDataList.get(i);
            // A class with a null subgroup list adds no entries here but still counts in
            // classTotalAmount.
            if (filterClassData.filterGroupSubClass != null) {
                for (int j = 0; j < filterClassData.filterGroupSubClass.size(); j++) {
                    JsonFilterGroupData filterSubclassData = filterClassData.filterGroupSubClass.get(j);
                    FilterGroupInfo filterGroupInfo = new FilterGroupInfo();
                    // The URL is plain concatenation: address "base/" and directory "warm" give
                    // "base/warm.zip". No separator is inserted, so the address must supply one.
                    filterGroupInfo.url = new StringBuilder().append(this.address).append(filterSubclassData.filterGroupLocalDirectory).append(".zip").toString();
                    // Each entry records its parent class name, so all entries from one class
                    // share the same filterClass.
                    filterGroupInfo.filterClass = filterClassData.filterGroupClass;
                    filterGroupInfo.filterGroupSubclass = filterSubclassData.filterGroupName;
                    filterGroupInfo.localDirectory = filterSubclassData.filterGroupLocalDirectory;
                    filterGroupInfo.totalAmount = filterSubclassData.totalAmount;
                    filterGroupInfo.size = filterSubclassData.size;
                    this.groupInfoList.add(filterGroupInfo);
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FilterShopMode: ");
        sb.append("filterAddress - ");
        sb.append(this.address);
        sb.append(", ");
        sb.append("filterDirectory - ");
        sb.append(this.directory);
        sb.append(", ");
        sb.append("filterGroupTotalAmount - ");
        sb.append(this.groupTotalAmount);
        sb.append(", ");
        sb.append("filterGroupClassTotalAmount - ");
        sb.append(this.classTotalAmount);
        if (this.groupInfoList != null) {
            sb.append(", ");
            // ArrayList.toString wraps the entries in brackets and prints each one through
            // FilterGroupInfo.toString.
            sb.append(this.groupInfoList.toString());
        }
        return sb.toString();
    }
}
