/*
 * Holds the app's build-time settings as constants in a single companion object: on/off feature
 * switches, analytics and ad unit keys, purchase product ids, and default values for player
 * settings. Each entry is a const val, so the compiler copies its value into every place that
 * reads it. A changed value therefore takes effect only after the code that uses it is rebuilt.
 */
package tv.mejor.mejortv.Configuration

/**
 * Configuration application
 */
class ConfigurationApp {

  /**
   * Only constants live here, so each one is read as ConfigurationApp.NAME without creating an
   * instance.
   */
  companion object {
    const val ENABLE_GDRP = false
    const val enableYandexMetricaConfiguration = true
    const val yandexMetricaConfiguration = "YOUR_APPMETRICA_API_KEY"
    /**
     * The month, three-month and six-month ids differ only in their suffix; note that the
     * half-year constant holds the six_month string.
     */
    const val skuIdMonth = "sku_brazillite_month"
    const val skuIdThreeMonth = "sku_brazillite_three_month"
    const val skuIdHalfYear = "sku_brazillite_six_month"
    const val NEED_DOWNLOAD_EPG = false
    const val FREE_CHROME_CAST = true
    const val PURCHAISE_IS_ALLOW = false
    const val EXIT_BUTTON_ENABLE = false
    const val PREVIEW_IMAGE_VIDEOPLAYER = false
    //Base config
    //Banner Ads
    const val ADS_IS_ALLOW = true
    //CHROMECAST
    const val CHROMECAST_IS_ALLOW = true
    //WINDOW
    const val WINDOW_IS_ALLOW = true
    /**
     * Default values and component switches are paired by name but are independent constants, so
     * changing one does not change its pair.
     */
    const val DEFAULT_VALUE_RATIO_VIDEO = true
    const val SETTINGS_COMPONENT_RATIO_VIDEO = true
    const val DEFAULT_VALUE_BRIGHTNESS = true
    const val SETTINGS_COMPONENT_BRIGHTNESS = true
    /**
     * Unlike the Boolean flags around it, this default is an Int, so any code that reads it gets a
     * number.
     */
    const val DEFAULT_VALUE_SLEEP_TIMER = 60
    const val SETTINGS_COMPONENT_SLEEP_BAR = true
    const val SETTINGS_COMPONENT_SLEEP_BAR_DISABLE_AFTER_FINISH = true
    const val SETTINGS_COMPONENT_QUALITY_VIDEO = true
    const val DEFAULT_VALUE_SOUND = true
    const val SETTINGS_COMPONENT_SOUND = true
    const val MINIMIZE_VIDEO_WINDOW = true
    //Video play in full window
    const val SET_FULL_VIDEO_ALLOW = true
    //Full window mode
    const val SET_FULL_WINDOW_MODE = false
    const val NAVIGATION_VIEW_IS_ALLOW = true
    const val SEARCHBAR_IS_ALLOW = true
    const val FAVORITE_FRAGMENT_IS_ALLOW = true
    const val APPBAR_IS_ALLOW = true
    const val PREVIEW_IMAGE_ENABLE = false
    //Horizontal Recycler
    const val HORIZONTAL_SCROLL_CHANNELS_IN_PLAYER = true
    //Centralization channel
    const val CENTRALIZATION_RECYCLER_ALL_HORIZONTAL = false
    const val CENTRALIZATION_RECYCLER_ALL_VERTICAL = false
    //Recycler count on landscape
    const val RECYCLER_GRID_COUNT_ON_LANDSCAPE = 16
    const val RECYCLER_GRID_ORIENTATION_ON_LANDSCAPE = 1
    //Id contact in toolbar
    const val isItemContactsNeed = false
    //Start dialogue
    const val isStartDialogueEnabled = false
    const val startDialogTimeout = 10

    /**
     * The explicit String type matches what Kotlin would infer for the other string constants and
     * changes nothing.
     */
    const val interstitialAdUnitId:String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    const val bannerAdUnitId:String = "YOUR_BANNER_AD_UNIT_ID"
  }
}
