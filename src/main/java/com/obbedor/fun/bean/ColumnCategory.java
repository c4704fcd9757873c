/*
 * Plain holder for a column category's id, title and type, in public fields.
 */
package com.obbedor.fun.bean;

public class ColumnCategory {

    public int id;
    public String title;
    public int type;
}
