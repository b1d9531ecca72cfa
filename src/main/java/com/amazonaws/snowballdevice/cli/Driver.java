/*
 * Parses the snowballEdge command line with picocli, checks the result and runs one command. The
 * top-level SnowballEdge object holds the hidden --debug flag and registers every subcommand. main
 * parses args into a list: index 0 is that top-level command, index 1 is the chosen subcommand
 * and, for wait, index 2 is the nested command. Help requests and missing or unknown input go to
 * usage, which prints a help page and ends the process. Otherwise logging is set up and the
 * selected BaseCommand is handed the output stream, and a command failure is logged, printed as
 * one line and exits with status 1.
 */
package com.amazonaws.snowballdevice.cli;

import com.amazonaws.snowballdevice.cli.commands.BaseCommand;
import com.amazonaws.snowballdevice.cli.commands.Help;
import com.amazonaws.snowballdevice.cli.commands.device.AssociateDevice;
import com.amazonaws.snowballdevice.cli.commands.device.CheckForUpdates;
import com.amazonaws.snowballdevice.cli.commands.device.ConfigureAutoUpdateStrategy;
import com.amazonaws.snowballdevice.cli.commands.device.CreateAutoStartConfiguration;
import com.amazonaws.snowballdevice.cli.commands.device.CreateVirtualNetworkInterface;
import com.amazonaws.snowballdevice.cli.commands.device.DeleteAutoStartConfiguration;
import com.amazonaws.snowballdevice.cli.commands.device.DeleteVirtualNetworkInterface;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeAutoStartConfigurations;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeAutoUpdateStrategies;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeCluster;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeDevice;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeDeviceSoftware;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeLogsExport;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeService;
import com.amazonaws.snowballdevice.cli.commands.device.DescribeVirtualNetworkInterfaces;
import com.amazonaws.snowballdevice.cli.commands.device.DisassociateDevice;
import com.amazonaws.snowballdevice.cli.commands.device.DownloadUpdates;
import com.amazonaws.snowballdevice.cli.commands.device.GetCertificate;
import com.amazonaws.snowballdevice.cli.commands.device.GetLog;
import com.amazonaws.snowballdevice.cli.commands.device.GetSecretAccessKey;
import com.amazonaws.snowballdevice.cli.commands.device.GetSupportLogs;
import com.amazonaws.snowballdevice.cli.commands.device.InstallUpdates;
import com.amazonaws.snowballdevice.cli.commands.device.ListAccessKeys;
import com.amazonaws.snowballdevice.cli.commands.device.ListCertificates;
import com.amazonaws.snowballdevice.cli.commands.device.ListLogs;
import com.amazonaws.snowballdevice.cli.commands.device.ListServices;
import com.amazonaws.snowballdevice.cli.commands.device.RebootDevice;
import com.amazonaws.snowballdevice.cli.commands.device.StartLogsExport;
import com.amazonaws.snowballdevice.cli.commands.device.StartService;
import com.amazonaws.snowballdevice.cli.commands.device.StopLogsExport;
import com.amazonaws.snowballdevice.cli.commands.device.StopService;
import com.amazonaws.snowballdevice.cli.commands.device.UnlockCluster;
import com.amazonaws.snowballdevice.cli.commands.device.UnlockDevice;
import com.amazonaws.snowballdevice.cli.commands.device.UpdateAutoStartConfiguration;
import com.amazonaws.snowballdevice.cli.commands.device.UpdateVirtualNetworkInterface;
import com.amazonaws.snowballdevice.cli.commands.device.Wait;
import com.amazonaws.snowballdevice.cli.commands.device.legacy.Credentials;
import com.amazonaws.snowballdevice.cli.commands.device.legacy.Status;
import com.amazonaws.snowballdevice.cli.commands.device.legacy.Unlock;
import com.amazonaws.snowballdevice.cli.commands.local.Configure;
import com.amazonaws.snowballdevice.cli.commands.local.GetAppQrCode;
import com.amazonaws.util.CollectionUtils;

import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import picocli.CommandLine;

/**
 * {@link Driver} is the command entry point.
 */
public class Driver {

    /**
     * Records the full stack trace of a failed command; under the configuration set in
     * configureLogging this reaches the log file through the root logger but not the console.
     */
    private static final Logger log = Logger.getLogger(Driver.class);

