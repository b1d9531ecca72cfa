/*
 * Groups the wait subcommands under the wait command name. unlocked is its one subcommand, and the
 * command's own accept does nothing.
 */
package com.amazonaws.snowballdevice.cli.commands.device;

import com.amazonaws.snowballdevice.cli.commands.BaseCommand;

import java.io.PrintStream;

import org.apache.log4j.Logger;

import picocli.CommandLine;

@CommandLine.Command(name = "wait",
         synopsisHeading = "SYNOPSIS%n%n",
         separator = " ",
         description = {
                 "Wait until a particular condition is satisfied.",
                 "",
                 "Use this command to wait until a particular condition is true when executing asynchronous commands " +
                 "such as unlock-device or unlock-cluster.",
         },
         subcommands = {
                 WaitUnlocked.class,
         })
public class Wait extends BaseCommand {

  private static final Logger log = Logger.getLogger(Wait.class);

  // The body is empty, so reaching this method writes nothing to out.
  @Override
  public void accept(final PrintStream out) {
  }
}
