// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckForUpdatesResult {
    private String installedVersion;
    private String latestVersion;

    public CheckForUpdatesResult withInstalledVersion(String installedVersion) {
        this.installedVersion = installedVersion;
        return this;
    }

    public CheckForUpdatesResult withLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
        return this;
    }
}
