/*
 * Backs a RecyclerView list of TV channels, showing each channel's name, icon, favourite star,
 * current program title and time, and a line whose width comes from that program's start and stop.
 * Channel ids live in a full list, which subclasses fill, and a displayed list that the name
 * filter derives from it. A map from id to ChannelView and several caches keyed by channel id hold
 * what each row needs. Binding reads the caches and, when a channel has nothing cached, asks the
 * callback interface for its EPG. Fetched programs come back through updateProgram, which fills
 * the caches on the main executor and then tells the callback which row to refresh.
 */
package tv.mejor.mejortv.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Classes.StaticValues;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Data.ImageChannelProgram;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.R;

/**
 * Every id in the two id lists needs an entry in tvChannelsHashMap, because filtering, binding and
 * the position lookups dereference that entry without a null check.
 */
public abstract class BaseChannelAdapter extends RecyclerView.Adapter<BaseChannelAdapter.ViewHolder> implements Filterable {
    protected ItemClickBaseInterface baseChannelInterface;
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected ChannelHash channelHash;
    /**
     * Ids of the rows actually shown. After an empty filter this is the same list object as
     * idFullTvChannels, not a copy.
     */
    protected List<String> idSortedTvChannels;
    protected List<String> idFullTvChannels;
    /**
     * Zero-width params given to the progress line when a channel has no cached width, so a
     * recycled row does not keep the previous channel's line.
     */
    private ViewGroup.LayoutParams emptyLayout;
    protected HashMap<String, ViewGroup.LayoutParams> lineCacheWidth;
    /**
     * timeCache holds the program time text or the error text, and epgCache holds the program
     * title or an empty string after a failure.
     */
    protected HashMap<String, String> timeCache, epgCache ;
    /**
     * True once a current program was cached, false after a failed load. A channel counts as
     * loaded only when both this map and timeCache have an entry for it.
     */
    protected HashMap<String, Boolean> lineCache;
    protected HashMap<String, String> imageCache;
    /**
     * When false, the progress line is sized against half the screen width instead of the full
     * width.
     */
    protected boolean isNormalWidth = true;
    protected String downloading_tv_program;
    protected String error_tv_program;
    protected HashMap<String, ChannelView> tvChannelsHashMap;
    /**
     * Cleared by the first row click so later clicks are ignored until isUnlockClick(true) is
     * called.
     */
    protected boolean isClickable = true;
    /**
     * Last constraint passed to the filter, with null stored as an empty string.
     */
    protected String lastFilterText = "";

    public BaseChannelAdapter(Context context, ChannelHash channelHash, ItemClickBaseInterface baseChannelInterface) {
        this.context = context;
        this.baseChannelInterface = baseChannelInterface;
        // The context must be an Activity, or this cast throws ClassCastException.
        layoutInflater = ((Activity) context).getLayoutInflater();
        this.channelHash = channelHash;
        emptyLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lineCacheWidth = new HashMap<>();
        timeCache = new HashMap<>();
        epgCache = new HashMap<>();
        lineCache = new HashMap<>();
        imageCache = new HashMap<>();
        downloading_tv_program = context.getString(R.string.downloading_tv_program);
        error_tv_program = context.getString(R.string.text_tv_program_error);
        idSortedTvChannels = new ArrayList<>();
        idFullTvChannels = new ArrayList<>();
        tvChannelsHashMap = new HashMap<>();
    }

    public void setNormalWidth(boolean isNormalWidth) {
        this.isNormalWidth = isNormalWidth;
    }

    public void updateChannelHash(ChannelHash channelHash) {
        this.channelHash = channelHash;
        // Both lists start empty before setUpFullTvChannels runs, so any ids shown after this call
        // come from that method. The caches are kept, so channels that are still present reuse
        // their cached text.
        idSortedTvChannels = new ArrayList<>();
        idFullTvChannels = new ArrayList<>();
        setUpFullTvChannels();
        notifyDataSetChanged();
    }

    protected abstract void setUpFullTvChannels();

