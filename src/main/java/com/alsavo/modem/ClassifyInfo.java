/*
 * Category tree node with an int id, a name, and child nodes of the same type that can nest to any
 * depth.
 */
package com.alsavo.modem;

import java.util.List;

public class ClassifyInfo {
    public int id;
    public String name;
    public List<ClassifyInfo> children;
}
