/*
 * Placeholder subcommand that Driver detects by type to print top-level usage.
 */
package com.amazonaws.snowballdevice.cli.commands;

import picocli.CommandLine;

@CommandLine.Command(name = "help", description = "Prints this usage information.")
public class Help {
}
