package org.belrotro.mapsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that wraps MapView.
 * If you are inserting map in your app by adding a ('fragment' type) element in your xml layout,
 * mapView will automatically inserted in the layout
 * otherwise use this to insert a MapView in your layout.
 */
public class MapFragment extends Fragment {

    /**
     * Stays null until onCreateView has inflated the layout.
     */
    private MapView map;

    public MapFragment () {}

    private void initComponents(View v) {
        this.map = v.findViewById(R.id.mapview);
    }

    private void initComponentsBehaviour() {
    }

    /**
     * Returns null if called before onCreateView has run.
     */
    public MapView getMap() {
        return this.map;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment_map layout must contain a view with id mapview, or the map stays null.
        View v = inflater.inflate(R.layout.fragment_map, container, false);
        this.initComponents(v);
        return v;
    }
}
