package com.amazonaws.snowballdevice.cli.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.log4j.Logger;

public class JsonConfigurationManager implements ConfigurationManager {
  private static final Logger log = Logger.getLogger(JsonConfigurationManager.class);
  private static final String CONFIG_FILENAME = "snowball-edge.config";
  private static final int VERSION = 1;

  @Data
  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @AllArgsConstructor(access = AccessLevel.PACKAGE)
  static final class Config {
    /**
     * When the JSON has no version field, this stays 0, and the constructor rejects it as corrupt.
     */
    private int version;
    private Map<String, Profile> profiles;
  }

  private final ObjectMapper mapper = new ObjectMapper();
  /**
   * Never null after construction. Any read failure gives a fresh empty version-1 config.
   */
  private final Config config;
  /**
   * Null when getConfigFile could not resolve the configuration directory.
   */
  private final File file;

  /**
   * Creates a configuration manager that reads and writes to a file located at $HOME/.aws/snowball/config/snowball-edge.config
   */
  public JsonConfigurationManager() {
    this(getConfigFile());
  }

  /**
   * @param file The file used to read and write the configuration in JSON format. If the file already exists, the
   *             existing configuration will be loaded.
   */
  public JsonConfigurationManager(File file) {
    this.file = file;
    Config tmpConfig;
    try {
      // A missing, empty or malformed file throws here and falls back to a fresh config. This
      // includes the empty file that getConfigFile creates.
      tmpConfig = mapper.readValue(file, Config.class);
    } catch (Exception ex) {
      tmpConfig = new Config(VERSION, new HashMap<>());
    }
    config = tmpConfig;

    // Only versions 1 through VERSION are accepted. A parsed file with version 0 or less, or one
    // above VERSION, makes construction fail.
    if (config.getVersion() <= 0) {
      throw new RuntimeException(
          String.format(
              "Corrupt or invalid configuration file at %s. Delete the file in order to use the Snowball Edge CLI configuration features.",
              file.toPath()));
    } else if (config.getVersion() > VERSION) {
      throw new RuntimeException(
          String.format(
              "The configuration file at %s was written with a newer version of the" +
              "Snowball Edge CLI and cannot be used.",
              file.toPath()));
    }
  }

  /**
   * @return the path to the configuration file
   */
  @Override
  public Path getConfigPath() {
    // Null only when the default constructor could not locate or create the file.
    return file != null ? file.toPath() : null;
  }

  @Override
  public Profile get(final String profileName) {
    // Returns null for an unknown profile name.
    return config.profiles.get(profileName);
  }

  @Override
  public void set(final Profile profile) {
    // The in-memory map changes before the write, so if the write fails the profile stays set for
    // this instance.
    config.getProfiles().put(profile.getName(), profile);
    try {
      mapper.writeValue(file, config);
    } catch (IOException e) {
      throw new RuntimeException(String.format("Failed to update configuration for the profile %s", profile.getName()));
    }
  }

  /**
   * Copies the provided manifest file into the configuration directory under a new random name.
   *
   * @param source The location of the source manifest file to be stored.
   * @return The location of the stored manifest.
   */
  @Override
  public Path storeManifest(final Path source) {
    try {
      // A random name keeps stored manifests from overwriting each other or the source's name.
      // Failures from directory creation or the copy all surface as one RuntimeException.
      String filename = String.format("%s.manifest", UUID.randomUUID().toString());
      Path destination = getConfigDir().resolve(filename);

      Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
      return destination;
    } catch (Exception e) {
      throw new RuntimeException("Failed to store manifest");
    }
  }

  /**
   * @return The configuration directory, $HOME/.aws/snowball/config
   */
  private static Path getConfigDir() throws RuntimeException {
    Path parent = Paths.get(System.getProperty("user.home")).resolve(".aws").resolve("snowball").resolve("config");

    if (!parent.toFile().exists()) {
      // The result of mkdirs is ignored, so existence is checked again below.
      parent.toFile().mkdirs();

      // Verify that the parent directory actually exists, or else throw exception
      if (!parent.toFile().exists()) {
        throw new RuntimeException(
            String.format(
                "Unable to create configuration directory at %s. You will still be able to use the Snowball Edge CLI," +
                " however you will have to provide the manifest file path, unlock code, and endpoint for each command",
                parent));
      }
    }

    return parent;
  }

  /**
   * @return The configuration file located in $HOME/.aws/snowball/config
   */
  private static File getConfigFile() {
    File file = null;

    // Errors here are only logged. The result may be null, or a file that was never created.
    try {
      Path parent = getConfigDir();

      file = parent.resolve(CONFIG_FILENAME).toFile();
      if (!file.exists()) {
        // Create parent directories
        parent.toFile().mkdirs();
        if (!parent.toFile().exists()) {
          log.error("Failed to create configuration directory at " + parent);
        }

        // Create file
        file.createNewFile();
      }
    } catch (Exception e) {
      log.error("Failed to create or get config file at " + file, e);
    }

    return file;
  }
}
