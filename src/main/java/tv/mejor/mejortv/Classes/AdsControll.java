/*
 * Holds in memory the ad settings that AdsManager reads from and writes to SharedPreferences: the
 * minimal interval between ads and one on/off flag per ad slot. The fields are package-private, so
 * AdsManager fills and reads them directly, while code in other packages goes through the getters
 * and setters.
 */
package tv.mejor.mejortv.Classes;

/**
 * Which ad slots are on, and the minimal interval between ads. Setters only change memory;
 * AdsManager.saveAdsSettings persists.
 */
public class AdsControll {
    /**
     * Defaults to 60 * 1000 = 60000 ms, one minute. AdsManager.getAdsSettings falls back to this
     * value when no interval is saved, so a fresh instance and an empty store give the same
     * interval.
     */
    long intervalMls = 60 * 1000;
    /**
     * Every flag starts false, as Java boolean fields do. This matches the false default that
     * getAdsSettings uses for each key.
     */
    boolean showStartApp;
    boolean showFirstStartChannel;
    boolean showInOnline;
    boolean showInArchive;
    boolean showOutFullScreenOnline;
    boolean showOutFullScreenArchive;
    boolean showOutPlayerOnline;
    boolean showOutPlayerArchive;
    boolean showResumeAfterPause;

    public long getIntervalMls() {
        return intervalMls;
    }

    /**
     * Changes only this instance, and the value is stored as given, because nothing here checks
     * its range.
     */
    public void setIntervalMls(long intervalMls) {
        this.intervalMls = intervalMls;
    }

    public void setShowStartApp(boolean showStartApp) {
        this.showStartApp = showStartApp;
    }

    public boolean getShowFirstStartChannel() {
        return showFirstStartChannel;
    }

    public void setShowFirstStartChannel(boolean showFirstStartChannel) {
        this.showFirstStartChannel = showFirstStartChannel;
    }

    public boolean getShowInOnline() {
        return showInOnline;
    }

    public void setShowInOnline(boolean showInOnline) {
        this.showInOnline = showInOnline;
    }

    public boolean getShowInArchive() {
        return showInArchive;
    }

    public void setShowInArchive(boolean showInArchive) {
        this.showInArchive = showInArchive;
    }

    public boolean getShowOutFullScreenOnline() {
        return showOutFullScreenOnline;
    }

    public void setShowOutFullScreenOnline(boolean showOutFullScreenOnline) {
        this.showOutFullScreenOnline = showOutFullScreenOnline;
    }

    public boolean getShowOutFullScreenArchive() {
        return showOutFullScreenArchive;
    }

    public void setShowOutFullScreenArchive(boolean showOutFullScreenArchive) {
        this.showOutFullScreenArchive = showOutFullScreenArchive;
    }

    public boolean getShowOutPlayerOnline() {
        return showOutPlayerOnline;
    }

    public void setShowOutPlayerOnline(boolean showOutPlayerOnline) {
        this.showOutPlayerOnline = showOutPlayerOnline;
    }

    public boolean getShowOutPlayerArchive() {
        return showOutPlayerArchive;
    }

    public void setShowOutPlayerArchive(boolean showOutPlayerArchive) {
        this.showOutPlayerArchive = showOutPlayerArchive;
    }

    public boolean getShowResumeAfterPause() {
        return showResumeAfterPause;
    }

    public void setShowResumeAfterPause(boolean showResumeAfterPause) {
        this.showResumeAfterPause = showResumeAfterPause;
    }
}