    @Override
    public BaseChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_item_base_channel_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public abstract void onBindViewHolder(BaseChannelAdapter.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Each call reports the displayed count to the callback, so the callback hears about every
        // size change the RecyclerView asks for.
        if (baseChannelInterface != null) {
            baseChannelInterface.updateItemCount(idSortedTvChannels.size());
        }
        return idSortedTvChannels.size();
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            lastFilterText = constraint == null ? "" : constraint.toString();
            List<String> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                // An empty or null constraint shows every channel by sharing the full list itself.
                filteredList = idFullTvChannels;
            } else {
                // Matching is a case-insensitive substring test on the channel name. For example,
                // "  News " becomes "news" and matches "World News 24".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (String id : idFullTvChannels) {
                    if (tvChannelsHashMap.get(id).getChannelName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(id);
                    }
                }
            }

            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list wholesale, so positions held from before the filter may
            // now point at other channels.
            idSortedTvChannels = (List<String>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void updateProgram(int position, String channelId, List<TvChannelProgram> tvChannelProgramList) {
        // Only a non-empty program list is processed. A null or empty list is recorded as a
        // failure right away.
        if (tvChannelProgramList != null && tvChannelProgramList.size() > 0) {
            TaskUpDateProgram taskUpDateProgram = new TaskUpDateProgram(tvChannelProgramList);
            taskUpDateProgram.executeOnExecutor(ContextCompat.getMainExecutor(context), channelId);
        } else {
            // The failure path passes false, so no row refresh is requested for it.
            updateFailProgramText(false, position, channelId);
        }
    }

    public void updateFailProgramText(boolean isLoadImage, int position, String channelId) {
        // Writing false and the error text marks the channel as loaded, so binding shows the error
        // instead of requesting the EPG again.
        lineCache.put(channelId, false);
        epgCache.put(channelId, "");
        timeCache.put(channelId, error_tv_program);
        updateProgramText(isLoadImage, position);
        StaticMethods.saveTimeEpgError(context, channelId);
    }

    private void updateProgramText(boolean isLoadImage, int position) {
        // The refresh is requested only when a current program produced a line and the position
        // still lies within the displayed list.
        if (baseChannelInterface != null && position < idSortedTvChannels.size()) {
            if (isLoadImage) {
                baseChannelInterface.onUpdateProgramText(position);
            }
        }
    }

    private class TaskUpDateProgram extends AsyncTask<String, Void, Integer> {

        private List<TvChannelProgram> tvChannelProgram;

        /**
         * Replaced by the result of loadCacheLine, so a channel with no current program does not
         * trigger a row refresh.
         */
        private boolean isLoadImage = true;

        private TaskUpDateProgram(List<TvChannelProgram> tvChannelProgram) {
            this.tvChannelProgram = tvChannelProgram;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // The channel is located by its position in the displayed list. If the channel is
            // filtered out, null is returned and onPostExecute does nothing. This runs on the main
            // executor, as binding reads the caches and channel views written here.
            String channelId = strings[0];
            for (int i = 0; i < idSortedTvChannels.size(); i++) {
                if (channelId.equals(idSortedTvChannels.get(i))) {
                    tvChannelsHashMap.get(idSortedTvChannels.get(i)).upDateTvChannelProgramInfo(tvChannelProgram);
                    loadCacheText(i, channelId);
                    // The same position drives both cache loads, so the text and the line always
                    // come from the same ChannelView.
                    isLoadImage = loadCacheLine(i, channelId);
                    return i;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer position) {
            super.onPostExecute(position);
            if (position != null) {
                updateProgramText(isLoadImage, position);
            }
        }
    }

    protected void loadCacheText(int i, String channelId) {
        ChannelView channelView = tvChannelsHashMap.get(idSortedTvChannels.get(i));
        // Caches are written only when the ChannelView reports a program and has a current one.
        // Otherwise the channel stays uncached and binding keeps requesting it.
        if (channelView.isAvailableProgram()) {
            TvChannelProgram currentTvChannelProgram = channelView.getCurrentTvProgram();
            if (currentTvChannelProgram != null) {
                timeCache.put(channelId, StaticMethods.getTimeTeleprogramm(currentTvChannelProgram.getStart(), currentTvChannelProgram.getStop()));
                String titleProgram = currentTvChannelProgram.getTvChannelTitle();
                if (titleProgram != null) {
                    epgCache.put(channelId, titleProgram);
                } else {
                    String errorMsg = context.getString(R.string.error_tv_title);
                    epgCache.put(channelId, errorMsg);
                }
                // Setting this together with timeCache is what lets setTextFromCacheValues show
                // the cached text.
                lineCache.put(channelId, true);
            }
        }
    }

    protected boolean loadCacheLine(int i, String channelId) {
        // Returns false for an empty displayed list; any index on a non-empty list goes straight
        // to the lookup below.
        if (idSortedTvChannels.size() <= 0 && i >= 0) {
            return false;
        }
        TvChannelProgram currentProgram = tvChannelsHashMap.get(idSortedTvChannels.get(i)).getCurrentTvProgram();
        if (currentProgram == null) {
            return false;
        } else {
            String startProgram = currentProgram.getStart();
            String stopProgram = currentProgram.getStop();
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            // Integer division halves odd widths downward. For example, 1081 pixels becomes 540
            // when isNormalWidth is false.
            float percentProgramWidth = isNormalWidth ? dm.widthPixels : dm.widthPixels / 2;
            // The base width is scaled by getPercentProgramm for the program's start and stop. A
            // base of 1080 and a value of 0.25 give a 270-pixel line, truncated toward zero.
            int widthPixels = (int) (percentProgramWidth * StaticMethods.getPercentProgramm(startProgram, stopProgram));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            lineCacheWidth.put(channelId, params);
            return true;
        }
    }

    public void updateImages(String channelId, List<ImageChannelProgram> imageChannelList) {
        // An empty image list starts no task and only records the error time that
        // setImagePreviewFromCacheValues checks before asking again.
        if (imageChannelList != null && imageChannelList.size() > 0) {
            TaskUpDateImages taskUpDateImages = new TaskUpDateImages(imageChannelList);
            taskUpDateImages.executeOnExecutor(ContextCompat.getMainExecutor(context), channelId);
        } else {
            StaticMethods.saveTimeImageError(context, channelId);
        }
    }

    /**
     * The base version caches nothing and returns false, so TaskUpDateImages requests no image
     * refresh unless a subclass overrides this.
     */
    protected boolean loadCacheImage(int i, String channelId) {
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout rootView;
        protected ImageView imageViewChannelIcon, imageViewChannelPreview;
        protected TextView channelNameText, channelEpgText, channelTimeText;
        protected ImageView channelImageLine;
        protected RelativeLayout container_star;
        protected ImageView image_star;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            container_star = itemView.findViewById(R.id.container_star);
            imageViewChannelIcon = itemView.findViewById(R.id.image_view_channel_icon);
            imageViewChannelPreview = itemView.findViewById(R.id.image_view_channel_preview);
            channelNameText = itemView.findViewById(R.id.channelName);
            channelEpgText = itemView.findViewById(R.id.channelEpg);
            channelTimeText = itemView.findViewById(R.id.channelTime);
            channelImageLine = itemView.findViewById(R.id.channelImageLine);
            image_star = itemView.findViewById(R.id.star_image_button);
        }

        /**
         * Builds the list from the full id list, not the filtered one, so the index passed to
         * openChannel matches this list.
         */
        private ArrayList<ChannelView> getChannelViews() {
            ArrayList<ChannelView> channelViews = new ArrayList<>();
            for (String id : idFullTvChannels) {
                channelViews.add(tvChannelsHashMap.get(id));
            }
            return channelViews;
        }

        protected void onBind(int i) {
            // The bound position indexes the displayed list; the channel id is then taken from its
            // ChannelView.
            ChannelView channelView = tvChannelsHashMap.get(idSortedTvChannels.get(i));
            String channelId = channelView.getChannelId();
            // Any exception from the name lookup, such as a channel missing from channelHash,
            // leaves the name blank instead of failing the bind.
            try {
                String name = channelHash.getChannelFromChannelId(channelId).getChannelName();
                channelNameText.setText(name);
            } catch (Exception e) {
                channelNameText.setText("");
            }
            setVisibility(channelView.getVisibility());
            setLineFromCacheValues(channelId);
            setTextFromCacheValues(channelId, i);
            setImageChannelIcon(imageViewChannelIcon, channelId);
            setUpImageStar(image_star, i);
            rootView.setOnClickListener(v -> {
                if (baseChannelInterface != null) {
                    if (!isClickable) {
                        return;
                    }
                    // Clicks are locked before openChannel runs, so a quick second tap cannot open
                    // a channel twice.
                    isClickable = false;
                    // The position is converted to the channel's index in the full list. Position
                    // i is captured at bind time, so the listener uses the displayed list as it
                    // stands when clicked.
                    baseChannelInterface.openChannel(channelView.getChannelId(), idFullTvChannels.indexOf(idSortedTvChannels.get(i)), getChannelViews());
                }
            });
            // The star callback receives the displayed position, not the full-list index.
            container_star.setOnClickListener(v -> {
                if (baseChannelInterface != null) {
                    baseChannelInterface.onClickContainerStar(i, channelView.getChannelName(), channelId);
                }
            });
        }

        private void setLineFromCacheValues(String channelId) {
            // A cached width is applied as is; otherwise the line collapses to zero width.
            if (lineCacheWidth.get(channelId) != null) {
                ViewGroup.LayoutParams layoutParams = lineCacheWidth.get(channelId);
                channelImageLine.setLayoutParams(layoutParams);
            } else {
                channelImageLine.setLayoutParams(emptyLayout);
            }
        }

        private void setTextFromCacheValues(String channelId, int i) {
            boolean containsTime = timeCache.get(channelId) != null;
            boolean containsLine = lineCache.get(channelId) != null;
            // Cached text is used only when both the time and the line flag exist. A partial cache
            // falls through to the loading state.
            if (containsTime & containsLine) {
                boolean showLine = lineCache.get(channelId);
                if (showLine) {
                    channelImageLine.setVisibility(View.VISIBLE);
                } else {
                    channelImageLine.setVisibility(View.INVISIBLE);
                }
                channelEpgText.setText(epgCache.get(channelId));
                channelTimeText.setText(timeCache.get(channelId));
            } else {
                channelImageLine.setVisibility(View.INVISIBLE);
                channelEpgText.setText("");
                channelTimeText.setText(downloading_tv_program);
                if (baseChannelInterface != null) {
                    baseChannelInterface.onUpdateEpg(channelHash.getChannelFromChannelId(channelId), i);
                }
            }
        }

        private void setImagePreviewFromCacheValues(ImageView imageViewProgramPreview, String channelId, int i) {
            // A cached image URL loads with the placeholder shown while it arrives; otherwise only
            // the placeholder is shown.
            if (imageCache != null && imageCache.get(channelId) != null) {
                Glide.with(context)
                        .load(imageCache.get(channelId))
                        .placeholder(context.getResources().getDrawable(R.drawable.channel_preview_placeholder))
                        .into(imageViewProgramPreview);
            } else {
                Glide.with(context)
                        .load(context.getResources().getDrawable(R.drawable.channel_preview_placeholder))
                        .placeholder(context.getResources().getDrawable(R.drawable.channel_preview_placeholder))
                        .into(imageViewProgramPreview);
                // A new image request is sent only when more than TimeMlsErrorCheckData
                // milliseconds separate now from the last recorded image error. The absolute value
                // also covers an error time later than the current clock.
                long timeError = StaticMethods.loadTimeImageError(context, channelId);
                long timeNow = System.currentTimeMillis();
                long dif_time = timeNow - timeError;
                if (Math.abs(dif_time) > StaticValues.TimeMlsErrorCheckData) {
                    if (baseChannelInterface != null) {
                        baseChannelInterface.onUpdateImage(channelHash.getChannelFromChannelId(channelId), i);
                    }
                }
            }
        }

        private void setImageChannelIcon(ImageView imageView, String channelId) {
            String imageUrl = channelHash.getChannelFromChannelId(channelId).getUrl_image();
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.channel_icon_placeholder))
                    .into(imageView);
        }

        private void setUpImageStar(ImageView starButton, int position) {
            // A position past the displayed list leaves the star unchanged.
            if (idSortedTvChannels.size() <= position) {
                return;
            }
            ChannelView channelView = tvChannelsHashMap.get(idSortedTvChannels.get(position));
            String channelId = channelView.getChannelId();
            Channel channelById = channelHash.getChannelFromChannelId(channelId);
            boolean isFavorite = channelById.isFavorite();
            if (!isFavorite) {
                Glide.with(context).load(R.drawable.star_off).into(starButton);
            } else {
                Glide.with(context).load(R.drawable.star_on).into(starButton);
            }
        }

        private void setVisibility(int visibility) {
            rootView.setVisibility(visibility);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it follows the row rather than the channel and
        // changes when the filter reorders rows.
        return position;
    }

    public String getChannelIdFromFullListByPosition(int position) {
        // Position indexes the full list; an out-of-range position throws
        // IndexOutOfBoundsException.
        return tvChannelsHashMap.get(idFullTvChannels.get(position)).getChannelId();
    }

    public String getChannelIdFromSortListByPosition(int position) {
        return tvChannelsHashMap.get(idSortedTvChannels.get(position)).getChannelId();
    }

    /**
     * Returns the index in the full list, or -1 when the id is absent. It also triggers a full
     * rebind on every call.
     */
    public int getPositionChannelFromFullListById(String channelId) {
        notifyDataSetChanged();
        for (int i = 0; i < idFullTvChannels.size(); i++) {
            if (tvChannelsHashMap.get(idFullTvChannels.get(i)).getChannelId().equals(channelId)) {
                return i;
            }
        }
        return -1;
    }

    private class TaskUpDateImages extends AsyncTask<String, Void, Integer> {

        private List<ImageChannelProgram> imageChannelProgramList;

        private boolean isLoadImage = true;

        private TaskUpDateImages(List<ImageChannelProgram> imageChannelProgramList) {
            this.imageChannelProgramList = imageChannelProgramList;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            String channelId = strings[0];
            // Same lookup as TaskUpDateProgram: a channel that is not in the displayed list
            // returns null and causes no refresh.
            for (int i = 0; i < idSortedTvChannels.size(); i++) {
                if (channelId.equals(idSortedTvChannels.get(i))) {
                    tvChannelsHashMap.get(idSortedTvChannels.get(i)).upDateTvChannelImageList(imageChannelProgramList);
                    isLoadImage = loadCacheImage(i, channelId);
                    return i;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer position) {
            super.onPostExecute(position);
            if (position != null) {
                // The image refresh needs a true result from loadCacheImage, a callback and a
                // position that is still in range.
                if (isLoadImage) {
                    if (baseChannelInterface != null) {
                        if (position < idSortedTvChannels.size()) {
                            baseChannelInterface.onUpdateProgramImage(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks the adapter uses to open a channel, request EPG and image data for a row, report
     * the item count and ask for row or list refreshes.
     */
    public interface ItemClickBaseInterface {
        void openChannel(String currentChannelId, int currentPosition, ArrayList<ChannelView> channelViews);

        void downloadBroadcast(Channel channel, int position);

        void downloadImages(Channel channel, int position);

        void onUpdateEpg(Channel channel, int position);

        void onUpdateImage(Channel channel, int position);

        void updateItemCount(int size);

        void onClickContainerStar(int position, String channelName, String channelId);

        void onUpdateProgramText(int position);

        void onUpdateProgramImage(int position);

        void onUpdateListInformation();

        void notifyDataSetChangedFromMainThread();
    }

    /**
     * Reloads text, line and image caches for an inclusive range of displayed positions on the
     * main executor, then reports through onUpdateListInformation.
     */
    public void updateCacheValues(int first_position, int last_position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The bounds are clamped to valid indices, and the last position is inclusive. With
                // a size of 20, first 2 and last 8 refresh indices 2 to 8. A last position of 20 or
                // more makes the end 0, so nothing is refreshed.
                int start = first_position > 0 && first_position < idSortedTvChannels.size() ? first_position : 0;
                int end = last_position >= 0 && last_position < idSortedTvChannels.size() ? last_position + 1 : 0;
                for (int i = start; i < end; i++) {
                    String channelId = tvChannelsHashMap.get(idSortedTvChannels.get(i)).getChannelId();
                    loadCacheText(i, channelId);
                    loadCacheLine(i, channelId);
                    loadCacheImage(i, channelId);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs after the caches are refreshed, so the callback sees the updated values.
                baseChannelInterface.onUpdateListInformation();
            }
        }.executeOnExecutor(ContextCompat.getMainExecutor(context));

    }

    /**
     * Re-enables row clicks after openChannel has locked them.
     */
    public void isUnlockClick(boolean isClickable) {
        this.isClickable = isClickable;
    }
}
