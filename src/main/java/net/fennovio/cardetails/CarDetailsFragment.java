/*
 * Fragment whose content is the layout resource it was created with. The resource id travels in
 * the arguments bundle, so it is restored when the system recreates the fragment.
 */
package net.fennovio.cardetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CarDetailsFragment extends Fragment {

    private int layoutResId;

    /**
     * Create the fragment through this method; without the argument, layoutResId stays 0 and
     * onCreateView has no layout to inflate.
     */
    public static CarDetailsFragment newInstance(int layoutResId) {

        CarDetailsFragment fragment = new CarDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(layoutResId, container, false);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the id is set before the view is inflated.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {


            layoutResId = getArguments().getInt("layoutResId");

        }
    }


}
