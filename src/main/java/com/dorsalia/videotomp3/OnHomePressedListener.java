/*
 * Callback with one method for a home press and one for a long press.
 */
package com.dorsalia.videotomp3;

public interface OnHomePressedListener {


    void onHomePressed();

    void onHomeLongPressed();
}
