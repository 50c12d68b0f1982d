/*
 * Drives one whole app start against a local API server and reports what the channel screen ends
 * up showing. run polls the main looper until an error shows, the list is loaded or the limit
 * passes. It then prints the error text, the loading text or one line per visible row, and draws
 * the decor view into a PNG. loaded and text read the rows' TextViews by id.
 */
package tv.mejor.mejortv.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apistub.ApiServer;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.MainActivity;
import tv.mejor.mejortv.R;

/**
 * The start command's host part (start/run.sh), not one of the tests CI runs: the API server
 * stand-in with the data file in the system property start.data, the root API setting pointed at
 * it, MainActivity launched and left to load, then the screen printed and saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartRun {

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void run() throws Exception {
        try (ApiServer server = new ApiServer(new File(System.getProperty("start.data", "stubs/data/api.json")))) {
            server.start(0);
            // The root is saved before MainActivity is built, so it is already set when the
            // activity starts loading.
            StaticMethods.saveRootApi(RuntimeEnvironment.getApplication(), server.root());
            print("API server stand-in on " + server.root());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View error = activity.findViewById(R.id.text_view_loading_information_error);
            // At most 400 rounds: 400 × 50 ms is 20 s of looper time and 400 × 25 ms is at least
            // 10 s of real sleep. The loop stops early once the error view is visible or loaded
            // returns true.
            for (int i = 0; i < 400 && error.getVisibility() != View.VISIBLE && !loaded(activity); i++) {
                // idleFor runs main-looper tasks due in that span. The real sleep gives background
                // threads, such as okhttp's, time to deliver their answers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }

            RecyclerView rows = activity.findViewById(R.id.recycler_view_channel_list);
            // The error wins even if rows were drawn. With no rows, the loading text shows how far
            // loading got.
            if (error.getVisibility() == View.VISIBLE) {
                print(((TextView) error).getText().toString());
            } else if (rows == null || rows.getChildCount() == 0) {
                print(((TextView) activity.findViewById(R.id.text_view_loading_information)).getText().toString());
            } else {
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    print(text(row, R.id.channelName) + " | " + text(row, R.id.channelTime) + " | " + text(row, R.id.channelEpg));
                }
            }

            View screen = activity.getWindow().getDecorView();
            // The size comes from the w400dp-h800dp qualifier. The target directory must already
            // exist, or FileOutputStream throws.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target", "start-screenshot.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            print("screenshot: " + png.getPath());
        }
    }

    /**
     * True once the list shows and no row still waits for its program.
     */
    private static boolean loaded(MainActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view_channel_list);
        if (rows == null || rows.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row still showing the downloading_tv_program text has no program answer yet, so
            // the screen is not counted as loaded.
            if (text(rows.getChildAt(i), R.id.channelTime).equals(activity.getString(R.string.downloading_tv_program))) {
                return false;
            }
        }
        return true;
    }

    private static String text(View row, int id) {
        // Every row must hold a TextView with this id; if one is missing, getText throws a
        // NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
