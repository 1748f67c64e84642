/*
 * Builds one row per HelpItem for the tutorial list, showing the item's text and one picture. Each
 * row is inflated from the same list_item_help layout the help list uses. Its child views are
 * cached in a ViewHolder kept as the row's tag. The picture is found by drawable name at bind time
 * and is placed on alternating sides by position.
 */
package tech.brivotro.pianoboost.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.models.HelpItem;
import tech.brivotro.pianoboost.views.BlockImageView;
import tech.brivotro.pianoboost.views.PrimaryTextView;

public class TutorialAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<HelpItem> helpItems;

    public TutorialAdapter(Context c, ArrayList<HelpItem> helpItems) {
        context = c;
        this.helpItems = helpItems;
    }

    @Override
    public int getCount() {
        return helpItems.size();
    }

    @Override
    public Object getItem(int position) {
        return helpItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are only meaningful for the current order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, inflate a new one and store its holder in the tag; a recycled row
        // brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_help, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.leftImage = (BlockImageView) convertView.findViewById(R.id.image_left);
            viewHolder.rightImage = (BlockImageView) convertView.findViewById(R.id.image_right);
            viewHolder.helpText = (PrimaryTextView) convertView.findViewById(R.id.text_help);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HelpItem item = helpItems.get(position);

        // The image string is a drawable name in this package, and getIdentifier gives 0 when it
        // does not match any drawable.
        int resID = context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName());

        // Even positions use the right image view and odd ones the left; e.g. position 3 shows its
        // picture on the left. Setting both visibilities resets rows recycled from the other
        // parity.
        if (position % 2 == 0) {
            viewHolder.leftImage.setVisibility(View.GONE);
            viewHolder.rightImage.setVisibility(View.VISIBLE);
            viewHolder.rightImage.setImageResource(resID);
        } else {
            viewHolder.rightImage.setVisibility(View.GONE);
            viewHolder.leftImage.setVisibility(View.VISIBLE);
            viewHolder.leftImage.setImageResource(resID);
        }
        viewHolder.helpText.setText(item.getText());

        return convertView;
    }

    /**
     * Holds one row's child views so that binding a recycled row needs no findViewById calls.
     */
    private class ViewHolder {
        BlockImageView leftImage;
        BlockImageView rightImage;
        PrimaryTextView helpText;
    }
}
