// Stand-in (stubs/) for the device SDK's result of this name: a plain bean for the JSON that the
// device client and the device stand-in exchange.
package com.amazonaws.services.snowballdevice.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DescribeLogsExportResult {
    private String status;
    private Integer maximumExportRateMbps;

    public DescribeLogsExportResult withStatus(String status) {
        this.status = status;
        return this;
    }

    public DescribeLogsExportResult withMaximumExportRateMbps(Integer maximumExportRateMbps) {
        this.maximumExportRateMbps = maximumExportRateMbps;
        return this;
    }
}
