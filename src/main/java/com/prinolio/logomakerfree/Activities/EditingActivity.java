/*
 * Runs the logo editor: a square canvas where a StickerView holds text and image stickers on top
 * of a background ImageView. onCreate calls init, getExtra, clicks and stickerlistener in that
 * order. init finds the views, sizes the canvas and builds the three helper objects. getExtra may
 * place a starting logo from the assets, and the last two wire the buttons and the sticker
 * callbacks. The view*Op methods switch which tool panel shows, driven by the sticker that is
 * touched or the button pressed. A gallery pick goes through addFrom, onActivityResult,
 * customCompressImage and setCompressedImage, and saving writes the canvas to the static file
 * before opening ShareActivity.
 */
package com.prinolio.logomakerfree.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolio.logomakerfree.Constants;
import com.prinolio.logomakerfree.MainActivity;
import com.prinolio.logomakerfree.Methods.BackgroundMathods;
import com.prinolio.logomakerfree.Methods.LogoMathods;
import com.prinolio.logomakerfree.Methods.TextMathods;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.Splash;
import com.prinolio.logomakerfree.Utility.FileUtil;
import com.prinolio.logomakerfree.Utility.Permission;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.Sticker;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class EditingActivity extends AppCompatActivity {

    private final static String TAG = "";
    /**
     * Request code that onActivityResult matches so that only results from this screen's image
     * picker are handled.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * The file that setSave wrote last, which ShareActivity shows for "s" = "e".
     */
    public static File file;

    /**
     * Holds the popup created last by createPopupDialog or gallaryPopUp; the buttons in both
     * popups dismiss through this field, so they close whichever dialog was shown most recently.
     */
    AlertDialog dialog;
    StickerView stickerView;

    ImageView background;
    RelativeLayout relativeLayout;
    Button tclose, bclose, lclose;

    LinearLayout mainOptions, logoOptions, textOptions, backgroundOptions;
    RecyclerView recyclerView, recyclerViewbg;

    Button addShape, addText, addLogo, addBackground, gallary, save;

    //TextOptions
    DiscreteSeekBar text_opacity, text_shadow;
    LinearLayout text_font, text_color;
    Button text_edit, left, center, right;

    //LogoOptions
    LinearLayout logo_color,logo_recyclerView;
    DiscreteSeekBar logo_opacity,logo_hue;

    //BackgroundOptions
    LinearLayout bg_color;

    LogoMathods logoMathods;
    TextMathods textMathods;
    BackgroundMathods backgroundMathods;

    /**
     * Either "l" (logo) or "b" (background). It is set only just before the picker is launched and
     * read later in onActivityResult and setCompressedImage to decide where the picked image goes.
     */
    public String addFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editing);

        // getExtra uses logoMathods, which init creates, so init must run first; each is caught
        // separately so that an IOException in one is logged without skipping the other.
        try {
            init();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            getExtra();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // clicks also shows a loaded interstitial as soon as the editor opens.
        clicks();

        stickerlistener();
    }

    /**
     * Binds the text panel controls to TextMathods, passing "s" for the shadow bar and "o" for the
     * opacity bar to the same OS method. The edit button reopens the text popup in "e" mode so the
     * selected sticker's text is replaced rather than a new sticker added.
     */
    void textSettings() throws IOException {
        textMathods.setCcolor(text_color);
        textMathods.setfont(text_font);
        textMathods.OS("s", text_shadow);
        textMathods.OS("o", text_opacity);
        text_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPopupDialog("e");
            }
        });
        textMathods.textaligment(left, center, right);
    }
    void logoSetting(){
        logoMathods.setColor(logo_color);
        logoMathods.Hue(logo_hue);
        logoMathods.OS(logo_opacity);
    }

    /**
     * The colour picker and the "backgrounds" asset list both draw into the same background
     * ImageView, so whichever the user touched last wins.
     */
    void backgroundSetting(){
        backgroundMathods.setCcolor(bg_color, background);
        backgroundMathods.loadbgs("backgrounds", recyclerViewbg, background);
    }


    /**
     * The canvas touch listener runs before StickerView's own touch handling. It unlocks the
     * stickers and shows the main panel, then returns false so the event still reaches the sticker
     * logic, whose callbacks can switch straight to the text or logo panel when a sticker is hit.
     */
    void stickerlistener() {
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                stickerView.setLocked(false);
                viewmainOp();
                return false;
            }
        });
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                stickerView.setLocked(false);
                if (sticker instanceof TextSticker){
                    viewtextOp();
                }else if (sticker instanceof DrawableSticker){
                    viewlogoOp();
                }
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                stickerView.setLocked(false);
                if (sticker instanceof TextSticker){
                    viewtextOp();
                }else if (sticker instanceof DrawableSticker){
                    viewlogoOp();
                }
                Log.d(TAG, "onStickerClicked");

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // With the sticker gone there is nothing for the text or logo tools to act on, so
                // the main buttons return.
                viewmainOp();
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
                if (sticker instanceof TextSticker){
                    viewtextOp();
                }else if (sticker instanceof DrawableSticker){
                    viewlogoOp();
                }

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker){
                    viewtextOp();
                }else if (sticker instanceof DrawableSticker){
                    viewlogoOp();
                }

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
                if (sticker instanceof TextSticker){
                    viewtextOp();
                }else if (sticker instanceof DrawableSticker){
                    viewlogoOp();
                }


            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
                if (sticker instanceof TextSticker){
                    viewtextOp();
                }else if (sticker instanceof DrawableSticker){
                    viewlogoOp();
                }
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // Double taps are only logged and change no panel.
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }
        });
    }

    /**
     * Each of the five view methods makes exactly one of mainOptions, textOptions, logoOptions,
     * backgroundOptions and logo_recyclerView visible and hides the other four, so adding a panel
     * means updating all five.
     */
    private void viewlogoOp() {
        logoOptions.setVisibility(View.VISIBLE);
        textOptions.setVisibility(View.GONE);
        backgroundOptions.setVisibility(View.GONE);
        logo_recyclerView.setVisibility(View.GONE);
        mainOptions.setVisibility(View.GONE);

    }

    private void viewmainOp() {
        logoOptions.setVisibility(View.GONE);
        textOptions.setVisibility(View.GONE);
        backgroundOptions.setVisibility(View.GONE);
        logo_recyclerView.setVisibility(View.GONE);
        mainOptions.setVisibility(View.VISIBLE);
    }

    private void viewtextOp() {
        logoOptions.setVisibility(View.GONE);
        textOptions.setVisibility(View.VISIBLE);
        backgroundOptions.setVisibility(View.GONE);
        logo_recyclerView.setVisibility(View.GONE);
        mainOptions.setVisibility(View.GONE);
    }

    /**
     * Shows the picker list that addShape and addLogo both fill, each with its own item list.
     */
    private void viewaddlogo() {
        logoOptions.setVisibility(View.GONE);
        textOptions.setVisibility(View.GONE);
        backgroundOptions.setVisibility(View.GONE);
        logo_recyclerView.setVisibility(View.VISIBLE);
        mainOptions.setVisibility(View.GONE);
    }

    private void viewbackgroundOp() {
        logoOptions.setVisibility(View.GONE);
        textOptions.setVisibility(View.GONE);
        backgroundOptions.setVisibility(View.VISIBLE);
        logo_recyclerView.setVisibility(View.GONE);
        mainOptions.setVisibility(View.GONE);
    }

    /**
     * If the launching intent carries extras, the "path" string is opened as an asset file,
     * decoded into a Drawable and added as a logo sticker. The stream is closed once decoding
     * ends, and an open failure is thrown back to onCreate, which only prints it.
     */
    private void getExtra() throws IOException {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String path = extras.getString("path");
            InputStream in = getAssets().open(path);
            Drawable d = Drawable.createFromStream(in, null);
            in.close();
            logoMathods.addlogosticker(d);
        }
    }

    private void clicks() {
        if (Splash.interstitialAd.isAdLoaded()) {
            Splash.interstitialAd.show();
        }

        tclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                // Locks the stickers while only the main buttons show; the next touch on the
                // canvas unlocks them in stickerlistener.
                stickerView.setLocked(true);
                viewmainOp();
            }
        });
        lclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                stickerView.setLocked(true);
                viewmainOp();
            }
        });
        bclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                stickerView.setLocked(true);
                viewmainOp();
            }
        });


        // Shapes and logos share recyclerView and differ only in the asset folder name and the
        // MainActivity list passed in.
        addShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                stickerView.setLocked(true);
                viewaddlogo();
                logoMathods.loadlogos("shapes", recyclerView, MainActivity.shapes_list);
            }
        });
        // Unlike the other main buttons, adding text neither shows an ad nor locks the stickers.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createPopupDialog("a");
            }
        });
        addLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                stickerView.setLocked(true);
                viewaddlogo();
                logoMathods.loadlogos("logos", recyclerView, MainActivity.list);

            }
        });
        addBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                stickerView.setLocked(true);
                viewbackgroundOp();
            }
        });
        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                gallaryPopUp();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSave();
            }
        });
    }

    /**
     * Must finish before any other setup method runs, because it assigns every view field,
     * permission and the three helpers they use. The helpers are built only after all views are
     * found, and the three settings calls come last because they bind those views.
     */
    private void init() throws IOException {
        relativeLayout = findViewById(R.id.mainl);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        permission = new Permission(this);
        stickerView = findViewById(R.id.sticker_view);

        // Width is used for both sides, so the canvas is a square as wide as the screen; a
        // 1080-pixel-wide display gives 1080 by 1080, with 10 pixels of padding on each edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        background = findViewById(R.id.grid);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setPadding(10, 10, 10, 10);


        tclose = findViewById(R.id.tclose);
        bclose = findViewById(R.id.bclose);
        lclose = findViewById(R.id.lclose);


        mainOptions = findViewById(R.id.mainOptions);
        textOptions = findViewById(R.id.textOptions);
        logoOptions = findViewById(R.id.logoOptions);
        backgroundOptions = findViewById(R.id.backgroundOptions);
        logo_recyclerView = findViewById(R.id.recyclerViewLayout);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewbg = findViewById(R.id.bgRecyclerView);

        addShape = findViewById(R.id.shapes_);
        addText = findViewById(R.id.addtext_);
        addLogo = findViewById(R.id.logo_);
        addBackground = findViewById(R.id.background_);
        gallary = findViewById(R.id.gallary_);
        save = findViewById(R.id.save_);

        //TextOptions
        text_opacity = findViewById(R.id.text_opacity);
        text_shadow = findViewById(R.id.text_shadow);
        text_color = findViewById(R.id.color_layout);
        text_font = findViewById(R.id.font_layout);
        text_edit = findViewById(R.id.edit);
        left = findViewById(R.id.txt_left);
        center = findViewById(R.id.txt_center);
        right = findViewById(R.id.txt_right);

        //LogoOptions
        logo_color = findViewById(R.id.lcolor_layout);
        logo_opacity=findViewById(R.id.logo_opacity);
        logo_hue=findViewById(R.id.hue);

        //BgOptions
        bg_color = findViewById(R.id.bg_color);

        logoMathods = new LogoMathods(this, stickerView);
        textMathods = new TextMathods(this, stickerView);
        backgroundMathods = new BackgroundMathods(this, this);

        textSettings();
        logoSetting();
        backgroundSetting();

    }


    /**
     * "e" edits the selected sticker and any other mode, such as "a", adds a new one. In "e" mode
     * with a TextSticker selected, the field is prefilled with its current text and the sticker is
     * resized and redrawn as the dialog opens. In "e" mode with no TextSticker selected, the field
     * starts empty and OK still calls textedit.
     */
    private void createPopupDialog(final String mode) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        View layout_view = getLayoutInflater().inflate(R.layout.text_taker_dialog, null);
        final EditText text = layout_view.findViewById(R.id.editText);

        if (mode.equals("e") && stickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
            text.setText(sticker.getText().toString());
            sticker.resizeText();
            stickerView.invalidate();
        }

        Button ok = layout_view.findViewById(R.id.ok);
        Button cancel = layout_view.findViewById(R.id.cancel);
        dialogbuilder.setView(layout_view);
        dialog = dialogbuilder.create();
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                // Empty input does nothing and leaves the dialog open, so no blank sticker is
                // created; cancel is the only other way out.
                if (!text.getText().toString().isEmpty()) {
                    if (mode.equals("e")) {
                        textMathods.textedit(text.getText().toString());
                    } else {
                        textMathods.textAdd(text.getText().toString());
                    }


                    dialog.dismiss();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks whether the gallery image should become a logo sticker ("l") or the background ("b");
     * only the background choice shows an interstitial.
     */
    void gallaryPopUp() {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        View layout_view = getLayoutInflater().inflate(R.layout.gallary, null);

        Button logo = layout_view.findViewById(R.id.l_logo);
        Button bg = layout_view.findViewById(R.id.l_bg);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadfromGallary("l");
                dialog.dismiss();
            }
        });

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Splash.interstitialAd.isAdLoaded()) {
                    Splash.interstitialAd.show();
                }
                loadfromGallary("b");
                dialog.dismiss();
            }
        });

        dialogbuilder.setView(layout_view);
        dialog = dialogbuilder.create();
        dialog.show();
    }

    /**
     * If permission is missing, it is requested and checked again right away. If that second check
     * fails, a toast is shown and no picker opens, and addFrom keeps its previous value because it
     * is set only on the launch paths.
     */
    void loadfromGallary(String f) {
        if (permission.checkPermission()) {
            addFrom = f;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE_REQUEST);
        } else {
            permission.requestPermission();
            if (permission.checkPermission()) {
                addFrom = f;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            } else {
                Toast.makeText(this, "Can't load without permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    Permission permission;

    /**
     * Locks the stickers before writing. FileUtil.getNewFile supplies the target named from
     * Constants.f_name, and StickerView writes the canvas into it. On success the screen moves to
     * ShareActivity and finishes; a null file only shows a toast and stays on the editor. The
     * permission path repeats the immediate re-check used by loadfromGallary.
     */
    public void setSave() {

        stickerView.setLocked(true);

        if (permission.checkPermission()) {
            file = FileUtil.getNewFile(this, Constants.f_name);

            if (file != null) {
                stickerView.save(file);
                gotoShare();
                Toast.makeText(this, "saved in Gallery", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
        } else {
            permission.requestPermission();
            if (permission.checkPermission()) {
                file = FileUtil.getNewFile(this, Constants.f_name);
                if (file != null) {
                    stickerView.save(file);
                    gotoShare();
                    Toast.makeText(this, "saved in Gallery", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Can't save without permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The "s" extra set to "e" tells ShareActivity to show EditingActivity.file. finish removes
     * the editor so back from the share screen does not return to it.
     */
    public void gotoShare() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("s", "e");
        if (Splash.interstitialAd.isAdLoaded()) {
            Splash.interstitialAd.show();
        }
        startActivity(intent);
        finish();
    }


    private File actualImage;
    private File compressedImage;

    /**
     * Cancelled picks and other request codes are ignored. The chosen content is first copied into
     * a File by FileUtil.from, and both targets are then compressed to fit within 512 by 512.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
                if (data == null) {
                    showError("Failed to open picture!");
                    return;
                }
                try {
                    actualImage = FileUtil.from(this, data.getData());
                    if (addFrom.equals("l")) {
                        customCompressImage(512, 512);
                    } else if (addFrom.equals("b")) {
                        customCompressImage(512, 512);
                    }
                } catch (IOException e) {
                    showError("Failed to read picture data!");
                    e.printStackTrace();
                }
        }
    }

    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }


    /**
     * The height comes first and the width second, the reverse of setMaxWidth/setMaxHeight order.
     * Compressor scales the image to fit the limits and writes a PNG into the public Pictures
     * directory. Android ignores the quality value for PNG, so the 75 has no effect. On success
     * setCompressedImage places the result; on failure the exception message is toasted.
     */
    public void customCompressImage(int height, int width) {
        if (actualImage == null) {
            showError("Please choose an image!");
        } else {

            try {
                compressedImage = new Compressor(this)
                        .setMaxWidth(width)
                        .setMaxHeight(height)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory
                                (Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .compressToFile(actualImage);
                setCompressedImage();
            } catch (IOException e) {
                e.printStackTrace();
                showError(e.getMessage());
            }
        }
    }

    /**
     * Decodes the compressed file into a bitmap. For "l" it wraps the bitmap in a BitmapDrawable
     * using the activity's resources and adds it as a logo sticker; for "b" it replaces the
     * background image.
     */
    private void setCompressedImage() {

        Bitmap bitmap = BitmapFactory.decodeFile(compressedImage.getAbsolutePath());

        if (addFrom.equals("l")) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            logoMathods.addlogosticker(drawable);
        } else if (addFrom.equals("b")) {
            background.setImageBitmap(bitmap);
        }
    }

    /**
     * Back never saves: Yes closes the editor as it is, and No only dismisses the prompt so
     * editing can go on.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Save")
                .setMessage("Did You Saved your logo?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EditingActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
