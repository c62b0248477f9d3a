/*
 * Starts the Android activity under Robolectric and checks what it builds and wires: the view
 * layout, the native UI toggles, game service sign-in and the achievements screen, referrer
 * sending on pause, and the forwarding of activity results to the game helper's log. A second case
 * builds a ReferrerTracker on its own, counts its shared-preference reads, and shows that it keeps
 * reading until a referrer is stored, then stops after sending once.
 */
package com.welsanix.colotwino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.welsanix.colotwino.application.Application;
import com.welsanix.nebengine.gs.SignListener;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The shadow answers libGDX's OpenGL ES 2.0 check with yes, so setup builds the game view instead
 * of failing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidApplicationTest {

    /**
     * The main looper stays paused in these tests; idling for this many milliseconds runs every
     * task posted to it that falls due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsTheGameViewWithItsButtonTextGameServiceAndReferrer() throws Exception {
        // setup() takes the activity through create, start and resume, so the whole view tree
        // exists before it is inspected.
        ActivityController<AndroidApplication> controller = Robolectric.buildActivity(AndroidApplication.class).setup();
        AndroidApplication activity = controller.get();
        // The first child of the content frame is the game's layout, holding in order the GL view,
        // the consent revoke button and the loading text.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        Button revoker = (Button) layout.getChildAt(1);
        TextView loading = (TextView) layout.getChildAt(2);
        assertEquals(View.GONE, revoker.getVisibility());
        assertEquals("Loading...", loading.getText().toString());

        Application application = (Application) activity.getApplicationListener();
        application.getNativeUi().hideLoadingTextView();
        application.getNativeUi().showAdConsentRevokeButton(500);
        // Neither change is visible until the looper runs; 500 ms of idling matches the value
        // passed to showAdConsentRevokeButton.
        idle(500);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, revoker.getVisibility());

        // A one-element array lets the anonymous listener write a result that the test can read
        // afterwards.
        boolean[] signedIn = {false};
        application.getGameService().signIn(new SignListener() {
            @Override
            public void onSuccess() {
                signedIn[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        application.getGameService().showAchievements();
        // Idling for zero time runs the tasks already due, which the sign-in and the achievements
        // request need.
        idle(0);
        assertTrue(signedIn[0] && application.getGameService().isSigned());
        // The achievements request must have started an activity with the Games action for that
        // screen.
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivity().getAction());

        // commit() writes synchronously, so the referrer is stored before the pause below reads
        // it.
        activity.getSharedPreferences("application", Context.MODE_PRIVATE).edit()
                .putString("install_referrer", "utm_source=store&utm_medium=web").commit();
        controller.pause();
        // The tracker's sent flag is read by reflection, with setAccessible lifting any access
        // check on it.
        Field sent = ReferrerTracker.class.getDeclaredField("sent");
        sent.setAccessible(true);
        assertTrue(sent.getBoolean(application.getReferrerTracker()));

        // Request code 5000 with RESULT_OK must be logged under the GameHelper tag with resp=-1,
        // the value of RESULT_OK.
        activity.onActivityResult(5000, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("GameHelper").stream()
                .anyMatch(log -> log.msg.equals("onActivityResult: req=5000, resp=-1")));
    }

    @Test
    public void referrerIsReadAgainUntilOneIsStoredThenSentOnce() {
        Context context = RuntimeEnvironment.getApplication();
        int[] reads = {0};
        // The wrapper counts each getSharedPreferences call, and this count stands for the
        // tracker's reads of its stored referrer.
        ReferrerTracker tracker = new ReferrerTracker(new ContextWrapper(context) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                reads[0]++;
                return super.getSharedPreferences(name, mode);
            }
        });
        tracker.send();
        tracker.send();
        // Nothing is stored yet, so each of the two sends reads again.
        assertEquals(2, reads[0]);
        context.getSharedPreferences("application", Context.MODE_PRIVATE).edit()
                .putString("install_referrer", "utm_source=a-very-long-campaign-source&utm_medium=banner").commit();
        tracker.send();
        tracker.send();
        // Once a referrer is stored, the first send reads it (3 reads in all) and the second reads
        // nothing, showing that it sent once.
        assertEquals(3, reads[0]);
    }
}
