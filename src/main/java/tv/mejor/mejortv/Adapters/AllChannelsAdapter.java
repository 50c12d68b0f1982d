/*
 * Builds the all-channels list for BaseChannelAdapter. The constructor fills the shared
 * tvChannelsHashMap and the full and shown id lists from ChannelHash. Every row starts shown,
 * without programs, and with the channel's own favourite flag.
 */
package tv.mejor.mejortv.Adapters;

import android.content.Context;

import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;

/**
 * Every channel of the ChannelHash, in its order.
 */
public class AllChannelsAdapter extends BaseChannelAdapter {

    public AllChannelsAdapter(Context context, ChannelHash channelHash, ItemClickBaseInterface baseChannelInterface) {
        super(context, channelHash, baseChannelInterface);
        setUpFullTvChannels();
    }

    @Override
    protected void setUpFullTvChannels() {
        // Walks indices 0 to getChannelSize()-1 and turns each into its id, so rows follow
        // ChannelHash's index order.
        for (int i = 0; i < channelHash.getChannelSize(); i++) {
            Channel channel = channelHash.getChannelFromChannelId(channelHash.getId(i));
            tvChannelsHashMap.put(channel.getChannelId(),
                    new ChannelView(channel.getChannelName(), channel.getChannelId(), null, null, channel.isFavorite()));
            idFullTvChannels.add(channel.getChannelId());
        }
        // The shown list starts as a full copy, as if no filter text were set.
        idSortedTvChannels.addAll(idFullTvChannels);
    }

    @Override
    public void onBindViewHolder(BaseChannelAdapter.ViewHolder holder, int position) {
        holder.onBind(position);
    }
}
