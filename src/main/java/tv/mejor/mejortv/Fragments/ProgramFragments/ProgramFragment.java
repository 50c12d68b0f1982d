/*
 * Shows one page of a channel's TV program schedule and turns row taps into archive playback
 * requests. onCreate reads the stream, URL, page index and a serialized program list from the
 * arguments, and onCreateView builds a TvProgramAdapter over them. Row clicks go out through
 * CallBackClickList, and adapter information events go out through OnChangeInformation; both must
 * be registered before those events fire. While the page is current and the user has not flung the
 * list, the list is scrolled to the program selected by the time checks. A handler redraws the
 * rows every minute until the view is destroyed.
 */
package tv.mejor.mejortv.Fragments.ProgramFragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.mejor.mejortv.Adapters.TvProgramAdapter;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ListProgram;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.R;

public class ProgramFragment extends BaseProgramFragment implements TvProgramAdapter.ItemClickListener, TvProgramAdapter.OnChangeInformation {

    /**
     * Called on row clicks; it must be registered before any click, or onItemClick fails with a
     * null reference.
     */
    CallBackClickList callBackClickList;
    /**
     * Receives the adapter's information events; it must be registered before the adapter reports
     * any.
     */
    OnChangeInformation onChangeInformation;

    private Context context;

    private String stream_id, online_url;
    private String channel_id;

    private TvProgramAdapter tvProgramAdapter;
    private RecyclerView recyclerViewTvProgram;

    private int hour_archive;
    private int position_page;
    private List<TvChannelProgram> tvChannelPrograms;
    /**
     * on_touch turns true on the first fling and is never cleared, which stops checked() from
     * repositioning the list. its_current_page is set only by setItsCurrentPage.
     */
    private boolean on_touch = false, its_current_page = false;
    private Handler handler;

    public interface CallBackClickList {
        void onTvProgramListClickListener(String online_url, String url_archive, String start, String stop, String title, String tvTitle);
    }

    public interface OnChangeInformation {
        void onChangeInformation(String programTitle, String programTime);

        void onOnlineTvProgram(String programTitle, String programTime);
    }

    /**
     * Scrolls immediately without checking on_touch. If programs are present, it needs the view to
     * exist already.
     */
    public void setItsCurrentPage() {
        this.its_current_page = true;
        checkOnlineScrolling();
    }

    public static ProgramFragment createProgramFragment() {
        return new ProgramFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        online_url = getArguments().getString("url_online");
        hour_archive = getArguments().getInt("hour_archive");
        position_page = getArguments().getInt("position_page");
        channel_id = getArguments().getString("channel_id");
        stream_id = getArguments().getString("stream_id");
        context = getContext();
        // Missing "tvChannelPrograms" in the arguments causes a null dereference here.
        tvChannelPrograms = ((ListProgram) getArguments().getSerializable("tvChannelPrograms")).getTvChannelProgram();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.programm_items_layout, container, false);

        recyclerViewTvProgram = view.findViewById(R.id.recycler_view_tv_program);

        setUpTvProgramAdapter();

