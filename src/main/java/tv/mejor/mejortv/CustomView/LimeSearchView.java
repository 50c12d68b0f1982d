/*
 * A collapsible search box: the search button hides itself and shows the text field, focuses it
 * and raises the soft keyboard, while the close button empties the field, hides the keyboard and
 * brings the button back. One text watcher sends the whole text after every edit to the listener
 * set by setOnSearchTextListener. Because of that, emptying the field on close also sends an empty
 * string.
 */
package tv.mejor.mejortv.CustomView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import tv.mejor.mejortv.databinding.LimeSearchViewBinding;

/**
 * Search field of the channel lists: the search button opens it, and the close button clears the
 * text and closes it. Every change of the text goes to the OnSearchTextListener.
 */
public class LimeSearchView extends FrameLayout {

    private LimeSearchViewBinding binding;
    private OnSearchTextListener onSearchTextListener;

    public LimeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout makes the inflated layout the view's only content, and the
        // binding keeps the child views that open and close switch between.
        binding = LimeSearchViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.imageButtonOpenSearch.setOnClickListener(v -> open());
        binding.buttonCloseSearch.setOnClickListener(v -> close());
        binding.editTextInputSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported, and the last text is not
                // replayed when a listener is set later.
                if (onSearchTextListener != null) {
                    onSearchTextListener.onSearchText(s.toString());
                }
            }
        });
    }

    public void setOnSearchTextListener(OnSearchTextListener onSearchTextListener) {
        this.onSearchTextListener = onSearchTextListener;
    }

    private void open() {
        binding.imageButtonOpenSearch.setVisibility(View.GONE);
        binding.relativeLayoutOpenSearch.setVisibility(View.VISIBLE);
        // The field takes focus first so the keyboard opens for it.
        binding.editTextInputSearchText.requestFocus();
        inputMethodManager().showSoftInput(binding.editTextInputSearchText, 0);
    }

    private void close() {
        // Clearing first makes the watcher send an empty string, so a list filtered by the old
        // text shows all rows again before the field is hidden.
        binding.editTextInputSearchText.setText("");
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        binding.relativeLayoutOpenSearch.setVisibility(View.GONE);
        binding.imageButtonOpenSearch.setVisibility(View.VISIBLE);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnSearchTextListener {
        void onSearchText(String text);
    }
}
