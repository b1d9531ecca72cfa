// Stand-in (stubs/) for the device SDK's enum of this name: SUPPORT logs are for support staff,
// CUSTOMER logs are readable by the user.
package com.amazonaws.services.snowballdevice.model;

public enum LogType {
    SUPPORT,
    CUSTOMER
}
