/*
 * Shows one tutorial image, whose drawable name arrives as the "imageId" argument. The name is
 * read in onCreateView and is turned into a resource id and set on the image view in
 * onViewCreated.
 */
package tech.brivotro.pianoboost.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tech.brivotro.pianoboost.R;

public class TutorialFragment extends Fragment {

    private ImageView image;
    private String imageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        image = (ImageView) view.findViewById(R.id.image);

        imageId = getArguments().getString("imageId");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getIdentifier searches this package's drawables by name and returns 0 when none matches.
        int resID = getResources().getIdentifier(imageId, "drawable", getActivity().getPackageName());
        image.setImageResource(resID);
    }
}
