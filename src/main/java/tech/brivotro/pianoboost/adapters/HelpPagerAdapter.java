/*
 * Turns each element of a JSON array into one HelpFragment page for a fragment pager. The element
 * at the page position gives a heading string and a "help_item" array, and each entry of that
 * array becomes a HelpItem with an image name and text. Both go into the fragment's argument
 * bundle, under the keys HelpFragment reads. The element is parsed again on every getItem call,
 * because the pager asks for pages on demand.
 */
package tech.brivotro.pianoboost.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.brivotro.pianoboost.fragments.HelpFragment;
import tech.brivotro.pianoboost.models.HelpItem;

public class HelpPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private JSONArray helpItems;

    public HelpPagerAdapter(Context context, JSONArray array, FragmentManager fm) {
        super(fm);
        this.context = context;
        helpItems = array;
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<HelpItem> helpItemsArray = new ArrayList<>();
        String heading = "";

        JSONObject object;
        try {
            // Parsing stops at the first JSONException, and whatever was read before it is kept:
            // if the third entry has no "image", the heading and the first two items still reach
            // the fragment.
            object = helpItems.getJSONObject(position);

            heading = object.getString("heading");

            JSONArray array = object.getJSONArray("help_item");
            for (int i = 0; i < array.length(); i++) {
                // Reuses the outer variable for each inner entry, since the outer element is not
                // needed once its heading and array have been read.
                object = array.getJSONObject(i);
                HelpItem helpItem = new HelpItem();
                helpItem.setImage(object.getString("image"));
                helpItem.setText(object.getString("text"));
                helpItemsArray.add(helpItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HelpFragment fragment = new HelpFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones HelpFragment reads back from its arguments.
        bundle.putParcelableArrayList("helpItems", helpItemsArray);
        bundle.putString("heading", heading);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // One page per top-level array element; an empty array gives a pager with no pages.
        return helpItems.length();
    }
}
