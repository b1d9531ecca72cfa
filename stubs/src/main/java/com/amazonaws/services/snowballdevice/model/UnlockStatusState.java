// Stand-in (stubs/) for the device SDK's enum of this name: the unlock states a device reports.
package com.amazonaws.services.snowballdevice.model;

public enum UnlockStatusState {
    LOCKED,
    UNLOCKING,
    UNLOCKED
}
