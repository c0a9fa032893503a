/*
 * Shows a single preview bitmap together with a compare button. Holding the button reports a press
 * to the compare listener and lifting it reports a release, through ComparePressTouchListener. The
 * fragment owns its bitmap: replacing the bitmap or detaching the fragment recycles the old one.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.image.BitmapUtil;
import com.dralavia.rate.FontLoader;

public class NormalPreviewFragment extends BaseFragment {

    private ImageView previewImage;
    /**
     * Package-visible so ComparePressTouchListener can report to the listener and restyle the
     * button.
     */
    ComparePressListener compareListener;
    TextView compareButton;

    /**
     * Owned here: setBitmap and onDetach recycle it, so a caller must not keep drawing a bitmap it
     * handed over once that bitmap has been replaced.
     */
    private Bitmap bitmap;

    @Override protected int getLayoutRes() {
        return R.layout.fragment_normal_preview;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewImage = view.findViewById(R.id.normal_image_view);
        // A bitmap set before the view existed is shown now.
        if (bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        }
        initCompareButton(view);
    }

    private void initCompareButton(View view) {
        compareButton = view.findViewById(R.id.compare);
        // The font is loaded with the application context.
        Typeface compareFont =
            FontLoader.getInstance().getTypeface(getActivity().getApplicationContext(),
                "sans-serif");
        compareButton.setTypeface(compareFont);
        compareButton.setTextColor(getResources().getColor(R.color.compare_normal));
        compareButton.setBackgroundResource(R.drawable.compare_bg);
        compareButton.setOnTouchListener(new ComparePressTouchListener(this));
    }

    public void setBitmap(Bitmap bitmap) {
        // Recycles the bitmap being replaced. Passing null recycles the current bitmap and leaves
        // the fragment with none.
        BitmapUtil.recycleBitmap(this.bitmap);
        this.bitmap = bitmap;
        if (previewImage != null) {
            previewImage.setImageBitmap(bitmap);
        }
    }

    public boolean hasNoBitmap() {
        // A recycled bitmap counts as none, so callers can tell when setBitmap or onDetach has
        // freed it.
        return bitmap == null || bitmap.isRecycled();
    }

    public void setCompareListener(ComparePressListener compareListener) {this.compareListener =
        compareListener;}

    @Override public void onDetach() {
        super.onDetach();
        // The bitmap is recycled and the listener dropped, so a detached fragment holds neither.
        BitmapUtil.recycleBitmap(bitmap);
        bitmap = null;
        compareListener = null;
        previewImage = null;
        compareButton = null;
    }
}
