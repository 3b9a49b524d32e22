/*
 * Shows one level's exercises as a two-column grid and opens a detail screen when a card is
 * tapped. onCreate reads the level flag from the arguments and preloads an interstitial ad.
 * onCreateView then builds the grid through initData, which fills the shared exercicesList via
 * get_exercices and hands that same list to RecViewAdapter. Because the adapter and the click
 * handler read the same list, a tapped position maps straight to the exercise passed on. Every
 * fourth tap shows the ad if it has loaded.
 */
package com.calletor.sport.exercices.healthbody;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ExercicesFragment extends Fragment {

    RecyclerView recyclerView;
    RecViewAdapter adapter;
    /**
     * Counts card taps toward the next interstitial and is reset to 0 when it reaches 4.
     */
    int click_action_count = 0;
    private InterstitialAd mInterstitialAd;
    List<Exercices> exercicesList = new ArrayList<>();
    int newsCount = 6;
    /**
     * Level selector read from the "flag" argument; it stays 0 when no arguments are set, which
     * get_exercices treats like the default range.
     */
    int flag = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
            flag = getArguments().getInt("flag");

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a new ad as soon as one is closed, so a later fourth tap has one ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_exercices, null);
        initData(view, flag);
        return view;
    }


    public void initData(View view, int flag){
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        // The adapter keeps the list returned here, which is the same object as exercicesList, so
        // later changes to that field show up in the grid.
        adapter = new RecViewAdapter(get_exercices());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecViewAdapter.OnMyItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                click_action_count++;
                // Taps 1 to 3 only count. The fourth shows the ad if it is loaded and resets the
                // count to 0 either way, so an ad that is not ready is skipped, not deferred.
                if(click_action_count == 4){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    click_action_count = 0;
                }

                // The detail activity is started by this action name and receives the exercise
                // through the three extras below, whose keys ReadExercicesDescActivity reads back.
                Intent intent = new Intent("com.calletor.sport.exercices.healthbody.ReadExercicesDescActivity");
                int image_id = exercicesList.get(position).imageId;
                String title = exercicesList.get(position).title;
                String description = exercicesList.get(position).description;
                intent.putExtra("exercice_gif", image_id);
                intent.putExtra("exercice_title", title);
                intent.putExtra("exercice_description", description);
                startActivity(intent);
            }
        });
    }

    // Генерация списка упражнений
    List<Exercices> get_exercices(){

        int start_count;
        int end_count;

        // Диапазон упражнений в зависимости от выбранного уровня
        switch (flag){
            // Flag 1 gives exercises 1 to 7, 2 gives 8 to 14, and 3 gives 15 to 20; 0 and any
            // other value fall back to 1 to 6. Both ends are inclusive.
            case 0: start_count = 1; end_count = 6; break;
            case 1: start_count = 1; end_count = 7; break;
            case 2: start_count = 8; end_count = 14; break;
            case 3: start_count = 15; end_count = 20; break;
            default: start_count = 1; end_count = 6; break;
        }

        int imageID = 0;
        String idTitle = "exercice_title_";
        int titleId = 0;
        String idArticle = "exercice_article_";
        int articleId = 0;

        // Clearing first keeps a repeated call from appending a second copy of the range.
        exercicesList.clear();
        for(int i = start_count; i <= end_count; i++){
           // Names are a prefix plus the index: for flag 2 and i = 8 this looks up drawable
           // exercice_gif_8 and strings exercice_title_8 and exercice_article_8.
           imageID = getResourceId("exercice_gif_" + i, "drawable");
           titleId = getResourceId( idTitle + i , "string");
           articleId = getResourceId( idArticle + i , "string");

            Log.d("myLogs", "start_count = " + start_count + " end count = " + end_count);
            exercicesList.add(new Exercices(imageID, getString(titleId), getString(articleId)));
        }
        return exercicesList;
    }

    // Поиск идентификатора в ресурсах
    int getResourceId(String pVariableName, String pResourcename) {
        // Resolves a resource by its name and type within the app's package. It needs the fragment
        // to be attached, because it uses getResources and getActivity.
        return getResources().getIdentifier(pVariableName, pResourcename, getActivity().getPackageName());
    }
}
