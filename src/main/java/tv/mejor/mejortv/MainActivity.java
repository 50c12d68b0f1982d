/*
 * Hosts the app's single screen: it fetches a session from the API, then a channel playlist, shows
 * the channels in one fragment and plays a chosen channel in a second fragment that switches
 * between full size and a 16:9 mini player. onResume requests the session, and its callback either
 * reuses the cached channel hash or downloads a new playlist; that callback builds and saves the
 * hash and adds the channels fragment. Opening, swapping, shrinking and closing a video go through
 * beforeSetUpVideoFragment, backPressButton and closeVideo, which share the isFullFragment,
 * isFragmentVideoAvailable and already_key flags. Interstitials are tried at those points when the
 * ads settings allow and the minimum interval has passed. Billing, casting, deep links, brightness
 * and a tap-counter developer mode also run from this activity.
 */
package tv.mejor.mejortv;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.security.ProviderInstaller;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

import tv.limehd.androidapimodule.LimeApiClient;
import tv.limehd.androidapimodule.LimeLocale;
import tv.limehd.androidapimodule.LimeUTC;
import tv.mejor.mejortv.Advertising.Advertising;
import tv.mejor.mejortv.Advertising.AdvertisingManager;
import tv.mejor.mejortv.Analystic.AnalysticRequest;
import tv.mejor.mejortv.Analystic.YandexAppMetrica.AdvertasingStatistic;
import tv.mejor.mejortv.Application.LimeApplication;
import tv.mejor.mejortv.Billing.BillingClass;
import tv.mejor.mejortv.Cast.Cast;
import tv.mejor.mejortv.Classes.AdsControll;
import tv.mejor.mejortv.Classes.AdsManager;
import tv.mejor.mejortv.Classes.ClipBoardClass;
import tv.mejor.mejortv.Classes.ParserSession;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Classes.Ua;
import tv.mejor.mejortv.Cloud.TokenGenerations;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.CustomView.LimeNavigationView;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Dialogs.DevelopDialog;
import tv.mejor.mejortv.Dialogs.DialogError;
import tv.mejor.mejortv.Dialogs.PurchaiseDialog;
import tv.mejor.mejortv.Dialogs.StartDialog;
import tv.mejor.mejortv.Fragments.ChannelsFragment;
import tv.mejor.mejortv.Fragments.VideoFragment;
import tv.mejor.mejortv.Interfaces.OnClickItemMenuListener;
import tv.mejor.mejortv.MenuFunctionaly.MenuOpenContacts;
import tv.mejor.mejortv.MenuFunctionaly.MenuOpenSettings;
import tv.mejor.mejortv.MenuFunctionaly.MenuRateApp;
import tv.mejor.mejortv.MenuFunctionaly.MenuSendEmail;
import tv.mejor.mejortv.MenuFunctionaly.MenuShareApp;
import tv.mejor.mejortv.Services.PlayerWindowService;
import tv.mejor.mejortv.TimeZones.Times;

