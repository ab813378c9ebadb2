package ads.manager;

/** Callbacks of one shown ad (AdObject.listener). */
public interface AdListener2 {
    void onAdLoaded(AdObject ad);

    void onAdShown(AdObject ad);

    void onAdClosed(AdObject ad);

    /**
     * Default no-ops, so listeners need only implement the three lifecycle callbacks.
     */
    default void onAdClicked(AdObject ad) {
    }

    default void onAdRewarded(AdObject ad) {
    }
}
