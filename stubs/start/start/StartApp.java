/*
 * The start command (README): boots MainApplication and the launcher activity under
 * Robolectric, the app's host, with the backend stand-in answering from the document named by
 * -Dbackend.doc, lets the app's own navigation run and prints what each screen shows. It does
 * the host's part: it starts the activities the app asks for and runs the main looper; the
 * user's part is the taps named by -Dstart.tap (view id names, clicked in order wherever shown).
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int MAX_TABS = 8;

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.startWithFile(System.getProperty("backend.doc"));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName() + ", backend at " + backend.host());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.tap", "").split(",")));
        for (int screens = 0; screens < 12; screens++) {
            settle();
            print(activity);
            tap(activity, taps);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        ViewPager2 tabs = find(activity.getWindow().getDecorView(), ViewPager2.class);
        if (tabs != null && tabs.getAdapter() != null) {
            for (int i = 0; i < Math.min(tabs.getAdapter().getItemCount(), MAX_TABS); i++) {
                tabs.setCurrentItem(i, false);
                settle();
                System.out.println("-- tab " + i);
                print(activity);
            }
        }
        backend.stop();
    }

    /** Clicks, in order, each named view this screen shows, and drops it from the list. */
    private static void tap(Activity activity, List<String> taps) throws InterruptedException {
        while (!taps.isEmpty()) {
            int id = activity.getResources().getIdentifier(taps.get(0), "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null || !view.isShown()) {
                return;
            }
            System.out.println("-- tap " + taps.remove(0));
            view.performClick();
            settle();
        }
    }

    /** Runs the main looper for a few seconds of app time, leaving room for network replies. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        dump(activity.getWindow().getDecorView(), "   ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("   dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "      ");
            }
        }
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + "text: " + text.toString().trim().replace('\n', ' '));
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "list " + name(view) + ": "
                    + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }

    private static String name(View view) {
        try {
            // ids made at run time (generateViewId) have no resource package and no name
            return view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
