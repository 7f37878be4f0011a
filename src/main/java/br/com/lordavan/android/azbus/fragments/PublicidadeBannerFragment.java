/*
 * Displays one image whose drawable resource id is given at creation: newInstance stores the id in
 * the arguments under the key "resource", and onCreateView reads it back to fill the ImageView.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.lordavan.android.azbus.R;

public class PublicidadeBannerFragment extends Fragment {

    public static PublicidadeBannerFragment newInstance(int resource) {
        PublicidadeBannerFragment fragment = new PublicidadeBannerFragment();
        Bundle args = new Bundle();
        args.putInt("resource", resource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_publicidade_image, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Relies on the arguments set by newInstance; a fragment built with the plain constructor
        // has none to read here.
        image.setImageResource(getArguments().getInt("resource"));

        return view;
    }
}
