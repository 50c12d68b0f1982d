/*
 * Shared code for the channel list pages. Subclasses set inflateId and context in onCreate and
 * call setUpAdapter after onCreateView. They get the channel list through updateChannelHash,
 * before or after the adapter exists. List and grid layout managers are made once and swapped on
 * orientation change. Bound rows request guides through onUpdateEpg; each channel has at most one
 * download at a time, its result is saved, and updateProgram or updateFailProgramText gets it on
 * the main thread.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.limehd.androidapimodule.LimeApiClient;
import tv.limehd.androidapimodule.LimeUTC;
import tv.mejor.mejortv.Adapters.BaseChannelAdapter;
import tv.mejor.mejortv.Application.LimeApplication;
import tv.mejor.mejortv.Classes.ParserSession;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.TimeZones.Times;

/**
 * Base of the channel list pages. It inflates the layout given under INFLATE_ID_KEY, which
 * subclasses read into inflateId in onCreate, and shows the channels as a list, or as a grid in
 * landscape. Program guides are downloaded per row and handed to the adapter on the main thread.
 */
public abstract class ChannelFragmentBase extends Fragment implements BaseChannelAdapter.ItemClickBaseInterface {

    public static final String INFLATE_ID_KEY = "inflate_id";

    /**
     * Gives the page the layout it inflates, under INFLATE_ID_KEY.
     */
    static <T extends ChannelFragmentBase> T withLayout(T page, int layoutId) {
        // Replaces any arguments the page already has: withLayout(new AllChannelsFragment(), id)
        // returns that same page, ready for its onCreate to read id.
        Bundle arguments = new Bundle();
        arguments.putInt(INFLATE_ID_KEY, layoutId);
        page.setArguments(arguments);
        return page;
    }

