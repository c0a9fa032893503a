/*
 * Shows a horizontal list of crop sizes with a title, a cancel button and an apply button.
 * onViewCreated runs bindViews, which finds the views and wires both buttons. setupRecyclerView
 * must come after that, because it builds the adapter on the recyclerView found there.
 * selectPosition turns a tapped item into either an orientation toggle or a newly selected ratio,
 * reported to ratioListener. The title and landscape values are stored in fields, so calls made
 * before the views or adapter exist still take effect.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.emoji.CropSizeAdapter;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.itemclick.RecyclerItemClickSupport;
import com.pririra.beautycamera.listener.PanelActionListener;

public class CropFragment extends BaseFragment {


    /**
     * Only stored here and handed out by getListener.
     */
    PanelActionListener listener;
    /**
     * Starts at 0. It is given to the adapter when the adapter is built and is used as the scroll
     * target.
     */
    private int selectedPosition;
    private CropSizeAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private String title;
    /**
     * Mirrors the adapter's orientation. It is kept separately so that setLandscape called before
     * setupRecyclerView takes effect when the adapter is created.
     */
    private boolean landscape;
    CropCallback ratioListener;

    @Override
    protected int getLayoutRes() {
        return R.layout.ui_crop_panel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }


    /**
     * Needs bindViews to have run, otherwise recyclerView is null. The layout manager, adapter and
     * click support are created only on the first call, and later calls only scroll.
     */
    public void setupRecyclerView() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new CropSizeAdapter(getActivity(), false);
            adapter.setSelectedPosition(selectedPosition);
            adapter.setLandscape(landscape);
            recyclerView.setAdapter(adapter);

            RecyclerItemClickSupport.from(recyclerView)
                    .setOnItemClickListener(new CropItemClickListener(this));
        }
        // Runs on every call, so each call brings the current selection into view.
        recyclerView.smoothScrollToPosition(selectedPosition);
    }

    /**
     * Tapping the selected item again toggles the alternate ratios. This happens only above
     * position 1 and with a panel listener set, and the new mode is copied into landscape
     * before onApply. Tapping a different item stores it and reports it with the current ratio
     * mode.
     */
    void selectPosition(int position) {
        if (selectedPosition == position) {
            if (position > 1 && ratioListener != null) {
                adapter.setLandscape(!adapter.isLandscape());
                landscape = adapter.isLandscape();
                ratioListener.onOrientationToggled();
            }
        } else {
            selectedPosition = position;
            adapter.setSelectedPosition(selectedPosition);
            LinearLayoutManager layoutManager = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            // Example: with items 3 to 8 visible, tapping 4 scrolls to 3 and tapping 8 scrolls to
            // 9. Tapping 6 sits at neither edge, so no scroll happens.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Keep the neighbouring item in view when the selection sits at an edge
            if (firstPosition + 1 == position
                    || firstPosition == position) {
                // Stops a selection of 0 at the left edge from scrolling to -1.
                if (position >= 1) {
                    recyclerView.smoothScrollToPosition(position - 1);
                }
            } else if (lastPosition - 1 == position
                    || lastPosition == position) {
                // Once the last visible index reaches 12, no forward scroll is requested.
                if (lastPosition < 12)
                    recyclerView.smoothScrollToPosition(position + 1);
            }


            if (ratioListener != null) {
                // Reports the adapter's orientation. It matches landscape, because both are set
                // together in setupRecyclerView, setLandscape and the toggle branch.
                ratioListener.onRatioSelected(position, adapter.isLandscape());
            }
        }
    }


    public void bindViews() {


        View view = getView();
        ImageView panelCancel = view.findViewById(R.id.panel_cancel);
        ImageView panelSubmit = view.findViewById(R.id.panel_submit);
        titleView = view.findViewById(R.id.panel_title);
        // Applies a title that setTitle stored before the view existed.
        if (title != null) titleView.setText(title);
        panelCancel.setOnClickListener(new CropCancelClickListener(this));
        panelSubmit.setOnClickListener(new CropApplyClickListener(this));
        recyclerView = view.findViewById(R.id.crop_size_list);


    }


    /**
     * Before bindViews, the title is only stored.
     */
    public void setTitle(String title){
        this.title = title;
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Without an adapter the value is only stored, and setupRecyclerView passes it on later.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        if (adapter != null)
            adapter.setLandscape(landscape);
    }

    public PanelActionListener getListener() {
        return listener;
    }

    public void setListener(PanelActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives both the orientation toggles and the ratio selections.
     */
    public void setRatioListener(CropCallback listener) {
        ratioListener = listener;
    }
}
