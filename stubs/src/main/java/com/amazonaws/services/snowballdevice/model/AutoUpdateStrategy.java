// Stand-in (stubs/) for the device SDK's data class of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AutoUpdateStrategy {
    private Boolean autoCheck;
    private String autoCheckFrequency;
    private Boolean autoDownload;
    private String autoDownloadFrequency;
    private Boolean autoInstall;
    private String autoInstallFrequency;
    private Boolean autoReboot;
}