    @CommandLine.Command(name = "snowballEdge", sortOptions = false, synopsisHeading = "SYNOPSIS%n%n", customSynopsis = "snowballEdge " +
            "[options] <command> [parameters]", description = {
            "The Snowball Edge Client is a tool to manage your Snowball Edge devices and Snowball Edge Cluster.",
            "",
            "This client can be used to perform device and cluster-level operations on your Snowball Edge devices like " +
                    "unlocking your devices. The client can also be used to determine the status of services " +
                    "available on your devices, get credentials, determine the free storage space, and more. This " +
                    "client also allows you to associate/disassociate devices from your AWS Snowball Edge cluster " +
                    "so you can grow the size of your cluster, or replace unhealthy devices." }, subcommands = {
            AssociateDevice.class,
            CheckForUpdates.class,
            Configure.class,
            ConfigureAutoUpdateStrategy.class,
            CreateAutoStartConfiguration.class,
            CreateVirtualNetworkInterface.class,
            Credentials.class,
            DeleteAutoStartConfiguration.class,
            DeleteVirtualNetworkInterface.class,
            DescribeAutoStartConfigurations.class,
            DescribeAutoUpdateStrategies.class,
            DescribeCluster.class,
            DescribeDevice.class,
            DescribeDeviceSoftware.class,
            DescribeLogsExport.class,
            DescribeService.class,
            DescribeVirtualNetworkInterfaces.class,
            DisassociateDevice.class,
            DownloadUpdates.class,
            GetAppQrCode.class,
            GetSecretAccessKey.class,
            GetCertificate.class,
            GetLog.class,
            GetSupportLogs.class,
            Help.class,
            InstallUpdates.class,
            ListAccessKeys.class,
            ListCertificates.class,
            ListLogs.class,
            ListServices.class,
            RebootDevice.class,
            StartLogsExport.class,
            StartService.class,
            StopLogsExport.class,
            StopService.class,
            Status.class,
            UnlockCluster.class,
            UnlockDevice.class,
            UpdateAutoStartConfiguration.class,
            UpdateVirtualNetworkInterface.class,
            Unlock.class,
            Wait.class
    })
    public static class SnowballEdge {
        // Read only from the top-level command, after parsing, to choose the log levels; hidden,
        // so it does not appear in usage output.
        @CommandLine.Option(names = "--debug", hidden = true)
        private boolean debug;

    }

    /**
     * Writes to standard output; the two-argument form lets a caller supply a different stream.
     */
    public static void main(String[] args) throws Exception {
        main(args, System.out);
    }

