package com.b5m.core.modem;

/**
 * The description an installed unit carries in its folder as &lt;name&gt;.json.
 */
public class FileInfo {
    public String name;
    public String package_version;
    public String unit_version;
}
