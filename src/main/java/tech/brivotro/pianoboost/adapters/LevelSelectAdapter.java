/*
 * Adapts a list of drawable names to level cells for a grid, binding every cell from the current
 * level. Raising the level through setCurrentLevel unlocks the matching cells when the grid next
 * asks for its views.
 */
package tech.brivotro.pianoboost.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tech.brivotro.pianoboost.views.LevelSelectView;

/**
 * One LevelSelectView per level image name. The cell at position i is level i + 1 and is locked
 * while that level is above the current level.
 */
public class LevelSelectAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<String> levelSelectImages;
    private int currentLevel;

    public LevelSelectAdapter(Context c, ArrayList<String> levelSelectImages, int currentLevel) {
        context = c;
        this.levelSelectImages = levelSelectImages;
        this.currentLevel = currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
        // Notifying makes the grid ask for its views again, so the visible cells pick up the new
        // lock state.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return levelSelectImages.size();
    }

    @Override
    public Object getItem(int position) {
        return levelSelectImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still shows its old image, text and lock, so all three are set again
        // below.
        LevelSelectView view = convertView == null ? new LevelSelectView(context) : (LevelSelectView) convertView;

        // The lookup returns 0 when no drawable has that name.
        int resID = context.getResources().getIdentifier(levelSelectImages.get(position), "drawable", context.getPackageName());
        view.setImageResource(resID);
        view.setText(String.valueOf(position + 1));
        // With current level 1, position 0 (level 1) is open and position 1 (level 2) is locked.
        view.setLocked(position + 1 > currentLevel);

        return view;
    }
}
