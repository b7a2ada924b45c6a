/*
 * Robolectric tests that drive EditingActivity the way a user would. Each test opens the editor
 * through Splash, the home screen and its create button. Then it taps panels, dialogs, grids and
 * swatches, or sends raw touch events, and checks pixels of the rendered sticker view against the
 * known colours of the test assets. The helper at turns points in a sticker's own space into
 * canvas points through the sticker's matrix, so later touches still land on the sticker after it
 * has been moved or scaled. Storage permission is granted only in tests that need it.
 */
package com.prinolio.logomakerfree.Activities;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.prinolio.logomakerfree.Screens.count;
import static com.prinolio.logomakerfree.Screens.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.prinolio.logomakerfree.Constants;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.Screens;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.Sticker;
import com.xiaopo.flying.logoSticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes draw produce real pixels. Every getPixel and sameAs check here
 * depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActivityTest {
    // Colours of assets/logos/logo_blue_square.png, logo_green_triangle.png and
    // assets/shapes/shape_orange_ellipse.png.
    static final int BLUE = 0xFF1E88E5, GREEN = 0xFF43A047, ORANGE = 0xFFFB8C00;

    EditingActivity editor;
    /**
     * The palette the swatch rows are built from. The tests expect swatch child i to apply
     * colors[i].
     */
    int[] colors;

    /**
     * Every test gets a new editor, so nothing is selected and no sticker is on the canvas at the
     * start.
     */
    @Before
    public void create() {
        editor = Screens.create();
        colors = editor.getResources().getIntArray(R.array.androidcolors);
    }

    /**
     * This is null when no sticker is selected.
     */
    Sticker current() {
        return editor.stickerView.getCurrentSticker();
    }

    /**
     * A sticker added from a grid or the gallery is expected to sit at the canvas centre, so this
     * pixel shows the topmost one.
     */
    int centre() {
        Bitmap canvas = render(editor.stickerView);
        return canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    /**
     * A weighted brightness that counts green most and blue least. It is used with a tolerance of
     * 2 to check that a hue turn keeps brightness.
     */
    static double luminance(int color) {
        return 0.213 * Color.red(color) + 0.715 * Color.green(color) + 0.072 * Color.blue(color);
    }

    /**
     * This proves only that some pixel differs after the action, not which pixels or how.
     */
    void assertChanges(Runnable action) {
        Bitmap before = render(editor.stickerView);
        action.run();
        assertFalse(before.sameAs(render(editor.stickerView)));
    }

    /** Taps a panel button and then the given item of the grid that it shows. */
    void pick(int button, int item) {
        editor.findViewById(button).performClick();
        // Idling lets the RecyclerView lay out its items. Before that, findViewByPosition returns
        // null.
        Screens.idle();
        // Each test asset folder holds exactly three images.
        assertEquals(3, editor.recyclerView.getAdapter().getItemCount());
        editor.recyclerView.getLayoutManager().findViewByPosition(item).performClick();
    }

    AlertDialog dialogOf(View button) {
        button.performClick();
        // The dialog is taken as the newest one the shadow saw, so it must be opened by the click
        // just made.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The ok and cancel buttons belong to the dialog's own layout, not to AlertDialog's standard
     * buttons.
     */
    void write(AlertDialog dialog, String text, int button) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(button).performClick();
    }

    /** The selected sticker's point at (fx, fy) of its width and height, on the canvas. */
    float[] at(float fx, float fy) {
        // For example, (1, 0) is the top-right corner in the sticker's unscaled space, and
        // mapPoints then applies its move, scale and rotation to give canvas coordinates.
        float[] p = {fx * current().getWidth(), fy * current().getHeight()};
        current().getMatrix().mapPoints(p);
        return p;
    }

    void touch(int action, float[] p) {
        // A single-pointer event. Times are 0 because the sticker view is not expected to use
        // them.
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
    }

    /** A two-finger event: fingers at x - half and x + half. */
    void pinch(int action, float[] p, float half) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            // The term (2i - 1) is -1 for finger 0 and +1 for finger 1. With half = 20 the fingers
            // are 40 px apart, and with half = 30 they are 60 px apart.
            coords[i].x = p[0] + (2 * i - 1) * half;
            coords[i].y = p[1];
        }
        // Two pointers with identical positions on the y axis, so only their horizontal spread
        // changes between calls.
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    Intent galleryPick(int choice) {
        dialogOf(editor.gallary).findViewById(choice).performClick();
        // This returns null when the editor started nothing, for example without permission.
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void createShowsAnEmptySquareCanvasAndTheMainPanel() {
        // The canvas is checked as square, and only the main panel is shown at start.
        assertNull(current());
        assertEquals(editor.relativeLayout.getWidth(), editor.relativeLayout.getHeight());
        assertEquals(VISIBLE, editor.mainOptions.getVisibility());
        for (View panel : new View[]{editor.textOptions, editor.logoOptions, editor.backgroundOptions, editor.logo_recyclerView}) {
            assertEquals(GONE, panel.getVisibility());
        }
    }

    @Test
    public void logoAndShapesGridsPutTheTappedImageOnTheCanvas() {
        // Logo item 0 and shapes item 1 are the blue square and the orange ellipse. The newer
        // sticker is drawn on top, so the centre turns orange.
        pick(R.id.logo_, 0);
        assertTrue(current() instanceof DrawableSticker);
        assertEquals(VISIBLE, editor.logoOptions.getVisibility());
        assertEquals(BLUE, centre());

        pick(R.id.shapes_, 1);
        assertEquals(ORANGE, centre());
    }

    @Test
    public void textDialogAddsTextOnlyWhenThereIsSome() {
        AlertDialog dialog = dialogOf(editor.addText);
        // Empty text leaves the dialog open and adds nothing. Cancel closes it without touching
        // the selected text.
        write(dialog, "", R.id.ok);
        assertTrue(dialog.isShowing());
        assertNull(current());

        write(dialog, "Logo", R.id.ok);
        assertFalse(dialog.isShowing());
        assertEquals("Logo", ((TextSticker) current()).getText());
        assertEquals(VISIBLE, editor.textOptions.getVisibility());

        dialog = dialogOf(editor.addText);
        write(dialog, "Other", R.id.cancel);
        assertFalse(dialog.isShowing());
        assertEquals("Logo", ((TextSticker) current()).getText());
    }

    @Test
    public void editReplacesTheSelectedText() {
        write(dialogOf(editor.addText), "Logo", R.id.ok);
        Sticker sticker = current();

        // The edit dialog opens filled with the current text, and ok changes that same sticker
        // rather than adding a new one.
        AlertDialog dialog = dialogOf(editor.text_edit);
        assertEquals("Logo", ((EditText) dialog.findViewById(R.id.editText)).getText().toString());
        write(dialog, "Brand", R.id.ok);
        assertSame(sticker, current());
        assertEquals("Brand", ((TextSticker) current()).getText());
    }

    @Test
    public void swatchesAndFontsWithNoMatchingStickerToast() {
        // With nothing selected, fonts and colours give different toasts. A logo swatch with a
        // text sticker selected also says nothing is selected.
        editor.text_font.getChildAt(1).performClick();
        assertEquals("Cant Apply font on Drawable", ShadowToast.getTextOfLatestToast());
        editor.text_color.getChildAt(2).performClick();
        assertEquals("No item Selected", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        write(dialogOf(editor.addText), "Logo", R.id.ok);
        editor.logo_color.getChildAt(2).performClick();
        assertEquals("No item Selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textStylesChangeTheSelectedText() {
        // Two lines of unequal width make the alignment buttons move pixels. A single line would
        // draw the same at any alignment.
        write(dialogOf(editor.addText), "I\nWWW", R.id.ok);
        assertEquals(2, editor.text_font.getChildCount());

        assertChanges(() -> editor.text_color.getChildAt(2).performClick());
        assertTrue(count(render(editor.stickerView), colors[2]) > 0);
        assertChanges(() -> editor.text_font.getChildAt(1).performClick());
        assertChanges(() -> editor.text_shadow.setProgress(25));
        assertChanges(() -> editor.left.performClick());
        assertChanges(() -> editor.right.performClick());
        assertChanges(() -> editor.center.performClick());
        // At opacity 1 the text is almost fully transparent, so no pixel keeps the exact swatch
        // colour.
        editor.text_opacity.setProgress(1);
        assertEquals(0, count(render(editor.stickerView), colors[2]));
    }

    @Test
    public void logoStylesChangeTheSelectedLogo() {
        pick(R.id.logo_, 0);
        editor.logo_color.getChildAt(2).performClick();
        // The tint fills the logo exactly, so the centre equals the swatch colour.
        assertEquals(colors[2], centre());
        assertChanges(() -> editor.logo_hue.setProgress(180));
        // With the hue at 360 the centre must show the exact asset colour again.
        assertEquals(luminance(BLUE), luminance(centre()), 2); // turning the hue keeps the brightness
        editor.logo_hue.setProgress(360);
        assertEquals(BLUE, centre()); // 360 is a full turn
        // The progress is used straight as alpha on a 0 to 255 scale, so 51 gives alpha 51.
        editor.logo_opacity.setProgress(51);
        assertEquals(51, Color.alpha(centre()));
    }

    @Test
    public void backgroundSwatchesAndGridFillTheBackground() {
        editor.addBackground.performClick();
        // Idling lays out the background grid so that its first item can be clicked.
        Screens.idle();
        editor.bg_color.getChildAt(5).performClick();
        assertEquals(colors[5], centre());
        // A grid image replaces the swatch colour, and it is drawn as the background under an
        // empty canvas.
        editor.recyclerViewbg.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(0xFF80DEEA, centre()); // assets/backgrounds/bg_cyan.png
    }

    @Test
    public void galleryPicksAreCompressedThenAddedAsLogoOrBackground() throws Exception {
        // The 2048 px photo must come back scaled to 512 px, both as the logo sticker and as the
        // background. Exactly one compressed PNG must be written at the top of Pictures, not in
        // the save folder.
        Screens.grantStorage();
        File photo = new File(editor.getCacheDir(), "photo.png");
        // The photo is filled with colors[6] so that the sticker centre can be matched after
        // scaling.
        Bitmap big = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
        big.eraseColor(colors[6]);
        try (OutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent result = new Intent().setData(Uri.fromFile(photo));

        Intent pick = galleryPick(R.id.l_logo);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals(512, current().getWidth());
        assertEquals(colors[6], centre());
        File[] compressed = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, compressed.length);
        assertEquals(512, BitmapFactory.decodeFile(compressed[0].getPath()).getHeight());

        shadowOf(editor).receiveResult(galleryPick(R.id.l_bg), Activity.RESULT_OK, result);
        assertEquals(512, ((BitmapDrawable) editor.background.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void galleryAndSaveStopWithoutPermissionPictureOrFolder() throws Exception {
        // Without permission, a gallery pick shows a toast and starts nothing, and save shows its
        // own toast.
        galleryPick(R.id.l_logo);
        assertEquals("Can't load without permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.save.performClick();
        assertEquals("Can't save without permission", ShadowToast.getTextOfLatestToast());

        Screens.grantStorage();
        // A result with no Intent at all must be handled with a toast rather than a crash.
        shadowOf(editor).receiveResult(galleryPick(R.id.l_logo), Activity.RESULT_OK, null);
        assertEquals("Failed to open picture!", ShadowToast.getTextOfLatestToast());

        // A plain file where the folder should be: no file can be made in it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Because a plain file blocks the folder, getNewFile finds it is not a directory and
        // mkdirs fails, so it returns null. The editor must then stay open.
        new File(pictures, Constants.f_name).createNewFile();
        editor.save.performClick();
        assertEquals("the file is null", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void touchesSelectDragZoomFlipAndDeleteStickers() {
        // Item 1 is the green triangle. Closing the logo panel still leaves it selected.
        pick(R.id.logo_, 1);
        editor.lclose.performClick();
        assertEquals(VISIBLE, editor.mainOptions.getVisibility());

        float[] centre = at(0.5f, 0.5f);
        touch(MotionEvent.ACTION_DOWN, centre);
        assertEquals(VISIBLE, editor.logoOptions.getVisibility());
        // A 30 px drag must move the sticker centre by 30 px, within 0.5.
        touch(MotionEvent.ACTION_MOVE, new float[]{centre[0] + 30, centre[1]});
        touch(MotionEvent.ACTION_UP, new float[]{centre[0] + 30, centre[1]});
        assertEquals(centre[0] + 30, at(0.5f, 0.5f)[0], 0.5f);

        float width = at(1, 0)[0] - at(0, 0)[0];
        centre = at(0.5f, 0.5f);
        // The first finger goes down 20 px left of centre. The second pointer, at index 1, goes
        // down 20 px right of it, and both then spread to 30 px. A spread of 40 to 60 px gives the
        // scale of 1.5 checked below.
        touch(MotionEvent.ACTION_DOWN, new float[]{centre[0] - 20, centre[1]});
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), centre, 20);
        pinch(MotionEvent.ACTION_MOVE, centre, 30);
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), centre, 30);
        touch(MotionEvent.ACTION_UP, new float[]{centre[0] - 30, centre[1]});
        assertEquals(1.5f * width, at(1, 0)[0] - at(0, 0)[0], 0.5f);

        // Touching the top-right corner must change the drawing but keep green pixels. The
        // top-left corner must remove the sticker entirely.
        assertChanges(() -> touch(MotionEvent.ACTION_DOWN, at(1, 0)));
        assertTrue(count(render(editor.stickerView), GREEN) > 0);
        touch(MotionEvent.ACTION_DOWN, at(0, 0));
        assertNull(current());
        assertEquals(VISIBLE, editor.mainOptions.getVisibility());
        assertEquals(0, count(render(editor.stickerView), GREEN));
    }

    @Test
    public void saveWritesTheCanvasWithoutBorderAndOpensShare() {
        pick(R.id.logo_, 0);
        float[] corner = at(0, 0);
        // The selected sticker's border is drawn red at its corner in the view.
        assertEquals(Color.RED, render(editor.stickerView).getPixel((int) corner[0], (int) corner[1]));
        Screens.grantStorage();
        editor.save.performClick();

        assertEquals("saved in Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        ShareActivity share = Screens.follow(editor, ShareActivity.class);
        // Share gets "e" from the editor, and SaveWork passes "s" instead.
        assertEquals("e", share.getIntent().getStringExtra("s"));
        assertEquals(Constants.f_name, EditingActivity.file.getParentFile().getName());
        Bitmap png = BitmapFactory.decodeFile(EditingActivity.file.getPath());
        assertEquals(BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // The same coordinates in the saved PNG must not be red, which shows the border was left
        // out of the saved image.
        assertNotEquals(Color.RED, png.getPixel((int) corner[0], (int) corner[1]));
        assertTrue(png.sameAs(((BitmapDrawable) share.imageView.getDrawable()).getBitmap()));
    }

    @Test
    public void backAsksBeforeClosingTheEditor() {
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Did You Saved your logo?", shadowOf(dialog).getMessage());
        // The negative button keeps the editor. Idling lets the click's work run before finishing
        // is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(editor.isFinishing());
    }
}
