/*
 * Shows the user's favorite channels in a list that can be reordered by drag and drop, and adds or
 * removes favorites through the adapter. A long press records the dragged row's position and
 * starts a platform drag with that row as the shadow. The drag listener on the RecyclerView
 * highlights the row under the pointer and scrolls when the pointer is near the top or bottom.
 * When the drag ends, the item moves to the row under the last recorded point, and the new id
 * order is saved with StaticMethods.refreshFavoriteList. viewMem, posMem, x_pos and y_pos are
 * shared between onLongClick, the listener and shuffle.
 */
package tv.mejor.mejortv.Fragments;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.Adapters.BaseChannelAdapter;
import tv.mejor.mejortv.Adapters.FavChannelsAdapter;
import tv.mejor.mejortv.Analystic.YandexAppMetrica.ApplicationStatistic;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.R;

public class FavChannelsFragment extends ChannelFragmentBase implements FavChannelsAdapter.ItemClickFavoriteFav {

    private TextView textViewFavoriteChannelsText;
    /**
     * Row whose background was last changed: the long-pressed row at drag start, then the last
     * highlighted row. movedColor and shuffle reset its background.
     */
    private View viewMem = null;
    /**
     * Adapter position of the dragged item, set in onLongClick and used by shuffle as the source
     * position.
     */
    private int posMem;
    /**
     * Last pointer position from ACTION_DRAG_LOCATION. It is reset to 0 on each long press, so a
     * drag with no location event drops onto the child under (0, 0).
     */
    private float x_pos, y_pos;
    /**
     * Throttle flags for downScroll and upperScroll; scrolling is allowed only while the flag is
     * true.
     */
    private boolean down_flag = true;
    private boolean up_flag = true;

    public static FavChannelsFragment createFragment() {
        return withLayout(new FavChannelsFragment(), R.layout.fragment_fav_channels);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, so the fragment must be built with
        // arguments, as createFragment does.
        inflateId = getArguments().getInt(INFLATE_ID_KEY);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Called after super.onCreateView so the list exists before the adapter and drag listener
        // are attached.
        setUpAdapter(FavChannelsAdapter.class);
        return view;
    }

    @Override
    protected void doBeforeSetupAdapter(@NonNull View v) {
        // Kept so the empty-list hint can be toggled later by setTextVisibilityByItemCount and
        // addChannel.
        textViewFavoriteChannelsText = v.findViewById(R.id.text_view_favorite_channels_text);
    }

    @Override
    protected void setUpAdapter(Class<? extends BaseChannelAdapter> adapterClass) {
        super.setUpAdapter(adapterClass);
        // The drag listener is attached again each time the adapter is set up.
        setOnDragListener();
    }

    /**
     * Runs on drag end. It clears the highlight, then moves the item from posMem to the adapter
     * position of the row under the point. Dropping over empty space finds no child and leaves the
     * order unchanged.
     */
    private void shuffle(final float x_pos, final float y_pos) {

        if (viewMem != null) {
            this.viewMem.setBackgroundResource(R.drawable.background_channel);
        }

        final View child = recyclerViewChannelList.findChildViewUnder(x_pos, y_pos);

        if (child != null) {
            moveListElement(posMem, recyclerViewChannelList.getChildAdapterPosition(child));
        }
    }

