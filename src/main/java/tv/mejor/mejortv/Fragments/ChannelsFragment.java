/*
 * Runs the channel list screen. A ViewPager holds an all-channels page and, when ConfigurationApp
 * allows it, a favourites page, and a search bar filters both. The channel list arrives through
 * updateChannelHash, which moves to the main thread and sets a flag when the view is not made yet,
 * so onCreateView can apply it later. applyChannelHash builds the pages only once, then on every
 * call pushes the loaded ChannelHash, the width mode and the current search text into each page.
 * Page callbacks come back here: opening a video goes up to ChannelsFragmentInterface, and star
 * and favourite changes are passed to the other page.
 */
package tv.mejor.mejortv.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.FragmentChannelsBinding;

/**
 * The channels screen: tabs over the all-channels page and, when allowed, the favourites page,
 * with a search that filters both. Both pages share one ChannelHash, so a favourite flag changed
 * on one shows on the other.
 */
public class ChannelsFragment extends Fragment implements FavChannelsFragment.FavChannelsFragmentInterface,
        AllChannelsFragment.AllChannelsFragmentInterface {

    /**
     * Posts to the main looper, so updateChannelHash can be called from any thread and still touch
     * views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ChannelsFragmentInterface channelsFragmentInterface;
    private FragmentChannelsBinding binding;
    /**
     * Filled once in applyChannelHash and reused after that. Index 0 is always the all-channels
     * page, which getPageTitle relies on.
     */
    private List<ChannelFragmentBase> pages = new ArrayList<>();
    private AllChannelsFragment allChannelsFragment;
    private FavChannelsFragment favChannelsFragment;
    /**
     * Set when a channel list should be applied but the view did not exist yet. onCreateView
     * checks it.
     */
    private boolean isChannelHashWaiting;
    /**
     * Kept so that pages created later start with the right width.
     */
    private boolean isVideoOpened;
    /**
     * The last search text, applied again after each reload so a refresh keeps the filter. It
     * starts empty.
     */
    private String searchText = "";

    public static ChannelsFragment createChannelsFragment() {
        return new ChannelsFragment();
    }

    public void registerChannelsFragmentInterface(ChannelsFragmentInterface channelsFragmentInterface) {
        this.channelsFragmentInterface = channelsFragmentInterface;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChannelsBinding.inflate(inflater, container, false);
        binding.imageViewNavigationMain.setOnClickListener(v -> {
            if (channelsFragmentInterface != null) {
                channelsFragmentInterface.clickMenu();
            }
        });
        binding.limeSearchView.setVisibility(ConfigurationApp.SEARCHBAR_IS_ALLOW ? View.VISIBLE : View.GONE);
        // The text is stored before filtering, so pages that are built or refreshed later get the
        // same filter.
        binding.limeSearchView.setOnSearchTextListener(text -> {
            searchText = text;
            for (ChannelFragmentBase page : pages) {
                page.filter(text);
            }
        });
        // A reload asked for before the view existed is applied now that binding is set.
        if (isChannelHashWaiting) {
            applyChannelHash();
        }
        return binding.getRoot();
    }

    /**
     * Reloads the saved channel list. It may be called from any thread and before the view
     * exists: the list is applied on the main thread, once the view is created.
     */
    public void updateChannelHash() {
        mainHandler.post(() -> {
            // The flag is set first so that, if binding is still null, onCreateView picks the
            // reload up. Otherwise applyChannelHash clears it at once.
            isChannelHashWaiting = true;
            if (binding != null) {
                applyChannelHash();
            }
        });
    }

    private void applyChannelHash() {
        isChannelHashWaiting = false;
        ChannelHash channelHash = StaticMethods.loadingChannelHash(getContext());
        // Pages are created only on the first apply. Later calls reuse them, so the ViewPager
        // keeps the same fragments.
        if (pages.isEmpty()) {
            allChannelsFragment = ChannelFragmentBase.withLayout(new AllChannelsFragment(), R.layout.fragment_all_channels);
            pages.add(allChannelsFragment);
            if (ConfigurationApp.FAVORITE_FRAGMENT_IS_ALLOW) {
                favChannelsFragment = FavChannelsFragment.createFragment();
                pages.add(favChannelsFragment);
            }
        }
        // Each reload registers the callbacks again and pushes width, data and filter again, so
        // every page holds the newest ChannelHash and the current search.
        for (ChannelFragmentBase page : pages) {
            page.registerBaseChannelsFragmentInterface(this);
            page.setNormalWidth(!isVideoOpened);
            page.updateChannelHash(channelHash);
            page.filter(searchText);
        }
        // The adapter is set only once. No pages are added afterwards, so getCount stays fixed
        // from here on.
        if (binding.viewPagerFragmentChannels.getAdapter() == null) {
            binding.viewPagerFragmentChannels.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return pages.get(position);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Any position past 0 gets the favourites title, which holds because there are
                    // at most two pages.
                    return getString(position == 0 ? R.string.tab_all_channels : R.string.tab_favorite_channels);
                }
            });
            binding.tabLayoutFragmentChannels.setupWithViewPager(binding.viewPagerFragmentChannels);
        }
    }

    /**
     * While a video is open, the program lines take half the width.
     */
    public void setVideoOpened(boolean isVideoOpened) {
        this.isVideoOpened = isVideoOpened;
        for (ChannelFragmentBase page : pages) {
            page.setNormalWidth(!isVideoOpened);
        }
    }

    @Override
    public void openVideoCallBack(Channel channel, int pos_video) {
        if (channelsFragmentInterface != null) {
            channelsFragmentInterface.openVideoCallBack(channel, pos_video);
        }
    }

    @Override
    public void onUpdateAllStarIcon(String channelId) {
        allChannelsFragment.notifyDataSetChangedFromMainThread();
    }

    @Override
    public void onChangeFavourite(String channelId, boolean isFavorite) {
        // Without a favourites page, which configuration may disallow, a favourite change has
        // nothing to pass on to.
        if (favChannelsFragment == null) {
            return;
        }
        if (isFavorite) {
            favChannelsFragment.addChannel(channelId);
        } else {
            favChannelsFragment.deleteFavoriteChannel(channelId, true);
        }
    }

    public interface ChannelsFragmentInterface {
        void openVideoCallBack(Channel channel, int pos_video);

        void clickMenu();

        void onChangeTvChannel();
    }
}
