/*
 * Builds an AllChannelsAdapter through the base class. A star tap toggles the favourite flag, and
 * the change is saved, counted in the statistics and reported to the holding screen.
 */
package tv.mejor.mejortv.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import tv.mejor.mejortv.Adapters.AllChannelsAdapter;
import tv.mejor.mejortv.Analystic.YandexAppMetrica.ApplicationStatistic;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.Channel;

/**
 * Every channel of the list. The star adds the channel to the favourites or removes it.
 */
public class AllChannelsFragment extends ChannelFragmentBase {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold INFLATE_ID_KEY, as set by withLayout. context must be set here,
        // because the base onCreateView builds its layout managers with it.
        inflateId = getArguments().getInt(INFLATE_ID_KEY);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base onCreateView, which has found the recycler view the adapter is
        // attached to.
        setUpAdapter(AllChannelsAdapter.class);
        return view;
    }

    /**
     * Nothing on this page shows a count.
     */
    @Override
    public void updateItemCount(int size) {
    }

    /**
     * Saves the change, tells the favourites page and sends the statistic.
     */
    @Override
    public void onClickContainerStar(int position, String channelName, String channelId) {
        Channel channel = channelHash.getChannelFromChannelId(channelId);
        // The flag flips: a channel that is not yet a favourite becomes one, and its id is added
        // to the saved list, which is read, extended and saved whole.
        boolean isFavorite = !channel.isFavorite();
        channel.setFavorite(isFavorite);
        if (isFavorite) {
            List<String> favorites = StaticMethods.getFavoriteList(context);
            favorites.add(channelId);
            StaticMethods.refreshFavoriteList(context, favorites);
            ApplicationStatistic.sendAddFavourite(context, channelName, channelId, ApplicationStatistic.Screen.AllChannels);
        } else {
            StaticMethods.delFavoriteList(context, channelId);
            ApplicationStatistic.sendDelFavourite(context, channelName, channelId, ApplicationStatistic.Screen.AllChannels);
        }
        // The holder must implement AllChannelsFragmentInterface, or the cast fails.
        if (channelsFragmentInterface != null) {
            ((AllChannelsFragmentInterface) channelsFragmentInterface).onChangeFavourite(channelId, isFavorite);
        }
        // Redraws only this row, so its star matches the new flag.
        baseChannelAdapter.notifyItemChanged(position);
    }

    public interface AllChannelsFragmentInterface extends BaseChannelsFragmentInterface {
        void onChangeFavourite(String channelId, boolean isFavorite);
    }
}