    /**
     * Scrolls one row past the last visible one, at most once per throttle window, because
     * DRAG_LOCATION events arrive continuously. Every call posts a reset, so the flag becomes true
     * again 1 s after the call that scrolled.
     */
    private void downScroll() {
        if (down_flag) {
            int targetPosition;
            if (isGrid) {
                targetPosition = gridLayoutManager.findLastVisibleItemPosition();
            } else {
                targetPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
            // For example, if the last visible position is 9, the target is 10. The list scrolls
            // only if the adapter has more than 10 items.
            targetPosition++;
            if (targetPosition < baseChannelAdapter.getItemCount()) {
                recyclerViewChannelList.smoothScrollToPosition(targetPosition);
            }
            // Cleared even when no scroll happened, so the next attempt waits for a posted reset.
            down_flag = false;
        }

        Handler newHandler = new Handler();
        newHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                down_flag = true;
            }
        }, 1000);
    }

    /**
     * Mirror of downScroll for the top edge. It uses the first completely visible item minus one,
     * so first-visible 5 scrolls to 4, and at 0 nothing scrolls. Each call also posts a reset of
     * up_flag after 1 s.
     */
    private void upperScroll() {
        if (up_flag) {
            int targetPosition;
            if (isGrid) {
                targetPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else {
                targetPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
            targetPosition--;
            if (targetPosition >= 0) {
                recyclerViewChannelList.smoothScrollToPosition(targetPosition);
            }
            up_flag = false;
        }

        Handler newHandler = new Handler();
        newHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                up_flag = true;
            }
        }, 1000);
    }

    /**
     * A row loses its highlight when the pointer moves to another row or to a gap. Over a gap,
     * viewMem still points at the old row, which is already reset.
     */
    private void movedColor(float x_pos, float y_pos) {
        View child = recyclerViewChannelList.findChildViewUnder(x_pos, y_pos);

        if (viewMem != null && viewMem != child) {
            viewMem.setBackgroundResource(R.drawable.background_channel);
        }

        if (child != null) {
            child.setBackgroundResource(R.drawable.background_channel_select);
            viewMem = child;
        }
    }

    private void setOnDragListener() {
        recyclerViewChannelList.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {

                int action = event.getAction();
                // The thresholds use the list's height, as event Y is relative to the RecyclerView.
                // For example, with 1920 px the list scrolls down for y > 1440 and up for y <= 480.
                float listHeight = view.getHeight();

                switch (action) {
                    case DragEvent.ACTION_DRAG_LOCATION:

                        x_pos = event.getX();
                        y_pos = event.getY();

                        movedColor(x_pos, y_pos);

                        // In the middle half of the list no scrolling happens; only the highlight
                        // follows the pointer.
                        if (y_pos > 3.0f * listHeight / 4.0f) {
                            downScroll();
                        } else if (y_pos <= listHeight / 4.0f) {
                            upperScroll();
                        }

                        break;

                    case DragEvent.ACTION_DRAG_ENDED:
                        // Uses the coordinates stored from the last location event rather than the
                        // coordinates of the ended event.
                        shuffle(x_pos, y_pos);
                        break;
                }
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps this
                // listener receiving the later events of the drag.
                return true;
            }
        });
    }

    /**
     * Moves one item; items in between shift by one. For example, [A,B,C,D] with 1→3 gives
     * [A,C,D,B], 3→1 gives [A,D,B,C], and equal positions leave the order unchanged.
     */
    private void moveListElement(int fromPosition, int toPosition) {

        // Both ids are read from the current sort order before setChannelViews replaces the
        // list.
        String fromChannelId = baseChannelAdapter.getChannelIdFromSortListByPosition(fromPosition);
        String toChannelId = baseChannelAdapter.getChannelIdFromSortListByPosition(toPosition);

        // Positions index into this shown, sorted list, so both positions must come from the same
        // adapter state.
        List<ChannelView> channelViews = ((FavChannelsAdapter) baseChannelAdapter).getShownChannelViews();
        List<ChannelView> movedChannelViews = new ArrayList<>();

        if (fromPosition <= toPosition) {
            // Forward move: copies indices 0..toPosition except fromPosition, appends the moved
            // item, then copies the rest. The size stays the same.
            for (int i = 0; i <= toPosition; i++) {
                if (i != fromPosition) {
                    movedChannelViews.add(channelViews.get(i));
                }
            }
            movedChannelViews.add(channelViews.get(fromPosition));

            for (int i = toPosition + 1; i < channelViews.size(); i++) {
                movedChannelViews.add(channelViews.get(i));
            }
        } else {
            // Backward move: copies everything before toPosition, inserts the moved item, then
            // copies the rest except its old slot.
            for (int i = 0; i < toPosition; i++) {
                movedChannelViews.add(channelViews.get(i));
            }
            movedChannelViews.add(channelViews.get(fromPosition));
            for (int i = toPosition; i < channelViews.size(); i++) {
                if (i != fromPosition) {
                    movedChannelViews.add(channelViews.get(i));
                }
            }
        }

        ((FavChannelsAdapter) baseChannelAdapter).swapChannelInFullList(fromChannelId, toChannelId);
        ((FavChannelsAdapter) baseChannelAdapter).setChannelViews(movedChannelViews);

        // The saved favorite order is the channel ids in the new display order.
        List<String> favoriteIds = new ArrayList<>();

        for (int i = 0; i < movedChannelViews.size(); i++) {
            favoriteIds.add(movedChannelViews.get(i).getChannelId());
        }

        StaticMethods.refreshFavoriteList(context, favoriteIds);

        updateAdapter();
    }

    private void setTextVisibilityByItemCount(int itemCount) {
        // A count of zero or less shows the empty-list hint; any positive count hides it.
        if (itemCount <= 0) {
            textViewFavoriteChannelsText.setVisibility(View.VISIBLE);
        } else {
            textViewFavoriteChannelsText.setVisibility(View.GONE);
        }
    }

    /**
     * The hint is hidden at once. Program and image loading run on a new background thread, and
     * the adapter posts the insert to the main thread. Nothing is added if the adapter is still
     * null.
     */
    public void addChannel(final String channel_id) {
        textViewFavoriteChannelsText.setVisibility(View.GONE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (baseChannelAdapter != null) {
                    ((FavChannelsAdapter) baseChannelAdapter).addChannel(
                            channel_id,
                            StaticMethods.loadingLastTvChannelPrograms(context, channel_id),
                            StaticMethods.loadingLastImageChannelProgram(context, channel_id)
                    );
                }
            }
        });
        thread.start();
    }

    /**
     * Does nothing when the adapter is null, so nothing is removed or saved. The statistic reads
     * the favChannelName and favChannelId fields, not channelId; onClickContainerStar sets them
     * before calling.
     */
    public void deleteFavoriteChannel(String channelId, boolean doNotSendStatistic) {
        if (baseChannelAdapter != null) {
            ((FavChannelsAdapter) baseChannelAdapter).deleteChannel(channelId);
            StaticMethods.delFavoriteList(context, channelId);

            if (!doNotSendStatistic) {
                ApplicationStatistic.sendDelFavourite(getContext(), favChannelName, favChannelId, ApplicationStatistic.Screen.Favourite);
            }

            // The cast requires the host callback to implement FavChannelsFragmentInterface, so
            // other screens can update their star icons for this id.
            if (channelsFragmentInterface != null) {
                ((FavChannelsFragmentInterface) channelsFragmentInterface).onUpdateAllStarIcon(channelId);
            }
        }
    }

    @Override
    public void onClickContainerStar(int channelPosition, String channelName, String channelId) {
        // Stored so that deleteFavoriteChannel reports this channel in the statistic.
        favChannelName = channelName;
        favChannelId = channelId;
        deleteFavoriteChannel(channelId, false);
    }

    @Override
    public void updateItemCount(int itemCount) {
        setTextVisibilityByItemCount(itemCount);
    }

    @Override
    public void onLongClick(View itemView, int position) {
        // Remembers the source row and position for the drop. The clip data is empty and the local
        // state is null, because the move uses only posMem.
        viewMem = itemView;
        x_pos = 0f;
        y_pos = 0f;
        posMem = position;
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(itemView);
        // startDragAndDrop exists from API 24; older versions use startDrag with the same
        // arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemView.startDragAndDrop(data, shadowBuilder, null, 0);
        } else {
            itemView.startDrag(data, shadowBuilder, null, 0);
        }
    }

    @Override
    public void onUpdateListInformation() {
        super.onUpdateListInformation();
    }

    @Override
    public void onUpdateEpg(Channel channel, int position) {
        super.onUpdateEpg(channel, position);
    }

    @Override
    public void onUpdateProgramText(int position) {
        super.onUpdateProgramText(position);
    }

    @Override
    public void notifyDataSetChangedFromMainThread() {
        super.notifyDataSetChangedFromMainThread();
    }

    /**
     * Implemented by the host to update star icons when a favorite is removed here.
     */
    public interface FavChannelsFragmentInterface extends BaseChannelsFragmentInterface {
        void onUpdateAllStarIcon(String channelId);
    }

}
