/*
 * Lists the multiscreen_layouts string array in a PopupAdapter. A click tells the hosting
 * MultiScreenActivity to use the layout one above the clicked index, with that same number of
 * players. The first row, index 0, therefore gives setScreenLayout(1, 1).
 */
package io.neun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.MultiScreenActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Multi-screen layout chooser: row N of R.array.multiscreen_layouts sets up N + 1 players in
 * FlowLayout layout type N + 1.
 */
public class FragmentFactory extends Fragment {
    public DialogListeners.HeaderImageListener headerImageListener;

    /**
     * Only the listener is kept; both strings are ignored and no arguments bundle is set.
     */
    public static Fragment createFragment(String param1, String param2, DialogListeners.HeaderImageListener listener) {
        FragmentFactory fragment = new FragmentFactory();
        fragment.headerImageListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_screen_layouts, container, false);
        RecyclerView layoutList = root.findViewById(R.id.rv_screen_layouts);
        // Arrays.asList gives a fixed-size view of the resource array; the list cannot grow or
        // shrink.
        List<String> layouts = Arrays.asList(getResources().getStringArray(R.array.multiscreen_layouts));
        layoutList.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireActivity() is cast to MultiScreenActivity, so this fragment works only inside
        // that activity; any other host throws ClassCastException on click.
        layoutList.setAdapter(new PopupAdapter(getContext(), layouts, new PopupAdapter.PopupItemListener() {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int position) {
                ((MultiScreenActivity) requireActivity()).setScreenLayout(position + 1, position + 1);
            }
        }));
        return root;
    }
}
