/*
 * Puts plain text on the system clipboard through ClipboardManager, which replaces whatever clip
 * was there before.
 */
package tv.mejor.mejortv.Classes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard.
 */
public class ClipBoardClass {

    public static void ClipBoardCopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is the text argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