    public static void main(String[] args, PrintStream out) throws Exception {
        // disable picocli tracing output
        System.setProperty("picocli.trace", "OFF");
        SnowballEdge main = null;
        List<CommandLine> commands = null;
        try {
            // Unmatched arguments are allowed so that parse does not fail on them; they are
            // collected on each CommandLine and checked below, which gives a usage page instead of
            // a picocli error.
            commands = new CommandLine(new SnowballEdge())
                    .setUnmatchedArgumentsAllowed(true)
                    .parse(args);
            main = commands.get(0).getCommand();
        } catch (CommandLine.MissingParameterException e) {
            out.println(e.getClass().getSimpleName() + " - " + e.getMessage());
            System.exit(1);
        }

        // usage never returns because it calls System.exit, so each branch below ends the process;
        // this is what makes the later commands.get(1) safe after the size check.
        if (commands.get(0).isUsageHelpRequested()) {
            usage(main, 0, out);
        } else if (commands.size() < 2){
            usage(main, 1, out);
        }

        // Help is registered as a subcommand but is not a BaseCommand, so it must be handled
        // before the assignment to BaseCommand on the next step; it prints the top-level page with
        // status 0.
        if (Help.class.isAssignableFrom(commands.get(1).getCommand().getClass())) {
            usage(main, 0, out);
        }

        BaseCommand command = commands.get(1).getCommand();

        // Any non-blank leftover argument, for example the extra word in snowballEdge
        // describe-device extra, prints the subcommand's page and exits with 1; blank leftovers
        // are ignored.
        if (!CollectionUtils.isNullOrEmpty(commands.get(1).getUnmatchedArguments()) &&
                commands.get(1).getUnmatchedArguments().stream().filter(StringUtils::isNotBlank).count() > 0) {
            usage(command, 1, out);
        }

        // Set by the hidden help option that BaseCommand declares, as in snowballEdge
        // unlock-device help.
        if (commands.get(1).isUsageHelpRequested()) {
            usage(command, 0, out);
        }

        // For wait, the nested third command is the one that runs and the wait object itself is
        // never called; without a nested command the wait page is printed with status 1.
        if (Wait.class.isAssignableFrom(command.getClass())) {
            if (commands.size() < 3) {
                usage(command, 1, out);
            }
            command = commands.get(2).getCommand();
        }

        // Logging is configured only at this point, after every usage exit, and uses the flag
        // parsed on the top-level object.
        configureLogging(main.debug);

        try {
            // Output goes to the stream passed to main; any exception is logged with its stack
            // trace and shown to the user only as the class name and message.
            command.accept(out);
        } catch (Exception e) {
            log.error("Failed while running command", e);

            out.println(e.getClass().getSimpleName() + " - " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Prints a manual-style page built from the picocli annotations of the given object and then
     * exits the JVM with code, so callers can treat it as terminating. The command and option
     * sections are added only when picocli lists any, and the subcommand list comes from a fresh
     * CommandLine built on the same object.
     */
    public static void usage(Object command, int code, PrintStream out) throws Exception {
        CommandLine.Help help = new CommandLine.Help(command);
        String commandName = CommandLine.Model.CommandSpec.forAnnotatedObject(command).name();
        help.addAllSubcommands(new CommandLine(command).getSubcommands());

        StringBuilder builder = new StringBuilder().append("\n\n")
                .append("NAME\n\n")
                .append(commandName)
                .append(" -\n\n")
                .append("DESCRIPTION\n\n")
                .append(help.description())
                .append("\n")
                .append(help.synopsisHeading())
                .append(help.synopsis(help.synopsisHeadingLength()))
                .append("\n");

        if (help.commandList().length() > 0) {
            builder.append("AVAILABLE COMMANDS\n\n")
                    .append(help.commandList())
                    .append("\n");
        }

        if (help.optionList().length() > 0) {
            builder.append("OPTIONS\n\n")
                    .append(help.optionList())
                    .append("\n");
        }

        out.println(builder.toString());

        System.exit(code);
    }

    /**
     * Builds a log4j configuration in memory and applies it. The file name carries the date and
     * hour, so runs within the same clock hour write to one file under ~/.aws/snowball/logs, and
     * the rolling appender rolls the file once it grows past 5MB. Timestamps in the file are
     * written in GMT.
     */
    private static void configureLogging(boolean debug) {
        String filename = "snowball_" + new SimpleDateFormat("yyyy_MM_dd_HH").format(new Date()) + ".log";
        Path path = Paths.get(System.getProperty("user.home")).resolve(".aws").resolve("snowball").resolve("logs")
                .resolve(filename);

        Properties properties = new Properties();
        properties.put("log4j.rootLogger", "INFO,File");
        // `userlogger` writes to standard output, and through root to the file. All other loggers
        // write only to the file.
        properties.put("log4j.logger.userlogger", "INFO,stdout");
        properties.put("log4j.appender.File", "org.apache.log4j.RollingFileAppender");
        properties.put("log4j.appender.File.file", path.toString());
        properties.put("log4j.appender.File.MaxFileSize", "5MB");
        properties.put("log4j.appender.File.layout", "org.apache.log4j.EnhancedPatternLayout");
        properties.put("log4j.appender.File.layout.ConversionPattern", "%d{yyyy-MM-dd HH:mm:ss}{GMT} %-5p %C{1}:%L - " +
                "%m%n");
        properties.put("log4j.appender.stdout","org.apache.log4j.ConsoleAppender");
        properties.put("log4j.appender.stdout.Target","System.out");
        properties.put("log4j.appender.stdout.layout","org.apache.log4j.PatternLayout");
        properties.put("log4j.appender.stdout.layout.ConversionPattern","%m%n");

        // Console output carries only userlogger messages at INFO and above, printed as the bare
        // message.
        properties.put("log4j.appender.stdout.Threshold", "INFO");
        PropertyConfigurator.configure(properties);

        // With --debug the root logger drops to DEBUG while com.amazonaws.services is held at
        // INFO; without it that package is switched off, so its messages reach neither the file
        // nor the console.
        if (debug) {
            Logger.getRootLogger().setLevel(Level.DEBUG);
            Logger.getLogger("com.amazonaws.services").setLevel(Level.INFO);
        } else {
            Logger.getRootLogger().setLevel(Level.INFO);
            Logger.getLogger("com.amazonaws.services").setLevel(Level.OFF);
        }
    }
}
