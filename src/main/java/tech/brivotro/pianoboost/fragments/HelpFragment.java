/*
 * Shows one help page: the heading and HelpItems come from the fragment's arguments. Rows from
 * HelpAdapter are added straight into a LinearLayout rather than an adapter-backed list. The
 * arguments and views are captured in onCreateView and used in onViewCreated, which runs after it.
 */
package tech.brivotro.pianoboost.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tech.brivotro.pianoboost.R;
import tech.brivotro.pianoboost.adapters.HelpAdapter;
import tech.brivotro.pianoboost.models.HelpItem;
import tech.brivotro.pianoboost.views.PrimaryTextView;

public class HelpFragment extends Fragment {

    private LinearLayout list;
    private ArrayList<HelpItem> helpItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        list = (LinearLayout) view.findViewById(R.id.list);

        // Stored here and used in onViewCreated, when the adapter is built from it.
        helpItems = getArguments().getParcelableArrayList("helpItems");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HelpAdapter adapter = new HelpAdapter(getActivity(), helpItems);

        // The weight sum equals the number of items: with four items it is 4.0, so children given
        // weight 1 would each take a quarter of the layout.
        list.setWeightSum(adapter.getCount() * 1f);

        PrimaryTextView textView = (PrimaryTextView) LayoutInflater.from(getActivity()).inflate(R.layout.header_help_list, list, false);
        textView.setText(getArguments().getString("heading"));
        // The heading is added before the loop, so it always sits above the rows.
        list.addView(textView);

        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row, with its own
            // holder, for every position, since none of these rows are recycled.
            list.addView(adapter.getView(i, null, list));
        }
    }
}
