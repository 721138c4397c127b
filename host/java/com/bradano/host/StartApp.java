package com.bradano.host;

import android.app.Activity;
import android.widget.TextView;

import com.bradano.dayou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app under Robolectric, its host here, from its launcher against the
 * backend replacement, and prints what the main screen shows. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        final Activity main = AppHost.start();
        AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.item_text1)).length() > 0);
        AppHost.idle();
        System.out.println("=== " + main.getClass().getSimpleName() + " ===");
        System.out.print(AppHost.texts(main.getWindow().getDecorView(), new StringBuilder()));
    }
}
