/*
 * Robolectric tests of the share screen, driven by real clicks on its views. One test reaches it
 * by saving from the editor, then checks the banner and the intents its share, rate-us and
 * more-apps buttons start. The other reaches it from the saved-works list, picking a PNG file
 * holding no image, and checks that sharing only shows a toast. GraphicsMode NATIVE makes
 * Robolectric draw and decode bitmaps with real native graphics instead of shadows.
 */
package com.prinolio.logomakerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.prinolio.logomakerfree.Activities.EditingActivity;
import com.prinolio.logomakerfree.Activities.ShareActivity;
import com.prinolio.logomakerfree.Save.SaveWork;
import com.prinolio.logomakerfree.Utility.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Test
    public void shareRateUsAndMoreAppsOpenTheirPages() {
        EditingActivity editor = Screens.create();
        Screens.grantStorage();
        editor.findViewById(R.id.save_).performClick();
        ShareActivity share = Screens.follow(editor, ShareActivity.class);
        // The stub AdView is an empty LinearLayout, so this only proves that an AdView was added
        // as the container's first child.
        assertTrue(((ViewGroup) share.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        share.findViewById(R.id.share).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // later call sees the next intent in order.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, and its stream must be
        // a content URI rather than a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        share.findViewById(R.id.rateus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.prinolio.logomakerfree",
                shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOfAnUnreadableLogoToasts() throws Exception {
        // The test relies on broken.png being the entry at child 0 of saved_layout once SaveWork
        // opens. Its bytes are plain text, so reading it as an image fails.
        File folder = FileUtil.getFolder(Constants.f_name);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "broken.png"))) {
            out.write("not a picture".getBytes());
        }
        MainActivity main = Screens.start();
        main.findViewById(R.id.saved).performClick();
        SaveWork saved = Screens.follow(main, SaveWork.class);
        ((ViewGroup) saved.findViewById(R.id.saved_layout)).getChildAt(0).performClick();
        ShareActivity share = Screens.follow(saved, ShareActivity.class);

        share.findViewById(R.id.share).performClick();
        assertEquals("! NOT ANY WALLPAPER SELECTED.", ShadowToast.getTextOfLatestToast());
        // Null here means the failed share started nothing at all, not even the chooser.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
