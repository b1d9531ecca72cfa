// Stand-in (stubs/) for the device SDK's request of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConfigureAutoUpdateStrategyRequest extends BaseRequest {
    private Boolean autoCheck;
    private String autoCheckFrequency;
    private Boolean autoDownload;
    private String autoDownloadFrequency;
    private Boolean autoInstall;
    private String autoInstallFrequency;
    private Boolean autoReboot;

    public ConfigureAutoUpdateStrategyRequest withAutoCheck(Boolean autoCheck) {
        this.autoCheck = autoCheck;
        return this;
    }

    public ConfigureAutoUpdateStrategyRequest withAutoCheckFrequency(String autoCheckFrequency) {
        this.autoCheckFrequency = autoCheckFrequency;
        return this;
    }

    public ConfigureAutoUpdateStrategyRequest withAutoDownload(Boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public ConfigureAutoUpdateStrategyRequest withAutoDownloadFrequency(String autoDownloadFrequency) {
        this.autoDownloadFrequency = autoDownloadFrequency;
        return this;
    }

    public ConfigureAutoUpdateStrategyRequest withAutoInstall(Boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public ConfigureAutoUpdateStrategyRequest withAutoInstallFrequency(String autoInstallFrequency) {
        this.autoInstallFrequency = autoInstallFrequency;
        return this;
    }

    public ConfigureAutoUpdateStrategyRequest withAutoReboot(Boolean autoReboot) {
        this.autoReboot = autoReboot;
        return this;
    }
}
