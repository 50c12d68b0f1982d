/*
 * Combines the player with a program guide paged by day for one channel, and passes calls between
 * them and the activity. onCreate reads the channel and position from the arguments. onViewCreated
 * places the PlayerFragment and calls loadChannel, which starts live play, downloads the schedule
 * and builds the guide on the main thread once the reply or error arrives. Guide pages report
 * picks back here, which switch the player between archive and live and update every loaded page.
 * Full-screen and mini states both hide the guide. The player's own controls reach back through
 * swapChannel, setFullVideo and the package-visible fields.
 */
package tv.mejor.mejortv.Fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tv.limehd.androidapimodule.LimeApiClient;
import tv.limehd.androidapimodule.LimeUTC;
import tv.mejor.mejortv.Application.LimeApplication;
import tv.mejor.mejortv.Classes.ParserSession;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Data.ListProgram;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.Fragments.ProgramFragments.EmptyProgramFragment;
import tv.mejor.mejortv.Fragments.ProgramFragments.ProgramFragment;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.TimeZones.Times;
import tv.mejor.mejortv.databinding.FragmentPlayerPagerBinding;
import tv.mejor.mejortv.databinding.FragmentVideoBinding;

/**
 * A channel's player (PlayerFragment) above its program guide, one page per day. MainActivity
 * creates it with the channel (CHANNEL_KEY_VF) and its position among the application's channel
 * views (POS_VIDEO_VF), and hears from it through VideoFragmentInterface. The full player shows
 * both parts, the full-screen video and the mini player only the player.
 */
public class VideoFragment extends Fragment implements ProgramFragment.CallBackClickList, ProgramFragment.OnChangeInformation {

    /**
     * Argument keys read in onCreate. requireArguments fails if the fragment was created without
     * arguments.
     */
    public static final String CHANNEL_KEY_VF = "channel_key_vf";
    public static final String POS_VIDEO_VF = "pos_video_vf";
    /**
     * How many hours back a past program can be played from the archive.
     */
    private static final int HOUR_ARCHIVE = 72;
    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000. The guide steps by this amount from
     * the first program's day.
     */
    private static final long DAY_MLS = 24 * 3600000L;

    /**
     * Package-visible so PlayerFragment can call it directly. It must be registered before the
     * view is created, because onViewCreated uses it.
     */
    VideoFragmentInterface videoFragmentInterface;
    /**
     * The channel's place among the channel views; PlayerFragment adds or subtracts one for the
     * arrow buttons.
     */
    int posVideo;
    private Channel channel;
    private boolean fullVideo, mini;
    /**
     * Created with the fragment and reused across channel changes. Its setters hold values until
     * its view exists.
     */
    private PlayerFragment playerFragment = new PlayerFragment();
    private Handler handler = new Handler(Looper.getMainLooper());
    private FragmentVideoBinding binding;
    private FragmentPlayerPagerBinding pagerBinding;

    public interface VideoFragmentInterface {
        void watchAdsChangeProgram(boolean is_online);

        void watchAdsAfterUnFullVideo(boolean is_online);

        void adsAfterPause();

        void hideBanner();

        void initializationCastFunction(String streamName, String drmLicense_keyId, String drmLicenseUrl);

        void updateCastFunction(String streamName, String drmLicense_keyId, String drmLicense_key);

        void forceCloseCast();

        void openPremiumDialog();

        void setUnFullWindow();

        void onSwapCallBack(Channel channel, int pos_video);

        void backButton();

        void onFullFragmentMoment();

        void onFullPlayerChangeListener();

        void onConfigurationChanged();

        void changeBrigness(boolean is_day);

        void closeVideo(boolean is_online, boolean is_forced);
    }

    public static VideoFragment createVideoFragment() {
        return new VideoFragment();
    }

