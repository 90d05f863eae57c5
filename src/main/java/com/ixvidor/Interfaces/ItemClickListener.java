/*
 * Callback reporting which list position was clicked, by its integer index.
 */
package com.ixvidor.Interfaces;

public interface ItemClickListener {
    public void onClick(int position);
}
