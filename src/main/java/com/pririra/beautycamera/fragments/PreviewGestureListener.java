/*
 * Turns raw touch events on the camera preview into camera and UI actions by tracking where the
 * touch started, which gesture mode is active and when the last pinch move happened. ACTION_DOWN
 * records the start point and the current exposure progress. ACTION_MOVE picks the gesture from
 * the pointer count and drag direction. ACTION_UP then finishes the gesture: it hides the exposure
 * bar, fires a swipe callback or focuses at the tap point. Timed follow-ups are posted to the
 * fragment's shared handler, such as hiding the zoom indicator, the focus task and re-enabling
 * previewReady. Modes change only through setGestureMode, which tidies up the UI of the mode being
 * left.
 */
package com.pririra.beautycamera.fragments;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Preview touch handling: a one-finger tap focuses, a vertical drag sets the level seekbar, a
 * horizontal drag swipes and two fingers pinch-zoom. It only acts while cameraState is 1;
 * otherwise it returns false.
 */
class PreviewGestureListener implements View.OnTouchListener
{
    final CameraPreviewFragment fragment;

    /**
     * Values held in gestureMode; they are constant variables, so they can serve as switch case
     * labels.
     */
    private final int modeNone = 0;
    private final int modePinch = 1;
    private final int modeScrollVertical = 2;
    private final int modeSwipeLeft = 3;
    private final int modeSwipeRight = 4;

    /**
     * Pixel threshold: a vertical drag counts past 10 px, a horizontal swipe past 20 px, and each
     * 10 px of vertical drag moves the exposure seekbar by one step.
     */
    private final int gestureSlop = 10;
    
    /**
     * Distance between the two fingers when the extra pointer touched down; the divisor of the
     * pinch scale.
     */
    private float pinchStartSpacing = 1.0f;
    /**
     * 1 once an extra finger has touched down. It is reset to 0 only in the default branch of
     * ACTION_UP.
     */
    private int pinching = 0;
    /**
     * Zoom level when the pinch began; each move computes the new zoom from this base, not from
     * the previous move.
     */
    private int pinchStartZoom = 0;
    /**
     * Touch-down point; drags are measured as absolute offsets from it.
     */
    private float touchStartY = 0;
    private float touchStartX = 0;
    /**
     * Exposure progress at touch-down; vertical drags move the level relative to it.
     */
    private int startProgress;
    /**
     * Time of the latest pinch move. For 2 s after it, isScrollBlocked and isSwipeBlocked refuse
     * to switch away from a non-idle mode.
     */
    private long lastGestureTime = 0;

    private int gestureMode = modeNone;
    
