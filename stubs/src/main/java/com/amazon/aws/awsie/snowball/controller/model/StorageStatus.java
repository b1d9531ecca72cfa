// Stand-in (stubs/) for the legacy controller client's model class of this name: a plain bean for the
// JSON that the client and the device stand-in exchange.
// For a cluster it also names the leader and the durability.
package com.amazon.aws.awsie.snowball.controller.model;

import java.net.URI;
import java.util.List;

import lombok.Data;

@Data
public class StorageStatus {
    private List<SnowballStorageStatus> statusList;
    private URI leaderNodeEndpoint;
    private String durability;
}
