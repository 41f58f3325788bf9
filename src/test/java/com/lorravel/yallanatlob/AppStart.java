/*
 * Runs one full app launch under Robolectric and records what it shows. It asks the package
 * manager for the launcher intent and hands it to Host, which starts the activity and runs the
 * main looper and task stack until nothing changes. It then draws the top activity's window into a
 * bitmap and writes that bitmap as a PNG. The qualifier fixes a 411 by 800 dp screen so the window
 * has a size, and native graphics mode makes the drawing produce real pixels.
 */
package com.lorravel.yallanatlob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app under Robolectric, its host, the way Android starts it
 * from the launcher, against the backend stand-in; prints the activity on screen once the app has
 * settled and saves a screenshot of it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Resolved from the manifest's launcher entry, so the run starts at whichever activity the
        // app declares as its entry point.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = new Host().launch(launcher);
        System.out.println("On screen: " + screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        // The decor view's size comes from the configured qualifiers once launch has laid the
        // window out. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