    PreviewGestureListener(CameraPreviewFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * Euclidean distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    private float pointerDistance(MotionEvent event) 
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt((x * x) + (y * y));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) 
    {
        boolean consumed = false;

        if (fragment.cameraState == 1)
        {
            consumed = true;
            
            // Masking strips the pointer-index bits, so a down or up from any finger matches its
            // case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) 
            {
            case MotionEvent.ACTION_DOWN:
            {
                if (fragment.cameraController != null)
                {
                    // A pending focus is cancelled only when the controller is not focusing right
                    // now.
                    if (!fragment.cameraController.isFocusing())
                    {
                        if (fragment.cameraController != null)
                        {
                            fragment.cameraController.cancelFocus();
                        }
                    }
                }

                touchStartX = event.getX();
                touchStartY = event.getY();
                startProgress = fragment.exposureSeekBar.getProgress();

                // Clearing previewReady marks an interaction in progress; enableTouchTask sets it
                // back after the finger lifts.
                fragment.previewReady = false;

                // Any touch on the preview brings the controls back and closes the filter overlay.
                fragment.showControls();
                fragment.hideFilterList();

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                if (fragment.cameraController != null)
                {
                    // Spacing and zoom base are recaptured on every extra pointer down, always
                    // from pointers 0 and 1.
                    pinchStartSpacing = pointerDistance(event);
                    pinching = 1;

                    pinchStartZoom = fragment.cameraController.getZoom();
                    
                    // The zoom indicator appears only when the camera supports zoom.
                    if (fragment.cameraController.isZoomSupported()) 
                    {
                        fragment.zoomLayout.setVisibility(View.VISIBLE);
                        fragment.zoomLayout.startAnimation(fragment.fadeIn);
                    }
                }
                
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                if (fragment.cameraController != null)
                {
                    // The mode set during the drag decides what the lift does, and each mode is
                    // ended through setGestureMode so its cleanup runs.
                    switch (gestureMode)
                    {
                    case modeScrollVertical:
                        fragment.hideExposureBar();
                        
                        setGestureMode(modeNone);
                        break;
                        
                    case modeSwipeLeft:
                        fragment.onSwipeLeft();

                        setGestureMode(modeNone);
                        break;
                        
                    case modeSwipeRight:
                        fragment.onSwipeRight();

                        setGestureMode(modeNone);
                        break;

                    default:
                        // Taps shortly after the previous release are swallowed
                        if ((System.currentTimeMillis() - fragment.lastTouchUpTime) <= 2000L) 
                        {
                            return true;
                        }

                        // A lift during capture, or the first lift after a pinch, is not treated
                        // as a tap. It clears pinching and returns false, which also skips the
                        // lastTouchUpTime update and the enableTouchTask post below.
                        if (fragment.cameraController.isTakingPicture() || (pinching == 1)) 
                        {
                            pinching = 0;

                            return false;
                        } 

                        float x = event.getX();
                
                        // A new focus starts only if none is running; otherwise the tap only
                        // updates the timing below.
                        if (!fragment.cameraController.isFocusing()) 
                        {
                            fragment.autoFocusButton.setVisibility(View.VISIBLE);
                            fragment.autoFocusButton.startAnimation(fragment.fadeIn);

                            float y = event.getY();
                            
                            fragment.cameraController.focusAt(x, y);

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.autoFocusButton.getLayoutParams();
                            
                            int focusIndicatorWidth = fragment.autoFocusButton.getWidth();
                            int focusIndicatorHeight = fragment.autoFocusButton.getHeight();

                            // The margins centre the indicator on the tap: a 60 px wide indicator
                            // tapped at x = 200 gets leftMargin 200 - 30 = 170.
                            layoutParams.leftMargin = (int) (x - (focusIndicatorWidth / 2));
                            layoutParams.topMargin = (int) (y - (focusIndicatorHeight / 2));
                            
                            fragment.autoFocusButton.setLayoutParams(layoutParams);

                            fragment.handler.postDelayed(fragment.focusRunnable, 300);
                        }
                    }
                }

                // Every lift that is not returned early above reaches this point, including lifts
                // when there is no controller.
                fragment.lastTouchUpTime = System.currentTimeMillis();

                fragment.handler.postDelayed(fragment.enableTouchTask, 2000L);
                
                break;
            }
            // Cancel resets the mode, so scroll or pinch cleanup still runs in setGestureMode.
            case MotionEvent.ACTION_CANCEL:
                
                setGestureMode(modeNone);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                
                if (fragment.cameraController != null) 
                {
                    if (fragment.cameraController.isZoomSupported()) 
                    {
                        // When zoom is supported, the zoom indicator hides 3 s after a finger
                        // lifts; previewReady is re-enabled 2 s after it.
                        fragment.handler.postDelayed(fragment.hideZoomTask, 3000L);
                    }
                }

                fragment.handler.postDelayed(fragment.enableTouchTask, 2000L);
                
                break;

            case MotionEvent.ACTION_MOVE:
                
                if (fragment.cameraController != null)
                {                
                    // A pinch needs a prior extra pointer down, zoom support and at least two
                    // fingers still on screen.
                    if ((pinching == 1) && fragment.cameraController.isZoomSupported() && (event.getPointerCount() >= 2)) 
                    {
                        setGestureMode(modePinch);
                    
                        lastGestureTime = System.currentTimeMillis();
                    
                        float touchSpacing = pointerDistance(event);
                    
                        // Worked example: getMaxZoom 30 gives zoomStep 3. Spreading from 100 to
                        // 150 px gives scale 1.5, so the zoom is the base + 4.5. Squeezing to 50
                        // px gives scale 0.5, so the zoom is the base - 6. The result is truncated
                        // to int.
                        float scale = touchSpacing / pinchStartSpacing;
                        float zoomStep = fragment.cameraController.getMaxZoom() / 10f;
                    
                        float newZoom = pinchStartZoom;

                        if (scale >= 1) 
                        {
                            newZoom += zoomStep * scale;
                        } 
                        else 
                        {
                            newZoom -= zoomStep / scale;
                        }
                    
                        fragment.cameraController.setZoom((int) newZoom);
                     
                        // The seekbar is synced from getZoom rather than from newZoom.
                        fragment.zoomSeekBar.setProgress(fragment.cameraController.getZoom());

                        // Leaving here treats the move as a pinch and skips the one-finger drag
                        // checks below.
                        break;
                    }

                    // The drag detection below needs exactly one finger.
                    if (event.getPointerCount() != 1)
                    {
                        break;
                    }

                    // The dominant axis of the offset from touch-down decides between an exposure
                    // drag and a horizontal swipe.
                    if (Math.abs(event.getY() - touchStartY) > Math.abs(event.getX() - touchStartX)) 
                    {
                        float offset = (event.getY() - touchStartY);

                        if (Math.abs(offset) > gestureSlop)
                        {
                            if (isScrollBlocked())
                            {
                                break;
                            }
        
                            setGestureMode(modeScrollVertical);
                        
                            fragment.showExposureBar();
        
                            // Worked example: dragging up 45 px from progress 5 gives offset -45
                            // and steps Math.round(-4.5) = -4, so the level is 9. Dragging down
                            // lowers the level, and it is clamped to 0..getMax().
                            int steps = Math.round(offset / gestureSlop);

                            int level = startProgress - steps;
                        
                            if (level > fragment.exposureSeekBar.getMax()) 
                            {
                                level = fragment.exposureSeekBar.getMax();
                            } 
                            else if (level < 0) 
                            {
                                level = 0;
                            }

                            // Message what 4 carries the level to the fragment's handler. Pending
                            // what-4 messages are removed first, so only the newest level stays
                            // queued.
                            Message message = Message.obtain();
                                    
                            message.what = 4;
                            message.arg1 = level;

                            fragment.handler.removeMessages(4);
                            fragment.handler.sendMessage(message);
        
                            fragment.applyExposure(level);
                        }
                    } 
                    else if ((event.getX() - touchStartX) > (gestureSlop * 2)) 
                    {
                        if (isSwipeBlocked()) 
                        {
                            break;
                        }

                        // A swipe only records its mode here; onSwipeRight or onSwipeLeft fires on
                        // the lift.
                        setGestureMode(modeSwipeRight);

                    } 
                    else if ((event.getX() - touchStartX) < -(gestureSlop * 2)) 
                    {
                        if (isSwipeBlocked()) 
                        {
                            break;
                        }

                        setGestureMode(modeSwipeLeft);
                    }
                }
                else
                {
                    // Without a controller, moves are consumed and ignored.
                    return true;
                }
                
                break;
            }
        }
        
        return consumed; 
    }

