/*
 * Shows a swipeable image tutorial picked by the "tutorialNumber" extra. It inflates its pager
 * layout into the frame inherited from TextBackActivity and builds an ordered list of drawable
 * resource ids and a header string for that number. It then hands the list to TutorialAdapter on
 * the ViewPager, and the dot tabs follow the pager's pages. Opening tutorial 1 also records in the
 * "PREFERENCES" store that the first run is over.
 */
package it.moko.ompandroiduser.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.graphic.TutorialAdapter;

import java.util.ArrayList;

public class TutorialActivity extends TextBackActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    TutorialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets the frame layout and binds the container
        // that setChildLayout fills.
        super.onCreate(savedInstanceState);



        // pager and tabDots exist only in this child layout, so the lookups below work only after
        // it is inflated.
        setChildLayout(R.layout.activity_tutorial_dettaglio);

        viewPager = this.findViewById(R.id.pager);
        tabLayout = this.findViewById(R.id.tabDots);
        // With autoRefresh true, the tabs rebuild when the pager's adapter is set, which is why
        // this can run before setAdapter below.
        tabLayout.setupWithViewPager(viewPager, true);

        // The list order is the page order: index 0 is the first page shown.
        ArrayList<Integer> tutorialPaths = new ArrayList<>();

        // A missing key or a number outside 1 to 4 leaves the list empty and the header at its
        // layout default, so the pager shows no pages. For example, tutorialNumber 2 yields four
        // pages, tutorial_02_1 to tutorial_02_4.
        if(getIntent().getExtras().containsKey("tutorialNumber")) {
            int number = getIntent().getExtras().getInt("tutorialNumber");

            switch (number) {
                case 1:
                    tutorialPaths.add(R.drawable.tutorial_01_1);
                    tutorialPaths.add(R.drawable.tutorial_01_2);
                    tutorialPaths.add(R.drawable.tutorial_01_3);
                    tutorialPaths.add(R.drawable.tutorial_01_4);
                    tutorialPaths.add(R.drawable.tutorial_01_5);
                    tutorialPaths.add(R.drawable.tutorial_01_6);
                    setHeadText(getString(R.string.tut_desc_1));

                    // Only the first tutorial clears the "first_time" flag. apply writes
                    // asynchronously.
                    SharedPreferences.Editor editor1 = getSharedPreferences("PREFERENCES", MODE_PRIVATE).edit();
                    editor1.putBoolean("first_time", false);
                    editor1.apply();
                    break;
                case 2:
                    tutorialPaths.add(R.drawable.tutorial_02_1);
                    tutorialPaths.add(R.drawable.tutorial_02_2);
                    tutorialPaths.add(R.drawable.tutorial_02_3);
                    tutorialPaths.add(R.drawable.tutorial_02_4);
                    setHeadText(getString(R.string.tut_desc_2));
                    break;
                case 3:
                    tutorialPaths.add(R.drawable.tutorial_03_1);
                    tutorialPaths.add(R.drawable.tutorial_03_2);
                    tutorialPaths.add(R.drawable.tutorial_03_3);
                    setHeadText(getString(R.string.tut_desc_3));
                    break;
                case 4:
                    tutorialPaths.add(R.drawable.tutorial_04_1);
                    tutorialPaths.add(R.drawable.tutorial_04_2);
                    tutorialPaths.add(R.drawable.tutorial_04_3);
                    setHeadText(getString(R.string.tut_desc_4));
                    break;
            }
        }

        // The adapter is built only after the switch, so it receives the complete list.
        adapter = new TutorialAdapter(this, tutorialPaths);
        viewPager.setAdapter(adapter);
    }
}
