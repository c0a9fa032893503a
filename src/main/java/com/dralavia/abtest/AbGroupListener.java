package com.dralavia.abtest;

/**
 * Receives the A/B group that AbTestManager assigned to this install for one test.
 */
public abstract class AbGroupListener {

    public abstract void onGroupA();

    public abstract void onGroupB();
}