    public void registerVideoFragmentInterface(VideoFragmentInterface videoFragmentInterface) {
        this.videoFragmentInterface = videoFragmentInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = (Channel) requireArguments().getSerializable(CHANNEL_KEY_VF);
        posVideo = requireArguments().getInt(POS_VIDEO_VF);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        // The pager layout is attached inside relativeLayoutEpg, so hiding that container hides
        // the whole guide.
        pagerBinding = FragmentPlayerPagerBinding.inflate(inflater, binding.relativeLayoutEpg, true);
        // The tabs follow whatever adapter the pager gets later in setUpGuide.
        pagerBinding.tabLayoutFragmentPlayerPager.setupWithViewPager(pagerBinding.viewpager);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The player goes into its container before loadChannel, so its play calls may arrive
        // while its view is still pending.
        getChildFragmentManager().beginTransaction().replace(R.id.relative_layout_fragment_video, playerFragment).commit();
        videoFragmentInterface.onFullFragmentMoment();
        loadChannel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late download callbacks see null and skip building the guide.
        binding = null;
        pagerBinding = null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoFragmentInterface.onConfigurationChanged();
    }

    public PlayerFragment getPlayerFragment() {
        return playerFragment;
    }

    /**
     * Plays another channel. size (1 from a full-screen video, else 0 or -1) changes nothing here,
     * since the fragment keeps its own layout state.
     */
    public void updateVideoFragment(Channel channel, int posVideo, int size) {
        this.channel = channel;
        this.posVideo = posVideo;
        if (binding != null) {
            loadChannel();
        }
    }

    /**
     * Plays the channel live and downloads its programs for the guide.
     */
    private void loadChannel() {
        // The application context outlives the fragment and is used in the download callback.
        Context context = requireContext().getApplicationContext();
        // The channel at request time. setUpGuide drops the reply if another channel was loaded in
        // the meantime.
        Channel asked = channel;
        playerFragment.setChannelName(channel.getChannelName());
        // Clears the previous channel's program until the guide reports the current one.
        playerFragment.setProgramInformation(null);
        playerFragment.play(channel.getUrl(context), true);
        // The same offset string is used for the request and for grouping programs into days in
        // setUpGuide.
        String timeZone = LimeUTC.getTimeZoneFromUtcOnHourFormat(Times.getTimeZone(context));
        StaticMethods.createLimeApiClient(context).downloadBroadcast(channel.getChannelId(), timeZone,
                new LimeApiClient.DownloadBroadcastCallBack() {
                    @Override
                    public void downloadBroadcastSuccess(String response) {
                        List<TvChannelProgram> programs = ParserSession.parseTvPrograms(response);
                        if (programs != null) {
                            // Only a parsed list is saved. A failed parse still builds a guide,
                            // holding just today.
                            StaticMethods.saveLastTvChannelPrograms(context, asked.getChannelId(), programs);
                        }
                        // The callback thread is not assumed; the guide is always built on the
                        // main thread.
                        handler.post(() -> setUpGuide(asked, programs, timeZone));
                    }

                    @Override
                    public void downloadBroadcastError(String message) {
                        handler.post(() -> setUpGuide(asked, null, timeZone));
                    }
                });
    }

