/*
 * Supplies ViewPager pages that each show one drawable, taken by position from a list of resource
 * ids. instantiateItem inflates a page, adds it to the container and returns the page view itself
 * as its key. isViewFromObject then matches by identity, and destroyItem removes that same view.
 */
package it.moko.ompandroiduser.graphic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import it.moko.ompandroiduser.R;

import java.util.ArrayList;

public class TutorialAdapter extends PagerAdapter {

    Context context;
    ArrayList<Integer> risorse;

    public TutorialAdapter(Context context, ArrayList<Integer> res){
        this.context=context;
        this.risorse=res;
    }

    @Override
    public int getCount() {
        return risorse.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.tutorial_content,
                null);
        ImageView img = rowView.findViewById(R.id.image);
        // Each entry of risorse must be a drawable resource id; it is shown in the page's image
        // view.
        img.setImageResource(risorse.get(position));

        container.addView(rowView);

        return rowView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }
}
