// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeAutoStartConfigurationsResult {
    private List<AutoStartConfiguration> autoStartConfigurations;
    private String nextToken;

    public DescribeAutoStartConfigurationsResult withAutoStartConfigurations(List<AutoStartConfiguration> autoStartConfigurations) {
        this.autoStartConfigurations = autoStartConfigurations;
        return this;
    }

    public DescribeAutoStartConfigurationsResult withNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }
}
