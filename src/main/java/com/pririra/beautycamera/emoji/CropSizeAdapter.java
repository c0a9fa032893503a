/*
 * Supplies the list of crop ratio choices, each an icon with a title, six entries in either
 * orientation, and marks the selected one. loadItems rebuilds the two parallel lists whenever the
 * orientation flips, and the whole list then refreshes; selection changes refresh only the old and
 * new rows. Binding reads the icon and title at the same position from both lists, so they must
 * keep the same length and order.
 */
package com.pririra.beautycamera.emoji;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririra.beautycamera.R;

import java.util.ArrayList;
import java.util.List;

public class CropSizeAdapter extends RecyclerView.Adapter {

    /**
     * Parallel to titles: index i of each describes row i.
     */
    private List<Integer> iconIds;
    private List<String> titles;
    private Context context;
    private boolean landscape;
    /**
     * Starts at 0, the original-size entry, until setSelectedPosition changes it.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CropSizeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CropSizeAdapter(Context context, boolean landscape) {
        this.context = context;
        this.landscape = landscape;
        // Capacity 6 matches the one original entry plus the five ratios loaded below.
        this.iconIds = new ArrayList(6);
        this.titles = new ArrayList(6);
        loadItems();
    }

    private void loadItems() {
        // Clearing first keeps a reload from appending a second set after the first.
        this.iconIds.clear();
        this.titles.clear();
        this.iconIds.add(R.drawable.icon_crop_original);
        this.titles.add(this.context.getString(R.string.fit_original));
        // Portrait mode lists the taller forms, such as 4:5 instead of 5:4, with the portrait icon
        // variants; the entries keep the same order in both modes.
        if (!landscape) {
            this.iconIds.add(R.drawable.icon_crop1_1);
            this.titles.add(this.context.getString(R.string.crop_1_1));
            this.iconIds.add(R.drawable.icon_crop5_4_p);
            this.titles.add(this.context.getString(R.string.crop_4_5));
            this.iconIds.add(R.drawable.icon_crop4_3_p);
            this.titles.add(this.context.getString(R.string.crop_3_4));
            this.iconIds.add(R.drawable.icon_crop3_2_p);
            this.titles.add(this.context.getString(R.string.crop_2_3));
            this.iconIds.add(R.drawable.icon_crop16_9_p);
            this.titles.add(this.context.getString(R.string.crop_9_16));
        } else {
            this.iconIds.add(R.drawable.icon_crop1_1);
            this.titles.add(this.context.getString(R.string.crop_1_1));
            this.iconIds.add(R.drawable.icon_crop5_4);
            this.titles.add(this.context.getString(R.string.crop_5_4));
            this.iconIds.add(R.drawable.icon_crop4_3);
            this.titles.add(this.context.getString(R.string.crop_4_3));
            this.iconIds.add(R.drawable.icon_crop3_2);
            this.titles.add(this.context.getString(R.string.crop_3_2));
            this.iconIds.add(R.drawable.icon_crop16_9);
            this.titles.add(this.context.getString(R.string.crop_16_9));
        }
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    public void setLandscape(boolean landscape) {
        // Only a real change reloads and refreshes; the selected position is kept, so the same
        // index now shows the other orientation's ratio.
        if (this.landscape != landscape) {
            this.landscape = landscape;
            loadItems();
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            int old = selectedPosition;
            selectedPosition = position;
            // Both rows rebind so the mark leaves the old row and appears on the new one; moving
            // from 0 to 3 refreshes rows 0 and 3.
            notifyItemChanged(old);
            notifyItemChanged(position);
        }
    }

    public CropSizeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_size_list_item, parent, false);
        return new CropSizeViewHolder(view);
    }

    public void bindHolder(CropSizeViewHolder holder, int position) {
        holder.cropIcon.setImageResource(this.iconIds.get(position));
        // Multiplying by the selected seek bar colour tints the icon.
        holder.cropIcon.setColorFilter(holder.cropIcon.getContext()
                .getResources().getColor(R.color.seekbar_bg_selected), PorterDuff.Mode.MULTIPLY);
        holder.cropTitle.setText(this.titles.get(position));
        // The original and 1:1 entries cannot be rotated
        if (position > 1) {
            holder.selectedMark.setImageResource(R.drawable.icon_rotatecrop);
        } else {
            holder.selectedMark.setImageDrawable(null);
        }
        // Only the selected row shows its mark; on rows 0 and 1 the mark has no image even when
        // visible.
        if (position == this.selectedPosition) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.iconIds.size();
    }


}
