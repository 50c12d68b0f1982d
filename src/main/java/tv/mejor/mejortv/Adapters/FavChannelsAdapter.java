/*
 * Holds the favourites list. The constructor reads the saved favourite ids through StaticMethods
 * and keeps only those that ChannelHash knows, each marked favourite. Rows are reordered by
 * swapping ids in the full list, read back with getShownChannelViews, or replaced with
 * setChannelViews. addChannel posts its change to the main thread and runs the filter again with
 * lastFilterText. deleteChannel drops the id from the full and the shown list at once. The id
 * lists and tvChannelsHashMap are shared with BaseChannelAdapter.
 */
package tv.mejor.mejortv.Adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Data.ImageChannelProgram;
import tv.mejor.mejortv.Data.TvChannelProgram;

/**
 * The saved favourites that are in the ChannelHash, in their saved order. A long press on a row
 * goes to ItemClickFavoriteFav.onLongClick.
 */
public class FavChannelsAdapter extends BaseChannelAdapter {

    public FavChannelsAdapter(Context context, ChannelHash channelHash, ItemClickBaseInterface baseChannelInterface) {
        super(context, channelHash, baseChannelInterface);
        setUpFullTvChannels();
    }

    @Override
    protected void setUpFullTvChannels() {
        for (String channelId : StaticMethods.getFavoriteList(context)) {
            Channel channel = channelHash.getChannelFromChannelId(channelId);
            // A saved id that is absent from ChannelHash is skipped, so it gives no row.
            if (channel != null) {
                tvChannelsHashMap.put(channelId, new ChannelView(channel.getChannelName(), channelId, null, null, true));
                idFullTvChannels.add(channelId);
            }
        }
        idSortedTvChannels.addAll(idFullTvChannels);
    }

    @Override
    public void onBindViewHolder(BaseChannelAdapter.ViewHolder holder, int position) {
        holder.onBind(position);
        // The listener is set again on every bind. It reads the binding position at click time, so
        // a row moved since binding reports where it is now. The cast requires the interface
        // passed to the constructor to be an ItemClickFavoriteFav; any other type throws
        // ClassCastException on a long press.
        holder.rootView.setOnLongClickListener(v -> {
            ((ItemClickFavoriteFav) baseChannelInterface).onLongClick(holder.itemView, holder.getBindingAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    /**
     * The shown channels; index i is row i.
     */
    public List<ChannelView> getShownChannelViews() {
        // Each shown id is looked up in tvChannelsHashMap; an id without an entry gives a null
        // element at its index.
        List<ChannelView> channelViews = new ArrayList<>();
        for (String channelId : idSortedTvChannels) {
            channelViews.add(tvChannelsHashMap.get(channelId));
        }
        return channelViews;
    }

    /**
     * Makes these channels, in this order, the full and the shown list.
     */
    public void setChannelViews(List<ChannelView> channelViews) {
        // Both lists are replaced, but tvChannelsHashMap is left as it is. Every id passed must
        // therefore already have an entry there for later lookups to find it.
        idFullTvChannels = new ArrayList<>();
        for (ChannelView channelView : channelViews) {
            idFullTvChannels.add(channelView.getChannelId());
        }
        // The shown list is a separate copy, so later swaps in the full list do not move shown
        // rows.
        idSortedTvChannels = new ArrayList<>(idFullTvChannels);
    }

    public void swapChannelInFullList(String channelIdFrom, String channelIdTo) {
        // Only the full list changes. indexOf gives -1 for an id that is not in it, and
        // Collections.swap then throws IndexOutOfBoundsException.
        Collections.swap(idFullTvChannels, idFullTvChannels.indexOf(channelIdFrom), idFullTvChannels.indexOf(channelIdTo));
    }

    /**
     * Adds the channel at the end, on the main thread, and filters the list again.
     */
    public void addChannel(String channelId, List<TvChannelProgram> tvChannelPrograms, List<ImageChannelProgram> imageChannelPrograms) {
        // Posting to the main looper applies the change on the UI thread even when the caller is a
        // background callback. The channel must still be in ChannelHash when the posted task runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            Channel channel = channelHash.getChannelFromChannelId(channelId);
            tvChannelsHashMap.put(channelId, new ChannelView(channel.getChannelName(), channelId, tvChannelPrograms, imageChannelPrograms, true));
            idFullTvChannels.add(channelId);
            // The channel is added only to the full list; the shown list is left to the filter,
            // run with lastFilterText.
            getFilter().filter(lastFilterText);
        });
    }

    /**
     * Removes the channel from the list and clears its favourite flag.
     */
    public void deleteChannel(String channelId) {
        // List.remove(Object) does nothing for an absent id, so deleting twice is harmless to the
        // lists. notifyDataSetChanged redraws every row because no removed position is computed.
        idFullTvChannels.remove(channelId);
        idSortedTvChannels.remove(channelId);
        channelHash.getChannelFromChannelId(channelId).setFavorite(false);
        notifyDataSetChanged();
    }

    public interface ItemClickFavoriteFav extends ItemClickBaseInterface {
        void onLongClick(View itemView, int position);
    }
}
