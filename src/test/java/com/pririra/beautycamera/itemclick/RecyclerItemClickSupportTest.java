/*
 * Checks under Robolectric that RecyclerItemClickSupport, attached before the adapter is set,
 * reports a click on a laid-out child to the item-click listener with that child's adapter
 * position, and that from() on the same list gives back the same support object.
 */
package com.pririra.beautycamera.itemclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemClickSupportTest {

    @Test
    public void clickOnAChildReachesTheListenerWithItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // A one-element array lets the lambda store the position; -1 means no click has arrived.
        int[] clicked = {-1};
        RecyclerItemClickSupport support = RecyclerItemClickSupport.from(list)
                .setOnItemClickListener((view, position, child) -> clicked[0] = position);
        assertSame(support, RecyclerItemClickSupport.from(list));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list);
        // Measuring and laying out at 480x800 makes the RecyclerView create and bind its children;
        // without this pass getChildAt would have no child to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Layout starts at position 0 with no scroll, so child index 2 is the view bound at
        // adapter position 2.
        list.getChildAt(2).performClick();

        assertEquals(2, clicked[0]);
    }
}
