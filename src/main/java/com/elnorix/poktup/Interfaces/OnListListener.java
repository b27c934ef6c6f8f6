package com.elnorix.poktup.Interfaces;

/**
 * Reports the adapter position of a tapped list row.
 */
public interface OnListListener {

    void onListListener(int position);
}
