package tv.mejor.mejortv.Fragments.ProgramFragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the day pages of the player's program guide.
 */
public abstract class BaseProgramFragment extends Fragment {
}
