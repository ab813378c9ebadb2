/*
 * Represents an ad whose content is a list of app recommendations, ready only with a positive pid
 * and at least one recommendation.
 */
package ads.manager;

import android.content.Context;

import com.calvira.config.service.AppRecommendHelper;

import java.util.ArrayList;

public class ZmobAd extends AdObject{
    public ArrayList<AppRecommendHelper.RecommendData> recommendations = new ArrayList<>();
    @Override
    public boolean isReady() {
        return recommendations.size() > 0 && pid > 0;
    }

    @Override
    public Object getAd() {
        super.getAd();
        return null;
    }
    @Override
    public void update(Context context) {
        super.update(context);
        // The list is cleared first, so a failed fetch leaves it empty and isReady false.
        recommendations.clear();
        try {
            recommendations.addAll(AppRecommendHelper.fetchRecommendations(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public int pid = 0;
}
