/*
 * Checks how SystemReceiver reacts to package broadcasts. An ADDED broadcast naming this app's
 * package must start an ACTION_DELETE activity for the other package, with FLAG_ACTIVITY_NEW_TASK
 * set. Every other action, another or longer package name, an empty package name and missing data
 * must start nothing. Each case goes through deliver, which finds the receiver the manifest
 * registers for the action, calls onReceive directly and returns the activity start the shadow
 * application recorded.
 */
package com.hd.fly.flashlight.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiverJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Robolectric drops the manifest filter's <data scheme="package">, so sendBroadcast would not match:
    // the broadcast goes to the receivers the manifest registers for the action.
    private Intent deliver(String action, String data) {
        Intent intent = new Intent(action, data == null ? null : Uri.parse(data));
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        // Exactly one receiver, and it must be SystemReceiver, so a manifest change that adds or
        // drops a receiver for these actions fails here instead of testing the wrong component.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof SystemReceiver);
        receivers.get(0).onReceive(app, intent);
        // getNextStartedActivity consumes the recorded start, so each call sees only what its own
        // onReceive started; null means nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installingOriginalAppAsksToUninstallThisOne() {
        Intent delete = deliver(Intent.ACTION_PACKAGE_ADDED, "package:com.hd.fly.flashlight");
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.xuancai.flash", delete.getDataString());
        // A receiver's context is not an activity, so the start needs a new task.
        assertTrue((delete.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherPackagesActionsAndEmptyDataDoNothing() {
        assertNull(deliver(Intent.ACTION_PACKAGE_ADDED, "package:com.example.compass"));
        // A name that only begins with this app's package must not match, so the comparison is on
        // the whole name.
        assertNull(deliver(Intent.ACTION_PACKAGE_ADDED, "package:com.hd.fly.flashlight.lite"));
        assertNull(deliver(Intent.ACTION_PACKAGE_REMOVED, "package:com.hd.fly.flashlight"));
        assertNull(deliver(Intent.ACTION_PACKAGE_REPLACED, "package:com.hd.fly.flashlight"));
        assertNull(deliver(Intent.ACTION_PACKAGE_ADDED, "package:"));
        assertNull(deliver(Intent.ACTION_PACKAGE_ADDED, null));
    }
}
