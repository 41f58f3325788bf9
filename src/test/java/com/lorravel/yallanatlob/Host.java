/*
 * Hosts the app's activities for tests the way a device would. launch pushes an activity; tap,
 * back, rotate and type act as the user on the top activity, and each then calls settle, which
 * keeps advancing the main looper one frame and calling step. step turns activities the app
 * started into new stack entries, or records intents for other packages in elsewhere. It also
 * removes finished activities and hands results back to the one that asked. The Backend and the
 * API URL property are process-wide statics shared by every Host, while each Host owns its own
 * stack.
 */
package com.lorravel.yallanatlob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;

/**
 * What Android does around the app, for the tests and the start command under Robolectric: the
 * backend stand-in and the setting that points the app at it, Picasso's content provider, and a
 * task stack that starts the activities the app asks for, hands results back to the activity
 * that asked, and resumes the one below a finished activity.
 */
public final class Host {
    /**
     * Wall-clock cap in milliseconds on how long settle and waitFor may loop before they fail the
     * test and report what is on screen.
     */
    private static final long LIMIT_MILLIS = 20_000;
    /**
     * The moment a user takes before each tap, during which the app's clock runs on.
     */
    private static final Duration USER_PAUSE = Duration.ofSeconds(2);
    /**
     * Shared by every test in the JVM; it is created on first use and never stopped here.
     */
    private static Backend backend;

    /**
     * The task stack, bottom first: the last entry is the activity on screen.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Intents for other apps (the store, a browser), which a device would hand to them.
     */
    public final List<Intent> elsewhere = new ArrayList<>();

