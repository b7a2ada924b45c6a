/*
 * Robolectric tests of the screens around the editor, each reached by following the Intent the
 * previous screen started. They check that Splash creates the ad and hands off to the home screen,
 * and that the home screen lists the asset names. They also check that a template tap opens the
 * editor with that logo, and that a logo saved by the editor can be opened from the saved screen
 * in ShareActivity.
 */
package com.prinolio.logomakerfree;

import static com.prinolio.logomakerfree.Screens.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolio.logomakerfree.Activities.EditingActivity;
import com.prinolio.logomakerfree.Activities.LogoCollection;
import com.prinolio.logomakerfree.Activities.ShareActivity;
import com.prinolio.logomakerfree.Save.SaveWork;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode is needed for the pixel and sameAs checks to see real drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void splashLoadsTheAdThenMainListsTheAssets() {
        // Clearing the static fields first means the checks below can pass only if this run sets
        // them.
        Splash.interstitialAd = null;
        MainActivity.list = MainActivity.shapes_list = MainActivity.bg_list = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNotNull(Splash.interstitialAd);
        assertTrue(splash.isFinishing());

        Screens.follow(splash, MainActivity.class);
        // The names carry no folder prefix. Three logos are expected, with the blue square first.
        assertEquals("logo_blue_square.png", MainActivity.list.get(0).getImage());
        assertEquals(3, MainActivity.list.size());
        assertEquals("shape_black_bar.png", MainActivity.shapes_list.get(0).getImage());
        assertEquals("bg_cyan.png", MainActivity.bg_list.get(0).getImage());
    }

    @Test
    public void templatesOpenTheEditorWithTheTappedLogo() {
        MainActivity main = Screens.start();
        main.findViewById(R.id.templates).performClick();
        LogoCollection templates = Screens.follow(main, LogoCollection.class);
        RecyclerView grid = templates.findViewById(R.id.recyclerView);
        // The templates grid must have three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The grid items exist only after the main looper runs the layout.
        Screens.idle();
        grid.getLayoutManager().findViewByPosition(2).performClick();
        EditingActivity editor = Screens.follow(templates, EditingActivity.class);
        // A template tap joins the folder and the file name with a slash to form the "path" extra.
        assertEquals("logos/logo_red_circle.png", editor.getIntent().getStringExtra("path"));
        StickerView canvas = editor.findViewById(R.id.sticker_view);
        assertTrue(canvas.getCurrentSticker() instanceof DrawableSticker);
        Bitmap shown = render(canvas);
        // With the template logo placed at the centre, this pixel shows its colour.
        assertEquals(0xFFE53935, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void savedLogosOpenTheTappedOneInShare() {
        MainActivity main = Screens.start();
        main.findViewById(R.id.create).performClick();
        // The create button gives the editor with an empty canvas, which is then saved.
        EditingActivity editor = Screens.follow(main, EditingActivity.class);
        Screens.grantStorage();
        editor.findViewById(R.id.save_).performClick();
        // The save starts ShareActivity. Taking that Intent here leaves the next one read from the
        // home screen to be SaveWork's.
        shadowOf(editor).getNextStartedActivity();

        main.findViewById(R.id.saved).performClick();
        SaveWork saved = Screens.follow(main, SaveWork.class);
        LinearLayout logos = saved.findViewById(R.id.saved_layout);
        // Only the one saved PNG is in the folder, so one row is expected.
        assertEquals(1, logos.getChildCount());
        logos.getChildAt(0).performClick();
        // Tapping the row must leave exactly the file the editor wrote in the static field.
        assertEquals(EditingActivity.file, SaveWork.f);

        ShareActivity share = Screens.follow(saved, ShareActivity.class);
        // The "s" value marks a start from the saved list, as opposed to "e" from the editor.
        assertEquals("s", share.getIntent().getStringExtra("s"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img)).getDrawable()).getBitmap();
        // The share screen must show exactly the decoded pixels of that file.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(SaveWork.f.getPath())));
    }
}