        return view;
    }

    private void setUpTvProgramAdapter() {
        tvProgramAdapter = new TvProgramAdapter(getActivity(), tvChannelPrograms, hour_archive, position_page);
        tvProgramAdapter.setClickListener(this);
        tvProgramAdapter.setOnChangeInformation(this);
        recyclerViewTvProgram.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTvProgram.setAdapter(tvProgramAdapter);
        recyclerViewTvProgram.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                on_touch = true;
                // Returning false lets the RecyclerView perform the fling normally; the listener
                // only records that the user flung.
                return false;
            }
        });

        // Rebinds every 60 s so time-dependent row state updates. The runnable reposts itself
        // until onDestroyView removes it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvProgramAdapter.notifyDataSetChanged();
                handler.postDelayed(this, 60000);
            }
        }, 60000);
    }

    /**
     * Finds the first i whose stop passes itIsLowestTimeProgram while the next stop does not, and
     * shows one row before it. Otherwise it finds the first i where itIsCurrentTimeProgram(start,
     * stop) holds and shows it. For example, a first match at i = 3 scrolls to 2. The last program
     * is never checked, because each step reads i + 1.
     */
    private void checkOnlineScrolling() {
        if(tvChannelPrograms == null){
            return;
        }
        boolean scroll_on = false;

        for (int i = 0; i < tvChannelPrograms.size() - 1; i++) {

            String stop = tvChannelPrograms.get(i).getStop();
            String start = tvChannelPrograms.get(i).getStart();

            if (StaticMethods.itIsLowestTimeProgram(stop)) {
                // While the next program also passes the check, the search moves on to find the
                // last such program in the run.
                if (StaticMethods.itIsLowestTimeProgram(tvChannelPrograms.get(i + 1).getStop())) {
                    continue;
                }

                if (i > 0) {
                    recyclerViewTvProgram.getLayoutManager().scrollToPosition(i - 1);
                } else {
                    recyclerViewTvProgram.getLayoutManager().scrollToPosition(i);
                }

                scroll_on = true;

                break;
            } else if (StaticMethods.itIsCurrentTimeProgram(start, stop)) {
                recyclerViewTvProgram.getLayoutManager().scrollToPosition(i);
                scroll_on = true;
                break;
            }
        }

        if (!scroll_on) {
            // With no match, the list shows its last program.
            recyclerViewTvProgram.getLayoutManager().scrollToPosition(tvChannelPrograms.size() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the self-reposting refresh so it stops calling the adapter after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onChangeInformation(String programTitle, String programTime) {
        onChangeInformation.onChangeInformation(programTitle, programTime);
    }

    @Override
    public void onOnlineTvProgram(String programTitle, String programTime) {
        onChangeInformation.onOnlineTvProgram(programTitle, programTime);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repositions after a configuration change under the same conditions as checkPosition.
        checked();
    }

    public void checkPosition() {
        checked();
    }

    private void checked() {
        // Skips repositioning once the user has flung the list, or while this page is not the
        // current one.
        if (on_touch || !its_current_page) {
            return;
        }

        checkOnlineScrolling();
    }

    @Override
    public void onItemClick(int position) {

        String start = tvChannelPrograms.get(position).getStart();
        String stop = tvChannelPrograms.get(position).getStop();
        // The duration computed from start and stop is passed as text, with stream_id, to build
        // the archive URL.
        int duration_video = StaticMethods.getDurationVideo(start, stop);
        String url_archive = Channel.getUrl_archive(context, stream_id, start, String.valueOf(duration_video));
        String programTitle = tvChannelPrograms.get(position).getTvChannelTitle();
        // A missing title is replaced by an error string for display, while the raw title, which
        // may be null, is passed as the last argument.
        String shownTitle = programTitle == null ? getString(R.string.error_tv_title) : programTitle;

        callBackClickList.onTvProgramListClickListener(
                online_url, url_archive, start, stop, shownTitle, programTitle);
    }

    /**
     * Updates the adapter's archive state and redraws all rows. It does nothing before the view is
     * created, because the adapter is still null.
     */
    public void setOnArchivePlayerState(boolean playerState, String currentNameProgram, String currentTimeProgram) {
        if (tvProgramAdapter != null) {
            tvProgramAdapter.setOnArchiveTvProgram(playerState, currentNameProgram, currentTimeProgram);
            recyclerViewTvProgram.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnOnlinePlayerState(boolean playerState) {
        if (tvProgramAdapter != null) {
            tvProgramAdapter.setOnLineTvProgram(playerState);
            recyclerViewTvProgram.getAdapter().notifyDataSetChanged();
        }
    }

    public void registerOnChangeInformation(OnChangeInformation onChangeInformation) {
        this.onChangeInformation = onChangeInformation;
    }

    public void registerCallBackClickList(CallBackClickList callBackClickList) {
        this.callBackClickList = callBackClickList;
    }

}
