// Stand-in for the Google Cast SDK's CastButtonFactory (play-services-cast-framework is not served here).
// A click on the button opens a one-item dialog: the stand-in receiver when no session is live
// (picking it starts one), or "Stop casting" when one is (picking it ends it).
package com.google.android.gms.cast.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

public final class CastButtonFactory {
    public static final String RECEIVER_NAME = "Living room TV (stand-in receiver)";
    public static final String STOP_CASTING = "Stop casting";

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        // The button is forced visible here and the context is unused. The SDK's version instead
        // sets the button's route selector from the CastContext and leaves visibility to route
        // discovery.
        mediaRouteButton.setAlwaysVisible(true);
        mediaRouteButton.setVisibility(View.VISIBLE);
        mediaRouteButton.setDialogFactory(new MediaRouteDialogFactory() {
            @Override
            public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
                return new ReceiverDialogFragment();
            }
        });
    }

    public static class ReceiverDialogFragment extends MediaRouteChooserDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            SessionManager sessionManager = CastContext.getSharedInstance(requireContext()).getSessionManager();
            boolean live = sessionManager.getCurrentCastSession() != null;
            return new AlertDialog.Builder(requireContext())
                    .setItems(new String[]{live ? STOP_CASTING : RECEIVER_NAME}, (dialog, which) -> {
                        if (live) sessionManager.endCurrentSession(true);
                        else sessionManager.startSession();
                    })
                    .create();
        }
    }
}
