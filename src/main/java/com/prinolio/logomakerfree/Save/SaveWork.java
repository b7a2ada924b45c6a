/*
 * Shows each PNG of the editor's save folder as a full-width image in a vertical layout. Tapping
 * one stores its File in the static field and then starts ShareActivity, in that order, so the
 * next screen can read the field. The list is built once in onCreate and is not refreshed while
 * this screen stays open.
 */
package com.prinolio.logomakerfree.Save;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.prinolio.logomakerfree.Activities.ShareActivity;
import com.prinolio.logomakerfree.Constants;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.Utility.FileUtil;

import java.io.File;

/**
 * The saved logos: every PNG of the folder that the editor saves into. A tap opens that file in
 * ShareActivity.
 */
public class SaveWork extends AppCompatActivity {

    /**
     * The tapped file, which ShareActivity shows for "s" = "s".
     */
    public static File f;

    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_work);

        layout = findViewById(R.id.saved_layout);
        File[] files = FileUtil.getFolder(Constants.f_name).listFiles();
        // listFiles gives null when the folder is missing or is not a directory, so the layout
        // just stays empty.
        if (files == null) {
            return;
        }
        for (final File file : files) {
            // Other files in the folder are skipped, and names are matched case-sensitively, so
            // ".PNG" is left out too.
            if (!file.getName().endsWith(".png")) {
                continue;
            }
            ImageView img = new ImageView(this);
            // The height is in pixels, not dp, so the rows look smaller on denser screens.
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
            // Each file is decoded at full size every time this screen is created.
            img.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            layout.addView(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    f = file;
                    Intent intent = new Intent(SaveWork.this, ShareActivity.class);
                    intent.putExtra("s", "s");
                    startActivity(intent);
                }
            });
        }
    }
}
