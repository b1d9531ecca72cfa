// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeAutoUpdateStrategiesResult {
    private List<AutoUpdateStrategy> autoUpdateStrategies;

    public DescribeAutoUpdateStrategiesResult withAutoUpdateStrategies(List<AutoUpdateStrategy> autoUpdateStrategies) {
        this.autoUpdateStrategies = autoUpdateStrategies;
        return this;
    }
}