public class MainActivity extends AppCompatActivity implements LimeApiClient.DownloadChannelListCallBack,
        LimeApiClient.RequestCallBack, BillingClass.BillingInterface, ChannelsFragment.ChannelsFragmentInterface,
        VideoFragment.VideoFragmentInterface, Cast.CastInterface,
        OnClickItemMenuListener {

    /**
     * Holds this default until initializationStaticValues replaces it with Ua.getDeviceId in
     * onCreate. Because it is public static, it can be read without an instance of this activity.
     */
    public static String device_id = "device_id_null";
    public static String package_id = "";

    /**
     * root_api and x_test_ip are read from StaticMethods in onCreate, before LimeApiClient is
     * built from them. The developer dialog can later point the live client elsewhere without
     * changing these fields.
     */
    public static String root_api;
    public static String x_test_ip;

    private LimeNavigationView limeNavigationViewNavigation;
    private ImageView imageViewApplicationMenuStart;

    private DrawerLayout drawerLayoutActivityMainRoot;

    /**
     * Assigned only from the saved copy, by settingsChannelsFragment. processDeepLink needs it to
     * turn a channel id into a list position.
     */
    private ChannelHash channelHash;
    private LinearLayout linearLayoutContainerLoading;
    private TextView textViewLoadingInformation;
    private TextView textViewLoadingInformationError;
    private Button buttonReconnect;

    private LimeApiClient limeApiClient;

    private ChannelsFragment channelsFragment;
    private VideoFragment videoFragment;

    /**
     * Stops the channels fragment from being added twice. commitAllowingStateLoss runs later, so
     * isAdded() stays false until then, and a second setUpTvProgramFragment call would otherwise
     * queue another add.
     */
    private boolean is_channel_fragment_added;
    /**
     * True while the video container fills the screen and false while it is the mini player.
     * setUpVideoFragment and setFullVideoMode set it, and backPressButton clears it.
     */
    private boolean isFullFragment = true;
    /**
     * True from setUpVideoFragment until closeVideo. Back presses, banner visibility and the ad
     * callbacks check it to decide whether a player exists.
     */
    private boolean isFragmentVideoAvailable = false;

    private boolean isTvProgramFragmentReadyToSetup;

    private BillingClass billingClass;

    //CAST
    private boolean castClosed = false;
    private Cast cast;

    private AnalysticRequest monitRequest;

    //Under destroy
    private RelativeLayout relativeLayoutContainerVideo;
    /**
     * Both are built by setUpChannelsFragment: fullMode fills the parent above the banner and
     * unFullMode is the mini player size. Both must exist before any video opens, since
     * backPressButton and closeVideo apply them.
     */
    private RelativeLayout.LayoutParams fullMode, unFullMode;

    private GridLayoutManager gridLayoutManagerPurchaiseDialog; // for dialog change to Left and Right mode

    //DEF
    private String curl_request = "";
    /**
     * Filled by callBackUrlRequest and callBackCurlRequest with the last request LimeApiClient
     * made, and shown by openErrorDialog.
     */
    private String url_request = "";

    //EXIT BUTTON
    private ImageView imageViewExitButton;
    /**
     * Set for two seconds after each exit-button tap, so only a second tap inside that window
     * leaves the screen.
     */
    private boolean isDoubleClick = false;

    //DEV MODE
    private Handler devHandler = new Handler();
    /**
     * Resets the developer tap counter to 0. applicationMenuClick posts it five seconds after
     * every tap below ten.
     */
    private Runnable devRunnable = () -> StaticMethods.setClickDeveloper(getApplicationContext(), 0);
    /**
     * Set when the developer dialog asks for a reload, so that the next successful session reopens
     * the dialog.
     */
    private boolean reloadDevDialog = false;

    private long timeOut = 0;
    /**
     * Channel id of the video now open, or null once closeVideo runs. beforeSetUpVideoFragment
     * compares it with the newly chosen channel.
     */
    public String already_key = null;

    private StartDialog startDialog;


    /**
     * Tears down the current Cast and builds a fresh one at once so casting stays available, then
     * tells the video fragment and its player. If cast or videoFragment is null, as when onDestroy
     * runs before any video opened, the NullPointerException is caught and the steps after the
     * failing call are skipped.
     */
    public void stopCast() {
        try {
            cast.stopCast();
            cast = null;
            initializationCast();

            videoFragment.castStop();
            videoFragment.getPlayerFragment().reinitializationCastFunction();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity registers itself as the CastInterface, so onCastReady can pass readiness on to
     * the video fragment.
     */
    private void initializationCast() {
        try {
            cast = new Cast(this);
            cast.setCastInterface(this);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The order matters. Static values must be read before LimeApiClient is built from them, and
     * the session callback must be registered before onResume calls downloadSession. The views
     * must be bound before AdvertisingManager receives the banner container, and both billing and
     * the AdvertisingManager must exist before adsInstall uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // ProviderInstaller updates the device security provider through Google Play services.
            // A failure is only logged and start-up continues.
            ProviderInstaller.installIfNeeded(this);
        }catch(Exception e) {
            e.printStackTrace();
        }


        initializationStaticValues();
        initializationWindow();

        package_id = getPackageName();
        String language_code;
        // Android N added a locale list, so there the first entry is used; older versions use the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language_code = LimeLocale.getLocaleTag(
                    getResources().getConfiguration().getLocales().get(0)
            );
        } else {
            language_code = LimeLocale.getLocaleTag(
                    getResources().getConfiguration().locale
            );
        }
        limeApiClient = new LimeApiClient(getApplicationContext(), device_id, root_api, "https", package_id, "YOUR_API_KEY", language_code, getCacheDir());
        limeApiClient.setXTestIp(x_test_ip);
        initializationCallBackSession();

        setContentView(R.layout.activity_main);


        initializationViews();
        limeNavigationViewNavigation.initializationMenu(this, drawerLayoutActivityMainRoot);

        // StartDialog is attached to its own container in the activity layout, and
        // onConfigurationChanged tells it about orientation changes.
        if (ConfigurationApp.isStartDialogueEnabled) {
            startDialog = new StartDialog(this, findViewById(R.id.container_start_dialogue));
            startDialog.show();
        }


        initializeAnalystics();
        initializeDownloadPlaylist();

        initializationAds();

        initBilling();
        adsInstall();

        initializationCast();

        //Clean old session
        StaticMethods.cleanPages(getApplicationContext());
        TokenGenerations.getTokensCloudMessage();

    }

    @Override
    protected void onStart() {

        // Stops PlayerWindowService whenever the activity comes back to the foreground, before the
        // superclass call.
        stopService(new Intent(this, PlayerWindowService.class));

        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is requested on every resume, and its callback decides whether the playlist
        // needs downloading again.
        downloadSession();

        //deepLink
        processDeepLink(getIntent());
        // Clearing the data keeps the same link from opening its channel again on the next resume.
        getIntent().setData(null);

        // The banner is shown only when no video is open.
        if (advertisingManager != null)
            if (!isFragmentVideoAvailable) {
                advertisingManager.showBanner();
            }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to the running activity is handled at once, without waiting for
        // onResume.
        processDeepLink(intent);
    }

    /**
     * The first path segment is taken as a channel id. If no channel hash is loaded yet, the saved
     * one is loaded; with none saved, the link is ignored. Every channel whose id is neither null
     * nor the text "null" becomes a ChannelView for the application's channel controller, and the
     * video opens at the linked channel's index. Example: segments [ch5, x] with ch5 at index 3 of
     * 10 channels open position 3 with up to ten views. An id missing from the hash opens nothing.
     */
    private void processDeepLink(Intent intent) {
        if (intent.getData() != null && intent.getData().getPathSegments() != null
                && !intent.getData().getPathSegments().isEmpty()) {
            List<String> pathSegments = intent.getData().getPathSegments();
            String channel_name = pathSegments.get(0);

            if (channel_name != null) {
                if (channelHash == null) {
                    settingsChannelsFragment();

                    if (channelHash == null)
                        return;
                }
                int channel_position = -1;
                Channel channel = channelHash.getChannelFromChannelId(channel_name);

                if (channel != null) {
                    ArrayList<ChannelView> channelViews = new ArrayList<>();
                    for (int i = 0; i < channelHash.getChannelSize(); i++) {

                        // There is no break, because the loop must run to the end to build the
                        // full view list; if several entries match, the last index wins.
                        if (channel.getChannelId().equals(channelHash.getId(i))) {
                            channel_position = i;
                        }

                        String id = channelHash.getId(i);
                        if (id == null || id.equals("null")) {

                        } else {
                            Channel idChannel = channelHash.getChannelFromChannelId(id);
                            if (idChannel != null)
                                channelViews.add(new ChannelView(idChannel.getChannelName(), id, null, null, idChannel.isFavorite()));

                        }

                    }

                    if (channel_position >= 0) {
                        ((LimeApplication) getApplicationContext()).getControllerChannels().setChannelViews(channelViews);
                        openVideoCallBack(channel, channel_position);
                    }
                }
            }
        }
    }

    private AdvertisingManager advertisingManager;
    private AdsControll adsControll;

    private LinearLayout linearLayoutAdsBanner;

    private AdvertasingStatistic.AdvertShowType advertShowType;

    private String channelAdsName, channelAdsId;

    /**
     * Saved ads settings are loaded before the manager is created, so the showAds methods have
     * flags even before the session returns new ones.
     */
    private void initializationAds() {
        loadBaseAdsSettings();
        initializeAds();

    }

    private void initializeAds(){

        // onAdClosed preloads the next interstitial, resumes playback and stamps the close time
        // that showInterstitialAd measures the minimum interval from. onAdOpened pauses the player
        // and reports the show under the advertShowType that the caller set just before
        // showInterstitialAd.
        Advertising.InterstitialInterface interstitialInterface = new Advertising.InterstitialInterface() {
            @Override
            public void onAdClosed(int typeNetwork, String eventId, String slotId) {
                if (adsIsShowing()) {
                    advertisingManager.loadInterstitial();
                }

                if (isFragmentVideoAvailable) {
                    videoFragment.startPlaying();
                }

                AdsManager.setAdsTime(getApplicationContext(), System.currentTimeMillis());
            }

            @Override
            public void onAdOpened(int typeNetwork, String eventId, String slotId) {
                if (isFragmentVideoAvailable) {
                    videoFragment.pausePlaying();
                }
                AdvertasingStatistic.sendShowAds(false, advertShowType, AdvertasingStatistic.AdvertBlockType.Interstitial, eventId, channelAdsName, channelAdsId);

            }

            @Override
            public void onAdClicked(int typeNetwork, String eventId, String slotId) {
                AdvertasingStatistic.sendMoreDetails(false, eventId);
            }

            @Override
            public void onAdFailedToLoad(int typeNetwork, String eventId, String slotId) {
                AdvertasingStatistic.sendBadRecivied(false, eventId);
            }

            @Override
            public void onAdLoaded(int typeNetwork, String eventId, String slotId) {
                AdvertasingStatistic.sendRecivied(false, eventId);
            }
        };

        // linearLayoutAdsBanner must already be bound by initializationViews, which onCreate runs
        // first.
        advertisingManager = new AdvertisingManager(this, linearLayoutAdsBanner, interstitialInterface);
    }

    private void initializationStaticValues() {
        device_id = Ua.getDeviceId(getApplicationContext());
        root_api = StaticMethods.getRootApi(this);
        x_test_ip = StaticMethods.getXTestIp(this);
    }

    private void initializationWindow() {
    }


    private void initializationViews() {
        linearLayoutAdsBanner = findViewById(R.id.linear_layout_ads_banner);
        linearLayoutContainerLoading = findViewById(R.id.linear_layout_container_loading);
        textViewLoadingInformation = findViewById(R.id.text_view_loading_information);
        textViewLoadingInformationError = findViewById(R.id.text_view_loading_information_error);
        buttonReconnect = findViewById(R.id.button_reconnect);

        limeNavigationViewNavigation = findViewById(R.id.lime_navigation_view_navigation);

        drawerLayoutActivityMainRoot = findViewById(R.id.drawer_layout_activity_main_root);
        // The banner is hidden while the navigation drawer is open and shown again when it closes.
        drawerLayoutActivityMainRoot.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // hide banner
                if (advertisingManager != null)
                    advertisingManager.hideBanner();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // show banner
                if (advertisingManager != null)
                    advertisingManager.showBanner();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        imageViewApplicationMenuStart = findViewById(R.id.image_view_application_icon_start);
        // Taps on the application icon feed the developer-mode counter.
        imageViewApplicationMenuStart.setOnClickListener(view -> {
            applicationMenuClick();
        });

        initializationButtonExit();
    }

    private void initializationButtonExit() {
        imageViewExitButton = findViewById(R.id.image_view_exit_button);
        if (ConfigurationApp.EXIT_BUTTON_ENABLE) {
            imageViewExitButton.setVisibility(View.VISIBLE);
            imageViewExitButton.setOnClickListener(this::exitButtonClick);
        } else {
            imageViewExitButton.setVisibility(View.GONE);
        }
    }

    /**
     * The first tap shows a toast. A second tap within two seconds calls onBackPressed, which
     * closes the drawer, shrinks or closes the video, or leaves the activity. Each tap posts its
     * own reset.
     */
    private void exitButtonClick(View view){

        if (isDoubleClick) {
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.string_exit_button_toast), Toast.LENGTH_SHORT).show();
        }

        isDoubleClick = true;
        new Handler().postDelayed(() -> isDoubleClick = false, 2 * 1000);
    }

    private void initializeAnalystics() {
        // monitRequest must exist before setMonitRequest runs, since that method synchronizes on
        // it.
        monitRequest = new AnalysticRequest(this);
        setMonitRequest("start-app", null);
    }

    private void sendStartAppMonitInformation() {
        AnalysticRequest request = new AnalysticRequest(this);
        request.requestMonit(null);
    }

    private void initializeDownloadPlaylist() {
        limeApiClient.setDownloadChannelListCallBack(this);
        limeApiClient.setRequestChannelList(this);
        limeApiClient.setRequestSession(this);

        // The reconnect button asks for the session again, passing only_check_version as false.
        buttonReconnect.setOnClickListener(view->{
            downloadSession(false);
        });
    }

    private void loadBaseAdsSettings() {
        adsControll = AdsManager.getAdsSettings(getApplicationContext());
    }

    /**
     * The three product ids are handed to BillingClass, which calls back into adsInstall and
     * adsComplete through the BillingInterface set here.
     */
    private void initBilling() {
        String sku1 = "sku_brazillite_month";
        String sku2 = "sku_brazillite_three_month";
        String sku3 = "sku_brazillite_six_month";

        billingClass = new BillingClass(this, sku1, sku2, sku3);
        billingClass.setBillingInterface(this);
        billingClass.initBilling();
    }

    @Override
    public void adsInstall() {
        if (adsIsShowing()) {
            //run show banner
            advertisingManager.loadAdView();
            linearLayoutAdsBanner.setVisibility(View.VISIBLE);
            loadInterstitial();
        } else {
            //show banner or hide
            if (linearLayoutAdsBanner != null) {
                linearLayoutAdsBanner.setVisibility(View.GONE);
                if (videoFragment != null)
                    videoFragment.hideFakeCastBtn();
            }
        }
    }

    @Override
    public void adsComplete() {
        adsInstall();

        AdsManager.setAdv(false, getApplicationContext());
    }

    public boolean adsIsShowing() {
        return (billingClass != null && billingClass.isShowingAds()) | true;
    }

    /**
     * The tap counter is kept through StaticMethods. Below ten, each tap increments it and posts a
     * reset five seconds later; reposting does not cancel earlier resets, so ten taps must fall
     * within five seconds of the first. Example: the ninth tap stores 9 and posts a reset, while
     * the tenth stores 10, removes every pending reset and shows "dev_mode_on". Once the count is
     * at 10, each tap opens the developer dialog.
     */
    private void applicationMenuClick() {
        int count = StaticMethods.getClickDeveloper(this);
        if (count < 10) {
            count++;
            StaticMethods.setClickDeveloper(this, count);

            if (count < 10) {
                devHandler.postDelayed(devRunnable, 5 * 1000);
            } else {
                devHandler.removeCallbacks(devRunnable);
                developMessage("dev_mode_on");
            }
        } else {
            openDevDialog();
        }
    }

    /**
     * Changing the API root or test IP here re-points the live client and requests a new session.
     * reloadDevDialog then makes the session callback reopen this dialog.
     */
    public void openDevDialog() {
        reloadDevDialog = false;
        drawerLayoutActivityMainRoot.closeDrawer(Gravity.START);
        DevelopDialog developDialog = new DevelopDialog(this, getLayoutInflater());
        developDialog.setDevelopDialogInterface(new DevelopDialog.DevelopDialogInterface() {
            @Override
            public void getDevInformation(String information) {
                ClipBoardClass.ClipBoardCopyText(getApplicationContext(), information);
            }

            @Override
            public void upDateButtonClick(String rootApi, String xTestIp) {
                limeApiClient.updateApiRoot(rootApi);
                limeApiClient.setXTestIp(xTestIp);

                reloadDevDialog = true;

                downloadSession();
            }
        });
        developDialog.openDevDialog();
    }

    private void developMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Preloads through AdvertisingManager only when adsIsShowing allows ads.
     */
    private void loadInterstitial() {
        if (adsIsShowing()) {

            advertisingManager.loadInterstitial(); //load inter

        }
    }

    private void launchBilling(String product_id) {
        if (billingClass != null) {
            billingClass.launchBilling(this, product_id);
        }
    }

    /**
     * Each showAds method checks its own flag in adsControll and stores the slot type before
     * calling showInterstitialAd, so the statistics know which slot fired. PreRoll covers the
     * first start and channel changes, PostRoll closing the player, ExitRoll leaving full screen
     * and PauseRoll resuming after a pause.
     */
    private void showAdsFirstStartChannel() {
        if (adsControll != null)
            if (adsControll.getShowFirstStartChannel()) {
                advertShowType = AdvertasingStatistic.AdvertShowType.PreRoll;
                showInterstitialAd();
            }
    }

    /**
     * is_online picks the online or the archive flag for the same slot.
     */
    private void showAdsClosePlayer(boolean is_online) {
        if (is_online) {
            if (adsControll != null)
                if (adsControll.getShowOutPlayerOnline()) {
                    advertShowType = AdvertasingStatistic.AdvertShowType.PostRoll;
                    showInterstitialAd();
                }
        } else {
            if (adsControll != null)
                if (adsControll.getShowOutPlayerArchive()) {
                    advertShowType = AdvertasingStatistic.AdvertShowType.PostRoll;
                    showInterstitialAd();
                }
        }
    }

    private void showAdsChangeVideo(boolean is_online) {
        if (is_online) {
            if (adsControll != null)
                if (adsControll.getShowInOnline()) {
                    advertShowType = AdvertasingStatistic.AdvertShowType.PreRoll;
                    showInterstitialAd();
                }
        } else {
            if (adsControll != null)
                if (adsControll.getShowInArchive()) {
                    advertShowType = AdvertasingStatistic.AdvertShowType.PreRoll;
                    showInterstitialAd();
                }
        }
    }

    private void showAdsExitFullScreen(boolean is_online) {

        if (is_online) {
            if (adsControll != null)
                if (adsControll.getShowOutFullScreenOnline()) {
                    advertShowType = AdvertasingStatistic.AdvertShowType.ExitRoll;
                    showInterstitialAd();
                }
        } else {
            if (adsControll != null)
                if (adsControll.getShowOutFullScreenArchive()) {
                    advertShowType = AdvertasingStatistic.AdvertShowType.ExitRoll;
                    showInterstitialAd();
                }
        }
    }

    private void showAdsAfterRemovePause() {
        if (adsControll != null)
            if (adsControll.getShowResumeAfterPause()) {
                advertShowType = AdvertasingStatistic.AdvertShowType.PauseRoll;
                showInterstitialAd();
            }
    }

    @Override
    public void watchAdsChangeProgram(boolean is_online) {
        showAdsChangeVideo(is_online);
    }

    @Override
    public void watchAdsAfterUnFullVideo(boolean is_online) {
        // After the exit-roll check, the banner container is made visible again and the manager
        // shows its banner when ads are on.
        showAdsExitFullScreen(is_online);
        if (adsIsShowing()) {
            linearLayoutAdsBanner.setVisibility(View.VISIBLE);

            if (advertisingManager != null)
                advertisingManager.showBanner();
        }
    }

    @Override
    public void adsAfterPause() {
        showAdsAfterRemovePause();
    }

    @Override
    public void hideBanner() {
        linearLayoutAdsBanner.setVisibility(View.GONE);
        if (advertisingManager != null)
            advertisingManager.hideBanner();
    }

    @Override
    public void initializationCastFunction(String streamName, String drmLicense_keyId, String drmLicenseUrl) {
        if (cast != null) {
            cast.initializeCast();
            cast.initializeCast(streamName, drmLicense_keyId, drmLicenseUrl);
        }
    }

    @Override
    public void updateCastFunction(String streamName, String drmLicense_keyId, String drmLicense_key) {
        if (cast != null) {
            if (!cast.castIsInitialized())
                cast.initializeCast();

            cast.updateCast(streamName, drmLicense_keyId, drmLicense_key);
        }
    }

    @Override
    public void forceCloseCast() {
        stopCast();
    }

    @Override
    public void openPremiumDialog() {
        createPremiumDialog();
    }

    @Override
    public void setUnFullWindow() {
        // Leaves full-screen window mode and makes the system bars visible again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void openRateDialog() {
        MenuRateApp.rateApp(this);
    }

    @Override
    public void openShareDialog() {
        MenuShareApp.shareApp(this, getString(R.string.share_ios_app));
    }

    @Override
    public void openEmailDialog() {
        MenuSendEmail.sendEmail(getApplicationContext(), isNetworkConnected());
    }

    @Override
    public void openSettingsActivity() {
        MenuOpenSettings.openSettingsApp(this, SettingsActivity.class);
    }

    @Override
    public void openContactsActivity() {
        MenuOpenContacts.openContactsApp(this, ContactsActivity.class);
    }

    @Override
    public void onClickByApplicationIcon() {
        applicationMenuClick();
    }

    /**
     * The dialog receives the billing instance, and choosing a product launches the purchase flow
     * for its id.
     */
    private void createPremiumDialog() {
        PurchaiseDialog purchaiseDialog = new PurchaiseDialog(this, billingClass);
        purchaiseDialog.openPurchaiseDialog();
        purchaiseDialog.setPurchaiseInterface(productId -> billingLaunch(productId));
    }

    private void billingLaunch(String productId) {
        launchBilling(productId);
    }

    @Override
    public void onCastReady() {
        if (videoFragment != null) {
            videoFragment.castReady();
        }
    }

    /**
     * Posted with runOnUiThread so that it can be called from any thread. ad_min_timeout 60 is
     * kept as 60000 ms. After an ad closed at time T, the next one shows only after T + 60000. A
     * blocked or missing ad still triggers a preload, so one is ready for the next slot.
     */
    private void showInterstitialAd() {
        if (adsIsShowing()) {
            runOnUiThread(() -> {
                long last_time = AdsManager.getAdsTime(getApplicationContext());
                long current_time = System.currentTimeMillis();
                // Example: with a 60000 ms interval and the last close at 100000 ms, a slot at
                // 150000 ms is refused and logged as Timeout. A slot at 160000 ms is also refused,
                // because the test is strictly greater; one at 160001 ms shows.
                if (current_time - last_time > adsControll.getIntervalMls()) {
                    boolean fouded = advertisingManager.showInterstitial();
                    if (!fouded) {
                        loadInterstitial();
                        AdvertasingStatistic.sendSlotAds(false, advertShowType, channelAdsName, channelAdsId, false);
                    } else
                        AdvertasingStatistic.sendSlotAds(false, advertShowType, channelAdsName, channelAdsId);

                } else {
                    //minimal interval between ads not passed yet
                    AdvertasingStatistic.sendSlotAdsBad(false, advertShowType, channelAdsName, channelAdsId, AdvertasingStatistic.AdvertBadSlot.Timeout, false);
                    loadInterstitial(); //preload
                }
            });
        }
    }


    /**
     * Each call runs on its own thread. Synchronizing on monitRequest keeps setVcid and
     * requestMonit together, so overlapping calls cannot send one request with another's vcid.
     * Example: "opening-channel" carries the channel id, while "start-app" carries null.
     */
    private void setMonitRequest(String type, String vcid) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (monitRequest) {
                    monitRequest.setVcid(vcid);
                    monitRequest.requestMonit(0L, 0L, null, "0", type);
                }
            }
        }).start();
    }

    /**
     * If a session was saved earlier, the cached channel list is shown at once, and the playlist
     * is downloaded again only when the session id has changed. On first launch there is no saved
     * session, so it is stored and the playlist is always downloaded. An answer that is not JSON
     * shows the error and changes nothing. Toasts and dialogs are posted with runOnUiThread.
     */
    private void initializationCallBackSession() {
        limeApiClient.setDownloadSessionCallBack(new LimeApiClient.DownloadSessionCallBack() {
            @Override
            public void downloadSessionSuccess(String information) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(information);
                } catch (Exception e) {
                    errorCs();
                    return;
                }

                //GET INFORMATION
                String session = ParserSession.parseValueString(jsonObject, "session_id");
                String current_time = ParserSession.parseValueString(jsonObject, "current_time");
                String stream_endpoint = ParserSession.parseValueString(jsonObject, "stream_endpoint");
                String archive_endpoint = ParserSession.parseValueString(jsonObject, "archive_endpoint");
                String default_channel_group_id = ParserSession.parseValueString(jsonObject, "default_channel_group_id");
                // The device time zone is saved here, and setUpDownloadPlaylist reads it back to
                // request the playlist in that zone.
                String timeZone = Times.getTimeZone();
                Times.setTimeZone(getApplicationContext(), timeZone);

                String old_session = StaticMethods.getSession(getApplicationContext());

                // The default group must be saved before setUpDownloadPlaylist below reads it
                // back.
                StaticMethods.saveDefaultChannelGroup(getApplicationContext(), default_channel_group_id);

                if (old_session != null) {
                    runOnUiThread(() -> settingsChannelsFragment());
                    if (!old_session.equals(session)) {
                        StaticMethods.setSession(getApplicationContext(), session);

                        setUpDownloadPlaylist();
                    }
                } else {
                    StaticMethods.setSession(getApplicationContext(), session);

                    setUpDownloadPlaylist();
                }

                StaticMethods.saveStreamEndpoint(getApplicationContext(), stream_endpoint);
                StaticMethods.saveArchiveStreamEndPoint(getApplicationContext(), archive_endpoint);

                JSONObject json_adsControll = ParserSession.parseValueJson(jsonObject, "settings");
                parseCurrentAdsSettings(json_adsControll);

                // Developer mode, reached after ten icon taps, adds a success toast. If the
                // developer dialog asked for a reload, it also reopens that dialog.
                if (StaticMethods.getClickDeveloper(getApplicationContext()) >= 10) {
                    //FOR DEV
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), "Session download success...", Toast.LENGTH_LONG).show();
                    });

                    if (reloadDevDialog) {
                        runOnUiThread(() -> openDevDialog());
                    }
                }

            }

            @Override
            public void downloadSessionError(Response response) {

                // The error fills the loading error text and reveals the reconnect button; the
                // error dialog opens only in developer mode.
                runOnUiThread(() -> {
                    viewUserError(response.message());

                    openErrorDialog("Session error", response.message());
                });
            }
        });


    }

    /**
     * The reconnect button uses this overload with only_check_version; onResume and the developer
     * dialog use the one below.
     */
    private void downloadSession(boolean only_check_version) {
        limeApiClient.downloadSession(only_check_version);
    }

    private void downloadSession() {
        limeApiClient.downloadSession();
    }

    private void errorCs() {
        runOnUiThread(() -> viewUserError("Session error"));
    }

    /**
     * ad_min_timeout arrives in seconds and is kept in milliseconds. Keys are read in order, and a
     * missing or mistyped key throws: the setters already applied stay in memory but the save is
     * skipped. A null jsonSettings is caught in the same way.
     */
    private void parseCurrentAdsSettings(JSONObject jsonSettings) {
        try {
            adsControll.setIntervalMls(jsonSettings.getInt("ad_min_timeout") * 1000);
            adsControll.setShowStartApp(jsonSettings.getBoolean("is_ad_start"));
            adsControll.setShowFirstStartChannel(jsonSettings.getBoolean("is_ad_first_start"));
            adsControll.setShowInOnline(jsonSettings.getBoolean("is_ad_onl_start"));
            adsControll.setShowInArchive(jsonSettings.getBoolean("is_ad_arh_start"));
            adsControll.setShowOutFullScreenOnline(jsonSettings.getBoolean("is_ad_onl_full_out"));
            adsControll.setShowOutFullScreenArchive(jsonSettings.getBoolean("is_ad_arh_full_out"));
            adsControll.setShowOutPlayerOnline(jsonSettings.getBoolean("is_ad_onl_out"));
            adsControll.setShowOutPlayerArchive(jsonSettings.getBoolean("is_ad_arh_out"));
            adsControll.setShowResumeAfterPause(jsonSettings.getBoolean("is_ad_arh_pause_out"));

            AdsManager.saveAdsSettings(getApplicationContext(), adsControll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved hash. With none saved, nothing is set up, and the playlist download has to
     * supply it.
     */
    private void settingsChannelsFragment() {
        channelHash = StaticMethods.loadingChannelHash(getApplicationContext());
        if (channelHash != null) {
            setUpChannelsFragment();
        }
    }

    /**
     * Requests the playlist for the saved default group and time zone. The result comes back to
     * downloadChannelListSuccess or downloadChannelListError.
     */
    private void setUpDownloadPlaylist() {
        String default_id = StaticMethods.getDefaultChannelGroup(getApplicationContext());
        String timeZone = Times.getTimeZone(getApplicationContext());
        limeApiClient.downloadChannelList(default_id, LimeUTC.getTimeZoneFromUtcOnHourFormat(timeZone));
    }

    /**
     * Called on the main thread, both from the session callback and after a playlist is saved. The
     * layout params are rebuilt on each call.
     */
    private void setUpChannelsFragment() {

        // under destroy
        relativeLayoutContainerVideo = findViewById(R.id.relative_layout_container_video);

        fullMode = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullMode.addRule(RelativeLayout.ABOVE, R.id.linear_layout_ads_banner);

        calculateLayoutParamsUnFullMode();


        createFragment();
        setUpTvProgramFragment();

    }

    /**
     * Example: a 1080×1920 portrait screen gives width 540 and height 540·9/16 = 303.75, cast to
     * 303. A 1920×1080 landscape screen gives height 360 and width 640. Either way the mini player
     * sits above the banner.
     */
    private void calculateLayoutParamsUnFullMode(){

        float height, width;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height_screen = displayMetrics.heightPixels;
        int width_screen = displayMetrics.widthPixels;

        // 16:9 mini player: half the width in portrait, a third of the height in landscape
        if (height_screen > width_screen) {
            width = (float) width_screen / 2;
            height = width * 9 / 16;
        } else {
            height = (float) height_screen / 3;
            width = height * 16 / 9;
        }

        unFullMode = new RelativeLayout.LayoutParams((int) width, (int) height); // w, h
        unFullMode.addRule(RelativeLayout.ABOVE, R.id.linear_layout_ads_banner);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // ALIGN_PARENT_END needs API 17.
            unFullMode.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        }
    }

    /**
     * The fragment is created once and reused, and registering the activity routes its interface
     * callbacks here.
     */
    private void createFragment() {

        if (channelsFragment == null) {
            channelsFragment = ChannelsFragment.createChannelsFragment();
            channelsFragment.registerChannelsFragmentInterface(this);
        }
    }

    /**
     * Before the first add, every fragment the FragmentManager holds is removed, each in its own
     * transaction, so the channels fragment starts alone. updateChannelHash runs on every call, so
     * a later playlist reaches a fragment that is already added.
     */
    private void setUpTvProgramFragment() {

        if (!channelsFragment.isAdded()) {
            if (!is_channel_fragment_added) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }

                transaction.add(R.id.relative_layout_container_channels, channelsFragment); // channel

                is_channel_fragment_added = true;

                transaction.commitAllowingStateLoss();
            }
        }

        channelsFragment.updateChannelHash();
    }


    /**
     * Checked in order: an open drawer is closed first, then an open video is handled, and only
     * otherwise does the default back behaviour finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayoutActivityMainRoot.isDrawerOpen(Gravity.START)) {
            drawerLayoutActivityMainRoot.closeDrawer(Gravity.START);
        } else {
            if (isFragmentVideoAvailable) {

                if (videoFragment != null)
                    videoFragment.setFullVideoSetUp();

                backPressButton();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * A full-size video shrinks to the mini player and the drawer is unlocked. A back press while
     * the mini player shows closes the video through closeVideo, not forced, so the post-roll
     * check runs.
     */
    private void backPressButton() {
        videoFragment.hidePlayerController();
        videoFragment.isFullVideo();
        drawerLayoutActivityMainRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        if (isFullFragment) {
            videoFragment.registerUnFullFragment();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Enabling CHANGING on the container's transition animates the resize to the mini
                // player.
                LayoutTransition transition = relativeLayoutContainerVideo.getLayoutTransition();
                transition.enableTransitionType(LayoutTransition.CHANGING);
            }

            relativeLayoutContainerVideo.setLayoutParams(unFullMode);
            videoFragment.setVisibilityCloseBtn(View.VISIBLE);
            relativeLayoutContainerVideo.setFocusable(true);

            isFullFragment = false;
        } else {
            closeVideo(videoFragment.isOnlineVideo(), false);
        }
    }

    /**
     * Only removes the fragment. videoFragment keeps its reference, and setUpVideoFragment checks
     * isAdded before reusing it.
     */
    private void destroyVideoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (videoFragment != null)
            transaction.remove(videoFragment);

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void openVideoCallBack(Channel channel, int pos_video) {

        // The channel name and id are kept for ad statistics; size 0 is passed on.
        channelAdsName = channel.getChannelName();
        channelAdsId = channel.getChannelId();
        beforeSetUpVideoFragment(channel, pos_video, 0);
    }

    @Override
    public void clickMenu() {
        if (drawerLayoutActivityMainRoot.isDrawerOpen(Gravity.START)) {
            drawerLayoutActivityMainRoot.closeDrawer(Gravity.START);
        } else {
            drawerLayoutActivityMainRoot.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onSwapCallBack(Channel channel, int pos_video) {
        // size is 1 when the current video is full and -1 otherwise, and is passed to
        // updateVideoFragment unchanged.
        int size = -1;
        if (videoFragment.isFullVideo())
            size = 1;

        channelAdsName = channel.getChannelName();
        channelAdsId = channel.getChannelId();

        beforeSetUpVideoFragment(channel, pos_video, size);
    }

    @Override
    public void backButton() {
        backPressButton();
    }

    private boolean firstStartPlaying = true;

    /**
     * Picking the channel already playing in the mini player only restores it to full size.
     * Picking another channel while the mini player shows starts that channel, then goes full.
     * With no video open, or a full-size one, the channel is set up directly. Each new channel
     * clears stored pages first.
     */
    private void beforeSetUpVideoFragment(Channel channel, int pos_video, int size) {
        if (already_key != null & !isFullFragment) {
            if (already_key.equals(channel.getChannelId())) {

                videoFragment.checkPosition();
                channelsFragment.setVideoOpened(true);
            } else {
                //Clean old session
                StaticMethods.cleanPages(getApplicationContext());

                setUpVideoFragment(channel, pos_video, size);
            }
            setFullVideoMode();
        } else {
            //Clean old session
            StaticMethods.cleanPages(getApplicationContext());

            setUpVideoFragment(channel, pos_video, size);
        }
    }

    /**
     * The first channel opened uses the first-start ad slot, and later ones the online
     * channel-change slot. An added fragment is updated in place. Otherwise a new one is created
     * with the channel and position as arguments and added, and the channels fragment is marked as
     * showing a video once the add commits. The drawer stays locked closed until the player
     * shrinks.
     */
    private void setUpVideoFragment(Channel channel, int pos_video, int size) {

        if (firstStartPlaying) {
            // show ads here
            showAdsFirstStartChannel();
            firstStartPlaying = false;
        } else {
            showAdsChangeVideo(true);
        }

        if (videoFragment != null && videoFragment.isAdded()) {
            videoFragment.updateVideoFragment(channel, pos_video, size);
            channelsFragment.setVideoOpened(true);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            bundle.putSerializable(VideoFragment.CHANNEL_KEY_VF, channel);
            bundle.putInt(VideoFragment.POS_VIDEO_VF, pos_video);

            videoFragment = VideoFragment.createVideoFragment();
            videoFragment.setArguments(bundle);
            videoFragment.registerVideoFragmentInterface(this);

            try {
                if (!videoFragment.isAdded()) {
                    transaction.add(R.id.relative_layout_container_video, videoFragment);

                    transaction.runOnCommit(new Runnable() {
                        @Override
                        public void run() {
                            channelsFragment.setVideoOpened(true);
                        }
                    });
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reports the channel opening to the monitoring request, with the channel id as vcid.
        setMonitRequest("opening-channel", channel.getChannelId());

        // blocking menu
        drawerLayoutActivityMainRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        already_key = channel.getChannelId();

        //is full video only
        isFullFragment = true;
        isFragmentVideoAvailable = true;
    }

    @Override
    public void onFullFragmentMoment() {

        // A new LayoutTransition is installed on the container here. setFullVideoMode,
        // backPressButton and the size-change handler later fetch it to enable CHANGING
        // animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayoutTransition transition = new LayoutTransition();
            relativeLayoutContainerVideo.setLayoutTransition(transition);
        }

        relativeLayoutContainerVideo.setLayoutParams(fullMode);
        videoFragment.setVisibilityCloseBtn(View.GONE);
    }

    private void setFullVideoMode() {
        // The flag is set at once, while the layout changes are posted to the main thread so the
        // method can be called from any thread.
        isFullFragment = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayoutTransition transition = relativeLayoutContainerVideo.getLayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                relativeLayoutContainerVideo.setLayoutParams(fullMode);
                videoFragment.setVisibilityCloseBtn(View.GONE);
                videoFragment.registerFullFragment();

                drawerLayoutActivityMainRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

    }

    @Override
    public void onFullPlayerChangeListener() {
        setFullVideoMode();
        videoFragment.checkPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (startDialog != null)
            if (startDialog.isShowing()) {
                startDialog.updateOrientationChanged(newConfig.orientation);
            }

        // Created lazily with three spans.
        if (gridLayoutManagerPurchaiseDialog == null)
            gridLayoutManagerPurchaiseDialog = new GridLayoutManager(this, 3); //3 item

        // Portrait lays the three-column purchase grid out horizontally.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManagerPurchaiseDialog.setOrientation(GridLayoutManager.HORIZONTAL);
        } else {
            gridLayoutManagerPurchaiseDialog.setOrientation(GridLayoutManager.VERTICAL);
        }
    }

    @Override
    public void onConfigurationChanged() {
        // Recomputes the mini player size for the new screen dimensions in the background, then
        // applies it on the main thread only if the video is currently the mini player.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                calculateLayoutParamsUnFullMode();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (!isFullFragment) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        LayoutTransition transition = relativeLayoutContainerVideo.getLayoutTransition();
                        transition.enableTransitionType(LayoutTransition.CHANGING);
                    }

                    relativeLayoutContainerVideo.setLayoutParams(unFullMode);
                    videoFragment.setVisibilityCloseBtn(View.VISIBLE);
                    relativeLayoutContainerVideo.setFocusable(true);
                }
            }
        }.execute();
    }

    /**
     * The JSON is parsed on the calling thread. The ChannelHash is built and saved on a new
     * thread, and favorites are refreshed only after the save; the fragment is then set up on the
     * main thread. Any failure is logged and the list is dropped.
     */
    @Override
    public void downloadChannelListSuccess(String information) {
        try {
            JSONObject list = new JSONObject(information);

            Thread thread = new Thread(() -> {
                try {
                    ChannelHash hash = new ChannelHash(list);
                    StaticMethods.saveChannelHash(getApplicationContext(), hash);

                    // update "favorites" after getting array channels
                    StaticMethods.refreshFavAfterPlaylistChange(getApplicationContext(), hash);

                    // Inside this lambda, this is the activity, so setUpChannelsFragment runs on
                    // it on the main thread.
                    runOnUiThread(this::setUpChannelsFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChangeTvChannel() {
    }

    /**
     * Shows the loading error text with the given message appended and reveals the reconnect
     * button.
     */
    public void viewUserError(String message) {
        String error = getString(R.string.loading_handle_error) + getString(R.string.loading_handle_again) + "\n" + getString(R.string.something_error) + " " + message;
        textViewLoadingInformationError.setText(error);
        textViewLoadingInformationError.setVisibility(View.VISIBLE);
        buttonReconnect.setVisibility(View.VISIBLE);
    }

    @Override
    public void downloadChannelListError(Response response) {

        runOnUiThread(() -> {
            // Builds the same text as viewUserError, using the response message.
            String error = getString(R.string.loading_handle_error) + getString(R.string.loading_handle_again) + "\n" + getString(R.string.something_error) + " " + response.message();
            textViewLoadingInformationError.setText(error);
            textViewLoadingInformationError.setVisibility(View.VISIBLE);
            buttonReconnect.setVisibility(View.VISIBLE);

            openErrorDialog("Channel List Error", response.message());
        });

    }

    @Override
    protected void onDestroy() {
        // stopCast runs after the superclass call.
        super.onDestroy();
        stopCast();
    }

    public void openErrorDialog(String error, String messsage) {
        // Shown only in developer mode, together with the last recorded URL and curl request.
        if (StaticMethods.getClickDeveloper(getApplicationContext()) >= 10) {
            DialogError dialogError = new DialogError(this);
            dialogError.openDialogError(error, messsage, curl_request, url_request);
        }
    }

    @Override
    public void callBackUrlRequest(String url) {
        url_request = url;
    }

    @Override
    public void callBackCurlRequest(String curl) {
        curl_request = curl;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Any active network counts as connected.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * -1 means the system brightness has not been read yet; afterwards the field holds the current
     * level on a 1..100 scale.
     */
    int brigness_save = -1;

    /**
     * Brightness moves in steps of 5, is clamped to 1..100 and applied as a fraction to this
     * window only. For example, a saved 50 with is_day true becomes 55, which sets 0.55. The
     * system setting, 0..255, is read once, the first time, and scaled to 0..100. If it cannot be
     * read, the exception is caught and nothing changes.
     */
    @Override
    public void changeBrigness(boolean is_day) {
        /*If true, then brighter*/
        int index = -5;
        if (is_day) {
            index = 5;
        } else {
            index = -5;
        }

        try {
            if (brigness_save == -1) {
                int curBrightnessValue = Settings.System.getInt(
                        getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS
                );
                // Example: a system value of 128 gives 128·100/255 = 50 by integer division.
                // Starting from 3 with is_day false gives -2, which is clamped to 1.
                brigness_save = curBrightnessValue * 100 / 255;
            }

            brigness_save += index;

            if (brigness_save < 1) {
                brigness_save = 1;
            } else if (brigness_save > 100) {
                brigness_save = 100;
            }

            float brigness = brigness_save / (float) 100;
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.screenBrightness = brigness;
            getWindow().setAttributes(layoutParams);
            // The video fragment receives the same 1..100 level.
            if (videoFragment != null)
                videoFragment.setBrightness(brigness_save);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A forced close skips the post-roll check. The container returns to full size so the next
     * video starts full, and casting stops. already_key is cleared so the next pick opens afresh,
     * and the fragment is removed.
     */
    @Override
    public void closeVideo(boolean is_online, boolean is_forced) {

        if (!is_forced) {
            showAdsClosePlayer(is_online);
        }

        relativeLayoutContainerVideo.setLayoutParams(fullMode);
        videoFragment.setVisibilityCloseBtn(View.GONE);
        videoFragment.castStop();

        stopCast();

        isFragmentVideoAvailable = false;
        already_key = null;
        channelsFragment.setVideoOpened(false);

        destroyVideoFragment();

    }
}