    /**
     * One page per day from the first program's day to the last one's, always with today, which
     * shows first. Days are taken in the offset the programs were asked for.
     */
    private void setUpGuide(Channel asked, List<TvChannelProgram> programs, String timeZone) {
        // An identity check. A reply for a channel replaced since the request, or one arriving
        // after the view is gone, is ignored.
        if (asked != channel || binding == null) {
            return;
        }
        if (programs == null) {
            programs = new ArrayList<>();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat title = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        // The zone is GMT plus the requested offset. A fixed offset has no daylight shifts, so
        // steps of 24 hours land on each calendar day exactly once.
        day.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone));
        title.setTimeZone(day.getTimeZone());
        // first and last start at now, so today is always inside the range, even with no programs.
        long now = System.currentTimeMillis(), first = now, last = now;
        for (TvChannelProgram program : programs) {
            first = Math.min(first, StaticMethods.parseTimeProgram(program.getStart()));
            last = Math.max(last, StaticMethods.parseTimeProgram(program.getStart()));
        }
        List<String> titles = new ArrayList<>();
        List<List<TvChannelProgram>> days = new ArrayList<>();
        int today = 0;
        // Walks day by day from first until the day key of last. For example, programs from
        // yesterday 06:00 to tomorrow 23:00 give three pages with today = 1.
        for (long time = first; ; time += DAY_MLS) {
            String key = day.format(new Date(time));
            if (key.equals(day.format(new Date(now)))) {
                // Index of today among the pages, shown first.
                today = days.size();
            }
            List<TvChannelProgram> dayPrograms = new ArrayList<>();
            for (TvChannelProgram program : programs) {
                // Each day scans every program and keeps those whose start falls on that day key.
                if (key.equals(day.format(new Date(StaticMethods.parseTimeProgram(program.getStart()))))) {
                    dayPrograms.add(program);
                }
            }
            titles.add(title.format(new Date(time)));
            days.add(dayPrograms);
            if (key.equals(day.format(new Date(last)))) {
                break;
            }
        }
        pagerBinding.viewpager.setAdapter(new GuideAdapter(titles, days));
        // false jumps straight to today without animating through the earlier days.
        pagerBinding.viewpager.setCurrentItem(today, false);
    }

    /**
     * The guide's pages: a ProgramFragment per day with programs, else an EmptyProgramFragment.
     * The page shown is told so once its view exists.
     */
    private class GuideAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private List<List<TvChannelProgram>> days;
        /**
         * primary is the page the pager shows now. shown is the last page told setItsCurrentPage,
         * so each page is told once each time it becomes current.
         */
        private Fragment primary, shown;

        GuideAdapter(List<String> titles, List<List<TvChannelProgram>> days) {
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.titles = titles;
            this.days = days;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A day with no programs gets the empty page, which needs no arguments.
            if (days.get(position).isEmpty()) {
                return new EmptyProgramFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("url_online", channel.getUrl(requireContext()));
            bundle.putInt("hour_archive", HOUR_ARCHIVE);
            bundle.putInt("position_page", position);
            bundle.putString("channel_id", channel.getChannelId());
            bundle.putString("stream_id", channel.getStreamId());
            // The day's programs are wrapped in ListProgram so they travel as one serializable
            // argument.
            bundle.putSerializable("tvChannelPrograms", new ListProgram(days.get(position)));
            ProgramFragment programFragment = ProgramFragment.createProgramFragment();
            programFragment.setArguments(bundle);
            return programFragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Callbacks are registered on every instantiation, including pages the state adapter
            // restores, so they always point at this instance.
            Object page = super.instantiateItem(container, position);
            if (page instanceof ProgramFragment) {
                ((ProgramFragment) page).registerCallBackClickList(VideoFragment.this);
                ((ProgramFragment) page).registerOnChangeInformation(VideoFragment.this);
            }
            return page;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            primary = (Fragment) object;
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            super.finishUpdate(container);
            // primary may have no view yet when it is first set. The view check waits for a later
            // update, when the view exists.
            if (primary != shown && primary instanceof ProgramFragment && primary.getView() != null) {
                shown = primary;
                ((ProgramFragment) primary).setItsCurrentPage();
            }
        }
    }

    private List<ProgramFragment> programPages() {
        List<ProgramFragment> pages = new ArrayList<>();
        // Only guide pages currently added are found. Pages the state adapter has dropped get no
        // updates.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ProgramFragment) {
                pages.add((ProgramFragment) fragment);
            }
        }
        return pages;
    }

    /**
     * A past program was picked: its archive plays.
     */
    @Override
    public void onTvProgramListClickListener(String online_url, String url_archive, String start, String stop, String title, String tvTitle) {
        // Archive play sets online to false, which stops onChangeInformation from overwriting the
        // program text.
        playerFragment.play(url_archive, false);
        playerFragment.setProgramInformation(StaticMethods.getTimeTeleprogramm(start, stop) + " " + title);
        for (ProgramFragment page : programPages()) {
            page.setOnArchivePlayerState(true, tvTitle, start);
        }
        // false tells the activity that the new play is an archive.
        videoFragmentInterface.watchAdsChangeProgram(false);
    }

    /**
     * The current program was bound: the live player shows it.
     */
    @Override
    public void onChangeInformation(String programTitle, String programTime) {
        // While an archive plays, its own title stays in the player.
        if (playerFragment.isOnline()) {
            playerFragment.setProgramInformation(programTime + " " + programTitle);
        }
    }

    /**
     * The current program was picked: an archive gives way to live.
     */
    @Override
    public void onOnlineTvProgram(String programTitle, String programTime) {
        // Nothing happens if live is already playing.
        if (!playerFragment.isOnline()) {
            playerFragment.play(channel.getUrl(requireContext()), true);
            playerFragment.setProgramInformation(programTime + " " + programTitle);
            for (ProgramFragment page : programPages()) {
                page.setOnOnlinePlayerState(true);
            }
            videoFragmentInterface.watchAdsChangeProgram(true);
        }
    }

    List<ChannelView> channelViews() {
        return ((LimeApplication) requireActivity().getApplication()).getControllerChannels().getChannelViews();
    }

    /**
     * Asks for the channel view at position of the application's channel views, wrapping round.
     */
    void swapChannel(int position) {
        List<ChannelView> channelViews = channelViews();
        // Adding the size before the modulo handles -1: with 10 views, -1 gives 9 and 10 gives 0.
        int wrapped = (position + channelViews.size()) % channelViews.size();
        Channel next = StaticMethods.loadingChannelHash(requireContext())
                .getChannelFromChannelId(channelViews.get(wrapped).getChannelId());
        videoFragmentInterface.onSwapCallBack(next, wrapped);
    }

    /**
     * The full-screen video: the player alone, without system bars and banner. Leaving it brings
     * both back and may show an ad.
     */
    void setFullVideo(boolean fullVideo) {
        this.fullVideo = fullVideo;
        updateGuideVisibility();
        Window window = requireActivity().getWindow();
        if (fullVideo) {
            // FLAG_FORCE_NOT_FULLSCREEN is cleared first, because it would override
            // FLAG_FULLSCREEN.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoFragmentInterface.hideBanner();
        } else {
            // Restoring the window is left to the activity. This side reports whether live is
            // playing.
            videoFragmentInterface.setUnFullWindow();
            videoFragmentInterface.watchAdsAfterUnFullVideo(isOnlineVideo());
        }
    }

    private void updateGuideVisibility() {
        if (binding != null) {
            // The guide shows only when the player is neither full-screen nor mini.
            binding.relativeLayoutEpg.setVisibility(fullVideo || mini ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isFullVideo() {
        return fullVideo;
    }

    /**
     * Leaves the full-screen video, if it shows.
     */
    public void setFullVideoSetUp() {
        // Avoids the window and ad calls of setFullVideo(false) when not full-screen.
        if (fullVideo) {
            setFullVideo(false);
        }
    }

    /**
     * The container became the mini player.
     */
    public void registerUnFullFragment() {
        mini = true;
        updateGuideVisibility();
        playerFragment.setMini(true);
    }

    /**
     * The container became full again.
     */
    public void registerFullFragment() {
        mini = false;
        updateGuideVisibility();
        playerFragment.setMini(false);
    }

    public boolean isOnlineVideo() {
        return playerFragment.isOnline();
    }

    public void checkPosition() {
        // Passed on to every loaded guide page.
        for (ProgramFragment page : programPages()) {
            page.checkPosition();
        }
    }

    public void startPlaying() {
        playerFragment.startPlaying();
    }

    public void pausePlaying() {
        playerFragment.pausePlaying();
    }

    public void hidePlayerController() {
        playerFragment.hidePlayerController();
    }

    public void setVisibilityCloseBtn(int visibility) {
        playerFragment.setVisibilityCloseBtn(visibility);
    }

    public void castReady() {
        // castReady and castStop only take effect while the player's view exists.
        playerFragment.setCasting(true);
    }

    public void castStop() {
        playerFragment.setCasting(false);
    }

    public void hideFakeCastBtn() {
        playerFragment.hideFakeCastBtn();
    }

    /**
     * Shows the brightness percent (1..100) that MainActivity set.
     */
    public void setBrightness(int percent) {
        playerFragment.showBrightness(percent);
    }
}
