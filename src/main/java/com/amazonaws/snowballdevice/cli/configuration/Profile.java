package com.amazonaws.snowballdevice.cli.configuration;

import lombok.Data;

/**
 * One named entry of the configuration file: where the stored manifest copy lives, its unlock
 * code, the job it belongs to and the endpoint used when none is given.
 */
@Data
public class Profile {
  private String name;
  private String manifestPath;
  private String unlockCode;
  private String jobId;
  private String defaultEndpoint;
}
