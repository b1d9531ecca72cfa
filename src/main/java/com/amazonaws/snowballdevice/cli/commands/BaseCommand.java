/*
 * Common base for every runnable command: Driver calls accept with its output stream, and
 * subclasses share a JSON writer and a hidden help option.
 */
package com.amazonaws.snowballdevice.cli.commands;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.io.PrintStream;
import java.util.function.Consumer;

import picocli.CommandLine;

public abstract class BaseCommand implements Consumer<PrintStream> {

    /**
     * Prints results as indented JSON with upper-camel-case property names and leaves out null
     * fields.
     */
    public static final ObjectWriter OBJECT_WRITER = new ObjectMapper()
            .setPropertyNamingStrategy(new PropertyNamingStrategy.UpperCamelCaseStrategy())
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .writerWithDefaultPrettyPrinter();

    /**
     * Declared without dashes, so typing help after a subcommand sets usage help, which Driver
     * checks in order to print that command's page.
     */
    @CommandLine.Option(names = "help", hidden = true, usageHelp = true)
    private boolean help;
}
