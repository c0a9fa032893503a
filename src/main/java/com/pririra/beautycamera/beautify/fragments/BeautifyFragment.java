/*
 * Keeps one smoothing seek bar whose maximum, value and change listener the host may set before or
 * after the view exists. Each setter stores its value in a field and also pushes it to the bar
 * once the bar is bound. onViewCreated calls bindViews, which applies whatever was stored earlier.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.ui.SeekBarWithTextView;

public class BeautifyFragment extends BaseFragment {


    /**
     * Both are zero until set. bindViews pushes them only when seekBarMax is above zero.
     */
    private int seekBarCurrent,seekBarMax;
    private SeekBarWithTextView smoothSeekBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_beautify;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /**
     * Applies a range, value and listener set before the view existed. The setters handle those
     * set afterwards.
     */
    public void bindViews(){
        smoothSeekBar = getView().findViewById(R.id.smooth_seekbar);
        // A current value stored without a positive max is not applied on bind. The max is pushed
        // first so the bar already has its range when the value arrives.
        if(seekBarMax>0){
            smoothSeekBar.setSeekBarMax(seekBarMax);
            smoothSeekBar.setSeekBarCurrent(seekBarCurrent);
        }
        // Kept in a field so that a listener set before binding is still attached here.
        if(seekBarListener!=null){
            smoothSeekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.seekBarListener = seekBarListener;
        // Before bindViews runs, smoothSeekBar is null and the listener is only stored.
        if(smoothSeekBar!=null){
            smoothSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        }
    }
    /**
     * Before the view is bound, this and setSeekBarCurrent only store the value, which bindViews
     * then pushes to the bar.
     */
    public void setSeekBarMax(int max){
        seekBarMax=max;
        if(smoothSeekBar!=null){
            smoothSeekBar.setSeekBarMax(seekBarMax);
        }
    }
    public void setSeekBarCurrent(int current){
        seekBarCurrent=current;
        if(smoothSeekBar!=null){
            smoothSeekBar.setSeekBarCurrent(seekBarCurrent);
        }
    }
}
