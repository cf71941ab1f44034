/*
 * Declares one callback, onRequestPermission, whose implementers answer with a boolean.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.view;

public interface PermissionCallback {
    boolean onRequestPermission();

}