    protected int inflateId;
    protected Context context;
    protected RecyclerView recyclerViewChannelList;
    protected boolean isGrid;
    protected GridLayoutManager gridLayoutManager;
    protected LinearLayoutManager linearLayoutManager;
    protected BaseChannelAdapter baseChannelAdapter;
    protected ChannelHash channelHash;
    protected BaseChannelsFragmentInterface channelsFragmentInterface;
    protected String favChannelName, favChannelId;
    /**
     * Kept so an adapter built later starts with the width last set by setNormalWidth.
     */
    private boolean isNormalWidth = true;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ids of channels whose guide download is in progress. They are added on the calling thread
     * and removed on the main thread, hence the synchronized set.
     */
    private Set<String> loadingEpg = Collections.synchronizedSet(new HashSet<>());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateId and context must already be set by the subclass, and the layout must contain
        // recycler_view_channel_list.
        View view = inflater.inflate(inflateId, container, false);
        recyclerViewChannelList = view.findViewById(R.id.recycler_view_channel_list);
        // The grid uses the configured column count and orientation and is applied only in
        // landscape.
        gridLayoutManager = new GridLayoutManager(context, ConfigurationApp.RECYCLER_GRID_COUNT_ON_LANDSCAPE);
        gridLayoutManager.setOrientation(ConfigurationApp.RECYCLER_GRID_ORIENTATION_ON_LANDSCAPE);
        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(getResources().getConfiguration().orientation);
        doBeforeSetupAdapter(view);
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reached when the activity handles configuration changes itself; the page then swaps
        // managers instead of being rebuilt.
        setLayoutManager(newConfig.orientation);
    }

    private void setLayoutManager(int orientation) {
        isGrid = orientation == Configuration.ORIENTATION_LANDSCAPE;
        recyclerViewChannelList.setLayoutManager(isGrid ? gridLayoutManager : linearLayoutManager);
    }

    /**
     * Runs on the inflated view before the adapter is set up.
     */
    protected void doBeforeSetupAdapter(@NonNull View v) {
    }

    /**
     * Builds the adapter class over the channel list given by updateChannelHash. Rows that come
     * into view when a scroll stops get their program line recomputed.
     */
    protected void setUpAdapter(Class<? extends BaseChannelAdapter> adapterClass) {
        try {
            // The adapter class needs a public constructor taking (Context, ChannelHash,
            // ItemClickBaseInterface); any reflection failure becomes an IllegalStateException.
            // channelHash is still null here if updateChannelHash has not run yet.
            baseChannelAdapter = adapterClass.getConstructor(Context.class, ChannelHash.class,
                    BaseChannelAdapter.ItemClickBaseInterface.class).newInstance(context, channelHash, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        baseChannelAdapter.setNormalWidth(isNormalWidth);
        // The width is set before the adapter is attached, so the first layout already uses it.
        recyclerViewChannelList.setAdapter(baseChannelAdapter);
        recyclerViewChannelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // GridLayoutManager extends LinearLayoutManager, so one variable serves both.
                    // On an empty list both positions are RecyclerView.NO_POSITION (-1).
                    LinearLayoutManager layoutManager = isGrid ? gridLayoutManager : linearLayoutManager;
                    baseChannelAdapter.updateCacheValues(layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    public void registerBaseChannelsFragmentInterface(BaseChannelsFragmentInterface channelsFragmentInterface) {
        this.channelsFragmentInterface = channelsFragmentInterface;
    }

    /**
     * Kept for the adapter; an adapter already built shows the new list at once.
     */
    public void updateChannelHash(ChannelHash channelHash) {
        this.channelHash = channelHash;
        // Before setUpAdapter the list is only stored, and it reaches the adapter through its
        // constructor.
        if (baseChannelAdapter != null) {
            baseChannelAdapter.updateChannelHash(channelHash);
        }
    }

    /**
     * Program lines span the full width, or half of it while a video is open.
     */
    public void setNormalWidth(boolean isNormalWidth) {
        this.isNormalWidth = isNormalWidth;
        if (baseChannelAdapter != null) {
            baseChannelAdapter.setNormalWidth(isNormalWidth);
        }
    }

    /**
     * Shows the rows whose channel name contains text, ignoring case. Empty text shows all.
     */
    public void filter(String text) {
        // Before the adapter exists the text is dropped, not kept for later.
        if (baseChannelAdapter != null) {
            baseChannelAdapter.getFilter().filter(text);
        }
    }

    protected void updateAdapter() {
        // Must run on the main thread and after setUpAdapter.
        baseChannelAdapter.notifyDataSetChanged();
    }

    /**
     * The player gets the views of the whole list, and the list takes clicks again.
     */
    @Override
    public void openChannel(String currentChannelId, int currentPosition, ArrayList<ChannelView> channelViews) {
        ((LimeApplication) context.getApplicationContext()).getControllerChannels().setChannelViews(channelViews);
        // The views are stored in the application's channel controller before the callback, so the
        // player opened from the callback can read them.
        if (channelsFragmentInterface != null) {
            channelsFragmentInterface.openVideoCallBack(channelHash.getChannelFromChannelId(currentChannelId), currentPosition);
        }
        // Runs even when no holder is registered, so the list takes clicks again either way.
        baseChannelAdapter.isUnlockClick(true);
    }

    /**
     * Starts no second download for a channel whose download is still running.
     */
    @Override
    public void onUpdateEpg(Channel channel, int position) {
        // Set.add returns false for an id already present. Two rows asking for channel 5 before
        // its download ends start one request, and the id is freed when either callback runs.
        if (loadingEpg.add(channel.getChannelId())) {
            downloadBroadcast(channel, position);
        }
    }

    /**
     * Downloads the channel's programs in the saved time zone from the saved root API and X-Test-IP,
     * and saves them with the load time. The adapter gets them, or the failure, on the main thread.
     */
    @Override
    public void downloadBroadcast(Channel channel, int position) {
        final String channelId = channel.getChannelId();
        // The saved time zone is turned into the hour-format string that the API client takes.
        String timeZone = LimeUTC.getTimeZoneFromUtcOnHourFormat(Times.getTimeZone(context));
        StaticMethods.createLimeApiClient(context).downloadBroadcast(channelId, timeZone, new LimeApiClient.DownloadBroadcastCallBack() {
            @Override
            public void downloadBroadcastSuccess(String response) {
                // Parsing and saving run on the callback's thread. A null parse saves nothing, so
                // the last saved guide stays.
                List<TvChannelProgram> programs = ParserSession.parseTvPrograms(response);
                if (programs != null) {
                    StaticMethods.saveLastTvChannelPrograms(context, channelId, programs);
                }
                mainHandler.post(() -> {
                    // The id is freed first, so a later onUpdateEpg for this channel can start a
                    // new download.
                    loadingEpg.remove(channelId);
                    // A throwaway ChannelView reuses getCurrentTvProgram to test whether anything
                    // in the guide is on air now.
                    if (programs == null || new ChannelView(null, channelId, programs, null, false).getCurrentTvProgram() == null) {
                        // An empty guide or one with nothing on air now: updateProgram would leave
                        // the row loading, or mark it failed without redrawing it.
                        baseChannelAdapter.updateFailProgramText(true, position, channelId);
                    } else {
                        baseChannelAdapter.updateProgram(position, channelId, programs);
                    }
                });
            }

            @Override
            public void downloadBroadcastError(String message) {
                // An error is handled like an empty guide: the row is marked failed on the main
                // thread.
                mainHandler.post(() -> {
                    loadingEpg.remove(channelId);
                    baseChannelAdapter.updateFailProgramText(true, position, channelId);
                });
            }
        });
    }

    /**
     * No program images are served, so none are downloaded.
     */
    @Override
    public void downloadImages(Channel channel, int position) {
    }

    @Override
    public void onUpdateImage(Channel channel, int position) {
    }

    @Override
    public void onUpdateProgramText(int position) {
        // RecyclerView notifications must run on the main thread; posting lets these callbacks
        // come from any thread.
        mainHandler.post(() -> baseChannelAdapter.notifyItemChanged(position));
    }

    @Override
    public void onUpdateProgramImage(int position) {
        mainHandler.post(() -> baseChannelAdapter.notifyItemChanged(position));
    }

    @Override
    public void onUpdateListInformation() {
        notifyDataSetChangedFromMainThread();
    }

    @Override
    public void notifyDataSetChangedFromMainThread() {
        mainHandler.post(() -> baseChannelAdapter.notifyDataSetChanged());
    }

    /**
     * What the pages tell the screen that holds them.
     */
    public interface BaseChannelsFragmentInterface {
        /**
         * pos_video is the list position passed to openChannel; channel is null when the id is not
         * in channelHash.
         */
        void openVideoCallBack(Channel channel, int pos_video);
    }
}
