/*
 * Groups the ad callback types in one holder class. InterstitialInterface carries an
 * interstitial's lifecycle, with every event tagged by network, load id and ad unit id so a caller
 * can match a show to its load.
 */
package tv.mejor.mejortv.Advertising;

/**
 * Advertising types shared by the ad manager and its callers.
 */
public class Advertising {

    /**
     * Interstitial events. typeNetwork names the ad network, eventId identifies one load and its
     * show, and slotId is the ad unit id.
     */
    public interface InterstitialInterface {
        void onAdClosed(int typeNetwork, String eventId, String slotId);

        void onAdOpened(int typeNetwork, String eventId, String slotId);

        void onAdClicked(int typeNetwork, String eventId, String slotId);

        void onAdFailedToLoad(int typeNetwork, String eventId, String slotId);

        void onAdLoaded(int typeNetwork, String eventId, String slotId);
    }
}