    /**
     * One stack entry. The controller drives the activity's lifecycle, and requestCode and request
     * record how the activity was started so pop can return a result.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent request;
        /**
         * Set once the activity has been paused and stopped under another, so end does not pause
         * and stop it a second time.
         */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Intent request) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.request = request;
        }
    }

    public Host() {
        // Starting the backend first sets the API URL property before any activity is built, so
        // the app's client reads this backend's address.
        backend();
        Robolectric.setupContentProvider(PicassoProvider.class);
        forgetSnackbars();
    }

    /**
     * Robolectric drops the main looper's messages between tests but keeps Material's snackbar
     * queue, a static singleton. A snackbar still up when the last test ended would never time out
     * and would hold back this test's snackbars, so the queue starts empty, as in a new process.
     */
    private static void forgetSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            // Clears the static singleton so the next snackbar builds a fresh manager. If Material
            // renames the class or field, every Host construction fails with the
            // IllegalStateException.
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stand-in, started once per test run on a free port.
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                // Port 0 asks the OS for any free port, and url() then reports the port actually
                // bound.
                backend = Backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only once, on the first call, so every later Host points at the same backend.
            System.setProperty("yallanatlob.api.url", backend.url());
        }
        return backend;
    }

    /**
     * Starts an activity as the launcher would, then lets the app run until it settles.
     */
    public Activity launch(Class<? extends Activity> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    public Activity launch(Intent intent) {
        // A request code of -1 marks a plain start, so pop hands no result back when this activity
        // finishes.
        push(intent, -1);
        return settle();
    }

    /**
     * The user taps the view with this id on the screen on top, and the app runs on.
     */
    public Activity tap(int viewId) {
        // Advances the main looper's clock by two seconds before acting, so delayed posts that
        // fall due in that time run, as they would while a user looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(USER_PAUSE);
        View view = top().findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + viewId + " on " + top());
        }
        view.performClick();
        return settle();
    }

    /**
     * The user taps the shown view that reads label (its text, or its description for an image
     * button), and the app runs on.
     */
    public Activity tap(String label) {
        shadowOf(Looper.getMainLooper()).idleFor(USER_PAUSE);
        View view = find(top().getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("nothing reads \"" + label + "\" on " + top());
        }
        view.performClick();
        return settle();
    }

    /**
     * Searches depth-first in child order, skips any subtree that is not shown, and returns the
     * first match. A TextView is matched by its text and any other view by its content
     * description, both ignoring case. The matching view must itself be clickable, so a
     * non-clickable label inside a clickable row is not found.
     */
    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && label.equalsIgnoreCase(text.toString()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The user presses Back, and the app runs on.
     */
    public Activity back() {
        shadowOf(Looper.getMainLooper()).idleFor(USER_PAUSE);
        top().onBackPressed();
        return settle();
    }

    /**
     * The user turns the device: the activity on top is made again from its saved state, and the
     * app runs on.
     */
    public Activity rotate() {
        // recreate takes the activity through destroy and create with its saved instance state,
        // and the entry keeps the same controller.
        stack.get(stack.size() - 1).controller.recreate();
        return settle();
    }

    /**
     * The user taps the row at position of the list with this id, and the app runs on.
     */
    public Activity tapRow(int listId, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(USER_PAUSE);
        row(top(), listId, position).performClick();
        return settle();
    }

    /**
     * The user taps the view with viewId inside the row at position of the list (a row's + or −),
     * and the app runs on.
     */
    public Activity tapInRow(int listId, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idleFor(USER_PAUSE);
        row(top(), listId, position).findViewById(viewId).performClick();
        return settle();
    }

    /**
     * The row at position of the list with this id, as the list lays it out on screen.
     */
    public static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Scrolls before laying out so that the row at position is bound even if it started off
        // screen.
        list.scrollToPosition(position);
        // An exact 1080 by 1920 pixel measure and layout makes the list create and bind its rows
        // now. Without it, findViewHolderForAdapterPosition can return null for rows that are not
        // yet laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position + " in " + list);
        }
        return row.itemView;
    }

    /**
     * How many rows the list with this id holds.
     */
    public static int rows(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * The user types text into the field with this id.
     */
    public void type(int viewId, String text) {
        ((TextView) top().findViewById(viewId)).setText(text);
    }

    /**
     * The text of the snackbar on the screen on top, or null.
     */
    public String snackbar() {
        // Searches the whole decor view so the snackbar is found wherever it attached; null means
        // none is showing.
        TextView text = top().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Runs the main looper and the task stack until nothing more happens: no task due, no request
     * in flight, no activity to start or finish.
     */
    public Activity settle() {
        // Counts consecutive steps in which nothing changed and no HTTP call was running or
        // queued. Three such steps in a row end the loop, and any change or call in flight resets
        // the count to 0. A settle therefore costs at least three 15 ms sleeps.
        int quiet = 0;
        long end = System.currentTimeMillis() + LIMIT_MILLIS;
        while (quiet < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle; on screen: " + top());
            }
            boolean changed = step();
            quiet = changed || requestsInFlight() ? 0 : quiet + 1;
            pause();
        }
        return top();
    }

    /**
     * Lets the app run until the condition holds.
     */
    public Activity waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + LIMIT_MILLIS;
        while (true) {
            // Steps before checking, so a condition that only holds once queued callbacks run is
            // seen on the first pass. Once it holds, settle lets the app finish whatever that
            // event set off.
            step();
            if (condition.getAsBoolean()) {
                return settle();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; on screen: " + top());
            }
            pause();
        }
    }

    private boolean step() {
        // Time passes on the main looper as on a device: one frame a step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Drains every activity started since the last step. Intents that name a class in the
        // app's package become new entries. Intents with no component, or for another package, are
        // only recorded in elsewhere and do not count as a change.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            ComponentName component = started.intent.getComponent();
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                push(started.intent, started.requestCode);
                changed = true;
            } else {
                elsewhere.add(started.intent);
            }
        }
        // Walks down from just below the top, so removing an index never shifts an entry still to
        // be checked. Activities that finish under the top are ended without delivering results.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                end(stack.remove(i));
                changed = true;
            }
        }
        // Loops because finishing the top may uncover another activity that is already finishing,
        // so a whole chain unwinds in one step.
        while (!stack.isEmpty() && top().isFinishing()) {
            pop();
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            // The class is loaded by the component's name, so a component that names a class not
            // on the classpath fails as an AssertionError naming it.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
        // With CLEAR_TOP, finds the topmost instance of the same class and ends it together with
        // everything above it; a new instance is then pushed rather than the old one reused. If no
        // instance is on the stack, nothing is removed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (type.isInstance(stack.get(i).controller.get())) {
                    while (stack.size() > i) {
                        end(stack.remove(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        // The activity being covered is paused and stopped, as Android does. One that is already
        // finishing is left for step to end.
        if (!stack.isEmpty() && !top().isFinishing()) {
            Entry below = stack.get(stack.size() - 1);
            below.controller.pause().stop();
            below.stopped = true;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, requestCode, intent));
        // setup takes the activity through create, start, post-create, resume and visible, so it
        // is on screen when push returns.
        controller.setup();
    }

    private void pop() {
        // Removed first, so while the activity below receives its result it is already the one
        // top() returns.
        Entry finished = stack.remove(stack.size() - 1);
        Activity activity = finished.controller.get();
        end(finished);
        if (stack.isEmpty()) {
            return;
        }
        Entry below = stack.get(stack.size() - 1);
        // Only activities started for a result report back. The result code and data are read from
        // what the finished activity set, and they reach the activity below before it restarts.
        if (finished.requestCode >= 0) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(below.controller.get()).receiveResult(finished.request, shadow.getResultCode(), shadow.getResultIntent());
        }
        // The activity below comes back on screen; one that is itself finishing stays stopped so
        // the loop in step can remove it.
        if (!below.controller.get().isFinishing()) {
            below.controller.restart().resume();
            below.stopped = false;
        }
    }

    private static void end(Entry entry) {
        // An activity that was never stopped under another (the top, or one ended by CLEAR_TOP or
        // by step) is paused and stopped before destroy, keeping the lifecycle order.
        if (!entry.stopped) {
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
    }

    private static boolean requestsInFlight() {
        // Reads the dispatcher of the app's OkHttp client, so calls made through it count as in
        // flight whether they are running or still queued.
        Dispatcher dispatcher = com.lorravel.yallanatlob.network.ApiClient.getClient(com.lorravel.yallanatlob.network.ApiClient.instance).dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    private static void pause() {
        try {
            // Gives background threads, such as OkHttp's, real time to answer between steps. An
            // interrupt is restored rather than swallowed.
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
