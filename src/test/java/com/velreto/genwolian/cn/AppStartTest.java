/*
 * Starts the main screen against the backend of the StandIn rule. It checks that the home tab
 * shows the first carousel title and at least one media title, both read from that backend's
 * store. It polls the visible view tree until both appear or 20 s pass, prints the texts and
 * renders the decor view into a PNG. The asserts come only after that, so a failing run still
 * leaves the screenshot.
 */
package com.velreto.genwolian.cn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velreto.genwolian.cn.activity.home.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.velreto.genwolian.cn.StandIn.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher (SysApplication, then MainActivity) against the backend stand-in. It
 * prints the texts on screen and writes target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class AppStartTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void homeTabShowsTheCarouselAndTheMediaList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        String carouselTitle = standIn.backend().store().rows("carousel").get(0).get("title").getAsString();
        List<String> mediaTitles = new ArrayList<>();
        for (JsonObject video : standIn.backend().store().rows("mediaVideos")) {
            mediaTitles.add(video.get("title").getAsString());
        }
        List<String> texts = new ArrayList<>();
        // A tick of 0 keeps the main clock still while the looper is idled every 10 ms. The list
        // is cleared on each poll, so texts holds only the latest snapshot.
        waitFor(20000, 0, () -> {
            texts.clear();
            collectTexts(decor, texts);
            return texts.contains(carouselTitle) && containsAny(texts, mediaTitles);
        });
        System.out.println("Texts on screen: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start-screenshot.png");
        // Creates the target directory if it is absent, so the stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        assertTrue("carousel title " + carouselTitle, texts.contains(carouselTitle));
        assertTrue("media items " + mediaTitles, containsAny(texts, mediaTitles));
    }

    /**
     * Returns true at the first wanted text found, and false for an empty wanted list.
     */
    private static boolean containsAny(List<String> texts, List<String> wanted) {
        for (String text : wanted) {
            if (texts.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view adds nothing, and neither does its whole subtree, so texts lists
        // only views visible by flag; empty TextViews are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