    /**
     * Blocks switching to vertical scroll while a different non-idle mode is set and the last
     * pinch move was at most 2 s ago.
     */
    private boolean isScrollBlocked() 
    {
        return (gestureMode != modeScrollVertical) && (gestureMode != modeNone) && ((System.currentTimeMillis() - lastGestureTime) <= 2000L);
    }

    /**
     * Blocks switching to a swipe while a non-swipe, non-idle mode is set and the last pinch move
     * was at most 2 s ago.
     */
    private boolean isSwipeBlocked() 
    {
        return (gestureMode != modeSwipeLeft) && (gestureMode != modeSwipeRight) && (gestureMode != modeNone) && ((System.currentTimeMillis() - lastGestureTime) <= 2000L);
    }

    /**
     * Leaving pinch reschedules the zoom-indicator hide to 1 s from now, replacing any earlier
     * hide. Leaving vertical scroll hides the exposure bar. Setting the current mode again does
     * nothing.
     */
    private void setGestureMode(int mode) 
    {
        if (gestureMode != mode) 
        {
            if (gestureMode == modePinch) 
            {
                fragment.handler.removeCallbacks(fragment.hideZoomTask);
                fragment.handler.postDelayed(fragment.hideZoomTask, 1000L);

            } 
            else if (gestureMode == modeScrollVertical) 
            {
                fragment.hideExposureBar();
            }

            gestureMode = mode;
        }
    }
}
