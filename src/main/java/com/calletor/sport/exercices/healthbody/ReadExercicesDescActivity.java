/*
 * Shows one exercise in full. It reads the image id, title and description extras put by
 * ExercicesFragment, shows the image and text, uses the title as the screen title, and loads a
 * banner ad. The up arrow in the action bar acts as the back button.
 */
package com.calletor.sport.exercices.healthbody;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReadExercicesDescActivity extends AppCompatActivity {
    ImageView imageReadNews;
    TextView textReadNews;
    int image_id;
    String title;
    String description;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_exercices_desc);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        imageReadNews = findViewById(R.id.imageReadNews);
        textReadNews = findViewById(R.id.textReadNews);

        // getExtras must be non-null, so this screen expects to be started with the three extras
        // set.
        image_id = getIntent().getExtras().getInt("exercice_gif");
        title = getIntent().getExtras().getString("exercice_title");
        description = getIntent().getExtras().getString("exercice_description");

        imageReadNews.setImageResource(image_id);
        textReadNews.setText(description);
        // Glide loads the same drawable id into the view after the direct set above and replaces
        // it when its load completes.
        Glide.with(this).load(image_id).into(imageReadNews);

        setTitle(title);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // Up behaves as back. With no break, control leaves the switch and still reaches the
            // super call.
            case android.R.id.home: {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
