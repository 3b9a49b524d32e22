/*
 * Robolectric tests that launch MainActivity fresh for each test and drive it through its
 * navigation drawer, exercise grid, dialogs and outgoing intents. start runs before every test and
 * caches the drawer that choose and the back-button test use. choose fires a drawer item and then
 * calls drawFrames, so the drawer has finished closing before anything is asserted. Grid checks
 * compare titles read off the RecyclerView's child views (gridTitles) with string resources looked
 * up by number (titles), so the expected text comes from resources rather than literals.
 */
package com.calletor.sport.exercices.healthbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's jobs, from MainActivity as Robolectric starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void start() {
        // setupActivity carries the activity through create, start, resume and visible, so its
        // views exist and are laid out before any test reads them.
        activity = Robolectric.setupActivity(MainActivity.class);
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void startsOnElementaryWithExercisesOneToSevenInTwoColumns() {
        assertEquals("Elementary", activity.getTitle().toString());
        // gridTitles sees only the child views the RecyclerView has laid out, so the tall screen
        // set by the h1000dp qualifier is what lets all seven cards appear as children.
        assertEquals(titles(1, 7), gridTitles());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void levelsRedrawTheGridAndCloseTheDrawer() {
        choose(R.id.nav_medium);
        assertEquals("Medium", activity.getTitle().toString());
        // Medium covers titles 8 to 14, seven cards, and Advanced below covers 15 to 20, six
        // cards.
        assertEquals(titles(8, 14), gridTitles());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        choose(R.id.nav_advanced);
        assertEquals("Advanced", activity.getTitle().toString());
        assertEquals(titles(15, 20), gridTitles());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void tappedCardOpensTheDetailScreen() throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Child index 1 is the second card, so the extras expected below are those numbered 2.
        grid.getChildAt(1).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Resolving the intent through the package manager checks that it targets the detail
        // screen.
        assertEquals(ReadExercicesDescActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(R.drawable.exercice_gif_2, intent.getIntExtra("exercice_gif", 0));
        assertEquals(activity.getString(R.string.exercice_title_2), intent.getStringExtra("exercice_title"));

        // The intent captured from the grid tap starts a real detail activity, checking that its
        // extras arrive as the screen's title and text.
        ReadExercicesDescActivity detail =
                Robolectric.buildActivity(ReadExercicesDescActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.exercice_title_2), detail.getTitle().toString());
        assertEquals(activity.getString(R.string.exercice_article_2),
                ((TextView) detail.findViewById(R.id.textReadNews)).getText().toString());
        ImageView image = detail.findViewById(R.id.imageReadNews);
        // Glide loads the image off the main thread and posts the result back to it, so this loop
        // sleeps and drains the main looper up to 100 times, about five seconds, before the assert
        // decides.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof GlideDrawable);

        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rateShowsTheRateDialogNamedWithTheAppLabel() {
        choose(R.id.nav_rate);
        // The rate dialog fragment builds an AlertDialog, so its title is read from the latest
        // alert dialog rather than from the fragment.
        assertTrue(activity.getFragmentManager().findFragmentByTag("plain-dialog") instanceof RateMeDialog);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()
                .contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void sendShowsTheFeedbackAddressUntilItsButtonIsPressed() {
        choose(R.id.nav_send);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString()
                .contains("feedback@mail.example"));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Draining the looper lets the dismissal posted by the button click run before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void privacyPolicyOpensThePolicyAddress() {
        choose(R.id.nav_private_policy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://policy.example/politics", intent.getDataString());
    }

    @Test
    public void backClosesTheOpenDrawerThenLeaves() {
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // Closing on back is animated, so frames must be drawn before the drawer reports closed.
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer now closed, a second back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentWithoutArgumentsShowsExercisesOneToSix() {
        // commitNow applies the replacement synchronously, so the grid shows the argument-less
        // fragment's six cards straight away.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new ExercicesFragment()).commitNow();
        assertEquals(titles(1, 6), gridTitles());
    }

    /** Picks a drawer item as a tap on it does, from an open drawer. */
    private void choose(int itemId) {
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when an item with that id exists and its
        // action was handled.
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        drawFrames();
    }

    /** The drawer slides only while drawn, and Robolectric draws nothing by itself. */
    private void drawFrames() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, which is non-zero only because
        // setupActivity has already laid out the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty rounds of 20 ms advance the looper clock one second in total, with a draw after
        // each step.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private List<String> gridTitles() {
        // Draining the looper first runs pending layout work, so the children match the adapter's
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.exercicesText)).getText().toString());
        }
        return titles;
    }

    private List<String> titles(int first, int last) {
        List<String> titles = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            // getIdentifier turns a name such as exercice_title_3 into its resource id; a missing
            // name gives 0, and getString then throws.
            titles.add(activity.getString(activity.getResources()
                    .getIdentifier("exercice_title_" + i, "string", activity.getPackageName())));
        }
        return titles;
    }
}
