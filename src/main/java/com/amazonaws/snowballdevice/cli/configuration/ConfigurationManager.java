package com.amazonaws.snowballdevice.cli.configuration;

import java.nio.file.Path;

/**
 * Stores named profiles and copies of manifest files. Setting a profile whose name already exists
 * replaces the earlier one.
 */
public interface ConfigurationManager {
  /**
   * @return the path to the configuration file
   */
  Path getConfigPath();

  /**
   * @param profileName name of the profile
   * @return a configuration profile if found, null if not
   */
  Profile get(String profileName);

  /**
   * Updates the profile or inserts as a new one if the profile name does not exist
   * @param profile the profile to be set
   */
  void set(Profile profile);

  /**
   * Stores a copy of the provided manifest file.
   * @param source The location of the source manifest file to be stored.
   * @return The location of the stored manifest
   */
  Path storeManifest(Path source);
}
