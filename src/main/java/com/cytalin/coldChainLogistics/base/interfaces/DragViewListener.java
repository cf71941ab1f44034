/*
 * Callback contract with one method that receives the int position at which a drag exited.
 */
package com.cytalin.coldChainLogistics.base.interfaces;

public interface DragViewListener {
    public void actionDragExited(int exitedPosition);
}
