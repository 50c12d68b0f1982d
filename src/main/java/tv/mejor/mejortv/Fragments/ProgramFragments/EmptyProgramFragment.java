/*
 * Only inflates the empty-program layout. It takes no arguments and registers no callbacks, so
 * GuideAdapter skips it in instantiateItem.
 */
package tv.mejor.mejortv.Fragments.ProgramFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import tv.mejor.mejortv.databinding.EmptyProgramItemsLayoutBinding;

/**
 * The guide page of a day without programs.
 */
public class EmptyProgramFragment extends BaseProgramFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the pager adds the view itself.
        return EmptyProgramItemsLayoutBinding.inflate(inflater, container, false).getRoot();
    }
}
