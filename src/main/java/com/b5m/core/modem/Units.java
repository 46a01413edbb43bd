package com.b5m.core.modem;

/**
 * One hybrid unit in the server's package list: its name, version, the MD5 of its zip and where
 * the zip is downloaded from.
 */
public class Units {
    public String name;
    public String version;
    public String checksum;
    public String zipPath;
}
