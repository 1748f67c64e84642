/*
 * Feeds a fragment pager with one TutorialFragment per string in the list, passing that string to
 * the fragment as its "imageId" argument. The page count is the list size, and each page is
 * created when the pager asks for it.
 */
package tech.brivotro.pianoboost.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import tech.brivotro.pianoboost.fragments.TutorialFragment;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<String> imageIds;

    public TutorialPagerAdapter(Context context, ArrayList<String> array, FragmentManager fm) {
        super(fm);
        this.context = context;
        imageIds = array;
    }

    @Override
    public Fragment getItem(int position) {
        String imageId = imageIds.get(position);

        TutorialFragment fragment = new TutorialFragment();
        Bundle bundle = new Bundle();
        // TutorialFragment reads this key and resolves it as a drawable name.
        bundle.putString("imageId", imageId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }
}
