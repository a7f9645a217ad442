/*
 * Replays a script of Unity calls against MainActivity and prints everything that follows. Each
 * line is split once at its first space. A bare method name is invoked by reflection with no
 * arguments and its return value is printed; a name followed by JSON gets that JSON as its one
 * String argument; result or cancel answers the pending screen. report runs after every main
 * looper task through UnityHost.watcher and again after each line, printing only what is new since
 * its last call.
 */
package com.ixmedex.undead.gp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Unity's side of a session from -Dcalls: "METHOD [JSON]" calls SdkFun.METHOD, "result JSON" and
 * "cancel" answer the screen started for a result. It prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private UnityHost host;
    private int messages, toasts;
    private boolean dialog;

    @Test
    public void run() throws Exception {
        host = new UnityHost();
        UnityHost.watcher = this::report;
        // Without -Dcalls, the script is read from example/calls.txt relative to the working
        // directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] call = line.split(" ", 2);
            String json = call.length > 1 ? call[1] : null;
            // A cancel line normally has no JSON, so answer gets null and cancels; a cancel line
            // with JSON would answer OK instead.
            if (call[0].equals("result") || call[0].equals("cancel")) host.answer(json);
            else if (json != null) SdkFun.class.getMethod(call[0], String.class).invoke(null, json);
            else System.out.println("  returned " + SdkFun.class.getMethod(call[0]).invoke(null));
            UnityHost.idle();
            report();
        }
        UnityHost.watcher = null;
    }

    private void report() {
        for (Intent screen; (screen = shadowOf(host.activity).getNextStartedActivity()) != null; ) {
            System.out.println("  screen started: " + screen.getAction() + " " + screen.getExtras());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // messages and toasts count what has already been printed. A new toast prints only the
        // latest text, so two toasts between reports print the newer one twice.
        for (; messages < logs.size(); messages++) System.out.println("  Unity got " + logs.get(messages).msg);
        for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        boolean showing = SdkFun.mProgressDialog != null && SdkFun.mProgressDialog.isShowing();
        // Prints only when the dialog's state changes, updating dialog within the same expression.
        if (showing != dialog) System.out.println("  dialog " + ((dialog = showing) ? "shown" : "hidden"));
    }
}
