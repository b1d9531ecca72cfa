// Stand-in (stubs/) for the legacy controller client's enum of this name: the unlock states that
// the controller reports.
package com.amazon.aws.awsie.snowball.controller.model;

public enum UnlockStatus {
    SUCCESS,
    UNLOCKING,
    NOT_UNLOCKED,
    FAILED
}
