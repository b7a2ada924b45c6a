/*
 * Home screen that fills three static lists from the asset folders and starts the other screens.
 * Each onCreate replaces the lists with fresh ones before any button is wired, so a screen started
 * from here finds them set. Each button starts one screen with no extras. The create button opens
 * the editor without the "path" extra that a template tap supplies.
 */
package com.prinolio.logomakerfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.prinolio.logomakerfree.Activities.EditingActivity;
import com.prinolio.logomakerfree.Activities.LogoCollection;
import com.prinolio.logomakerfree.Adapter.GridViewItemsHolder;
import com.prinolio.logomakerfree.Save.SaveWork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. Fills the asset lists that the pickers read and offers templates, a new logo and
 * the saved logos.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bare file names of assets/logos, assets/shapes and assets/backgrounds. Each caller passes
     * the folder beside the list.
     */
    public static List<GridViewItemsHolder> list, shapes_list, bg_list;

    Button templates, create, saved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The lists are filled before the listeners exist, so no tap can reach a screen while they
        // are still null or stale.
        list = listAssets("logos");
        shapes_list = listAssets("shapes");
        bg_list = listAssets("backgrounds");

        templates = findViewById(R.id.templates);
        create = findViewById(R.id.create);
        saved = findViewById(R.id.saved);

        // Every button below only starts its screen. This screen stays open underneath, so Back
        // returns here.
        templates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, LogoCollection.class));
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, EditingActivity.class));
            }
        });
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SaveWork.class));
            }
        });
    }

    /**
     * The names come back as AssetManager.list gives them, without the folder prefix. The only
     * call that can throw runs before any add, so an IOException is logged and yields an empty
     * list rather than stopping the screen.
     */
    private List<GridViewItemsHolder> listAssets(String folder) {
        List<GridViewItemsHolder> items = new ArrayList<>();
        try {
            for (String name : getAssets().list(folder)) {
                items.add(new GridViewItemsHolder(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }
}
