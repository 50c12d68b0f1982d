/*
 * Binds one guide page of TvChannelProgram rows and classifies each row at bind time as current,
 * archive or neither, using the StaticMethods time helpers and hourArchive. Player state arrives
 * through setOnArchiveTvProgram and setOnLineTvProgram, which only set archivePlaying and
 * archiveStart. The next bind then marks as playing either the archive row whose start equals
 * archiveStart or the current row. Clicks on archive rows go to ItemClickListener with the row
 * position, and clicks on the current row go to OnChangeInformation. Binding the current row also
 * reports it there, so both listeners must be set before rows bind.
 */
package tv.mejor.mejortv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.AdapterTeleprogrammListBinding;

/**
 * The programs of one guide page. A past program that started within hourArchive hours is archive
 * and clickable, the current one takes the player back to live, a future one only shows.
 */
public class TvProgramAdapter extends RecyclerView.Adapter<TvProgramAdapter.ViewHolder> {

    private Context context;
    private List<TvChannelProgram> tvChannelPrograms;
    private int hourArchive;
    private ItemClickListener itemClickListener;
    private OnChangeInformation onChangeInformation;
    /**
     * When true, an archive program is playing and only the row whose start equals archiveStart is
     * marked; when false, the current row is marked.
     */
    private boolean archivePlaying;
    private String archiveStart;

    /**
     * A click on an archive program.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Both get the program's title and its "HH:mm - HH:mm" time. onChangeInformation reports the
     * current program when its row is bound, onOnlineTvProgram a click on it.
     */
    public interface OnChangeInformation {
        void onChangeInformation(String programTitle, String programTime);

        void onOnlineTvProgram(String programTitle, String programTime);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterTeleprogrammListBinding binding;

        ViewHolder(AdapterTeleprogrammListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * positionPage is the page's index in the guide; the rows do not depend on it.
     */
    public TvProgramAdapter(Context context, List<TvChannelProgram> tvChannelPrograms, int hourArchive, int positionPage) {
        this.context = context;
        this.tvChannelPrograms = tvChannelPrograms;
        this.hourArchive = hourArchive;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnChangeInformation(OnChangeInformation onChangeInformation) {
        this.onChangeInformation = onChangeInformation;
    }

    /**
     * Marks the archive program with start currentTimeProgram as playing while playerState is true.
     */
    public void setOnArchiveTvProgram(boolean playerState, String currentNameProgram, String currentTimeProgram) {
        // Only the flag and the start string are kept; marking happens when rows are next bound.
        this.archivePlaying = playerState;
        this.archiveStart = currentTimeProgram;
    }

    /**
     * While playerState is true the current program is marked as playing.
     */
    public void setOnLineTvProgram(boolean playerState) {
        // playerState true sets archivePlaying to false, so binding goes back to marking the
        // current program.
        this.archivePlaying = !playerState;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterTeleprogrammListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TvChannelProgram program = tvChannelPrograms.get(position);
        String start = program.getStart();
        // A null title is shown as the error_tv_title string.
        String title = program.getTvChannelTitle() == null ? context.getString(R.string.error_tv_title) : program.getTvChannelTitle();
        String time = StaticMethods.getTimeTeleprogramm(start, program.getStop());
        boolean current = StaticMethods.itIsCurrentTimeProgram(start, program.getStop());
        // A row is archive only if the program is past (itIsLowestTimeProgram on its stop) and
        // started no earlier than hourArchive hours ago. For example, hourArchive 24 gives a
        // window of 24 × 3,600,000 = 86,400,000 ms, so a program that started 25 hours ago is not
        // archive. The L suffix keeps the product in long arithmetic.
        boolean archive = StaticMethods.itIsLowestTimeProgram(program.getStop())
                && StaticMethods.parseTimeProgram(start) >= System.currentTimeMillis() - hourArchive * 3600000L;
        // Matching is by exact start string, so while an archive program plays the live row is not
        // bold.
        boolean playing = archivePlaying ? start.equals(archiveStart) : current;

        AdapterTeleprogrammListBinding binding = holder.binding;
        // Only the start part of the "HH:mm - HH:mm" time is shown; for example "20:00 - 21:30"
        // shows "20:00".
        binding.textViewTimeProgram.setText(time.split(" - ")[0]);
        binding.textViewTextProgram.setText(title);
        binding.textViewTextProgram.setTypeface(null, playing ? Typeface.BOLD : Typeface.NORMAL);
        // Hint priority is playing, then live, then archive; 0 means no hint, shown as empty text.
        int hint = playing ? R.string.program_playing : current ? R.string.program_live : archive ? R.string.program_archive : 0;
        binding.textViewTextHint.setText(hint == 0 ? "" : context.getString(hint));
        // A transparent colour as the image clears any play icon left on a recycled row.
        binding.imageViewStateProgram.setImageResource(archive || current ? android.R.drawable.ic_media_play : android.R.color.transparent);
        // Past programs outside the archive window are drawn at half opacity; current, archive and
        // future rows stay fully opaque.
        binding.getRoot().setAlpha(archive || current || !StaticMethods.itIsLowestTimeProgram(program.getStop()) ? 1f : 0.5f);

        // Views are recycled, so every branch sets or clears the click listener, and a reused row
        // never keeps another program's action.
        if (archive) {
            binding.getRoot().setOnClickListener(v -> itemClickListener.onItemClick(holder.getBindingAdapterPosition()));
        } else if (current) {
            binding.getRoot().setOnClickListener(v -> onChangeInformation.onOnlineTvProgram(title, time));
            // This fires on every bind of the current row, so scrolling that row back into view
            // reports it again.
            onChangeInformation.onChangeInformation(title, time);
        } else {
            binding.getRoot().setOnClickListener(null);
            // View.setOnClickListener makes a view clickable even when given null, so clickability
            // is turned off afterwards.
            binding.getRoot().setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return tvChannelPrograms.size();
    }
}
