/*
 * Item-click callback type for the production image adapter, holding only a final reference to the
 * production activity.
 */
package app.res3;

import com.lanbetec.editimagesingleselector.ImageSelfie15ProductionActivity;
import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter;

public class ProductionImageListener implements ProductionImageAdapter.OnItemClickListener {
    public final ImageSelfie15ProductionActivity activity;

    public ProductionImageListener(ImageSelfie15ProductionActivity activity) {
        this.activity = activity;
    }
}
