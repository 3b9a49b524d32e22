/*
 * Hosts the navigation drawer and swaps an ExercicesFragment into the container for each level
 * picked. onCreate shows the Elementary level first, preloads an interstitial ad and schedules a
 * one-time attempt to show it after 2.5 seconds. onNavigationItemSelected counts every drawer
 * selection in one shared counter and shows the ad on each fourth. It then handles the item: a
 * level, the rating dialog, the contact message or the policy page in a browser. drawFragment
 * passes the level to the fragment as the "flag" argument.
 */
package com.calletor.sport.exercices.healthbody;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.androidsx.rateme.RateMeDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private InterstitialAd mInterstitialAd;
    private Timer mTimer;
    /**
     * Shared by all drawer items, so any mix of four selections triggers the ad; it is separate
     * from the fragment's own tap counter.
     */
    int action_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Level 1 selects exercises 1 to 7 in the fragment's range table.
        drawFragment(1, "Elementary");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close so the next fourth selection has an ad ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

       mTimer = new Timer();
       // The timer runs on its own background thread, so the show call is posted back to the UI
       // thread. After 2500 ms it shows the ad only if loading has finished by then; otherwise
       // nothing is shown, and it does not retry.
       mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    }
                });
            }
        }, 2500);




    }

    @Override
    protected void onDestroy() {
        // Stops the pending timer task so it cannot post to an activity that has been destroyed.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; the activity is left only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        // Обработка выбора пункта меню
        int id = item.getItemId();
        if (id == R.id.nav_elementary) {
            action_count++;
            // Each branch follows the same pattern: the fourth selection shows the ad if it is
            // loaded and resets the count to 0 whether or not the ad was shown.
            if(action_count == 4){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                action_count = 0;
            }
            drawFragment(1,"Elementary");
        } else if (id == R.id.nav_medium) {
            action_count++;
            if(action_count == 4){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                action_count = 0;
            }
            drawFragment(2,"Medium");
        } else if (id == R.id.nav_advanced) {
            action_count++;
            if(action_count == 4){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                action_count = 0;
            }
            drawFragment(3,"Advanced");
        } else if (id == R.id.nav_rate) {
            action_count++;
            if(action_count == 4){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                action_count = 0;
            }
            RateMeDialog dialog= new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                    .enableFeedbackByEmail("feedback@mail.example")
                    .build();

            // RateMeDialog is shown through the framework fragment manager, not the support one
            // used for the exercise fragments.
            dialog.show(getFragmentManager(), "plain-dialog");

        } else if (id == R.id.nav_send) {
            action_count++;
            if(action_count == 4){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                action_count = 0;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so a back press or a touch outside does not close it; only the OK
            // button does.
            builder.setMessage("You can write to ours email - feedback@mail.example!")
                    .setCancelable(false)
                    .setNegativeButton("ОК",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();

        } else if(id == R.id.nav_private_policy) {
            action_count++;
            if(action_count == 4){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
                action_count = 0;
            }

            // ACTION_VIEW with a web URI lets the system open the page in a browser app.
            Intent intentPrivatePolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/politics"));
            startActivity(intentPrivatePolicy);
        }

        // Closes the drawer after any item, including unrecognised ids, and returning true marks
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Обработчик выбора фрагмента
    public void drawFragment(int flag, String titleItem){

        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        // Each call creates a new fragment instead of reusing one, so the grid is rebuilt from
        // that level's range. The replace below drops the previous fragment from the container.
        Fragment fragment = new ExercicesFragment();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
        setTitle(titleItem);
    }
}
