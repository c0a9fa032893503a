package com.pririra.beautycamera;

/**
 * Reports a toggle's new state together with the caller's user flag.
 */
public interface ToggleChangeListener {
    void onChanged(boolean state, boolean user);
}
