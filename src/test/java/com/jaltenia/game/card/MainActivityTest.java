/*
 * Starts MainActivity under Robolectric and checks what onCreate leaves behind: the game view, the
 * app id and the static activity reference. It also checks that a value stored by storePreference
 * can still be read after a new activity is created.
 */
package com.jaltenia.game.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsGameScreen() {
        MainActivity activity = start();
        // onCreate ran to its package check, which the stand-in's undecoded name fails.
        assertTrue(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the cocos2d-x GL view.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("com.jaltenia.game.card", MainActivity.getAppId());
        assertSame(activity, MainActivity.getJavaActivity());
    }

    @Test
    public void storedPreferenceOutlivesActivity() {
        start();
        // storePreference is static and takes no Context, so it writes through the activity that
        // was set up last.
        MainActivity.storePreference("level", "7");
        // A second activity reads the same "Cocos2dxPrefsFile" file, so the value outlives the
        // first activity.
        assertEquals("7", start().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
                .getString("level", null));
    }
}
