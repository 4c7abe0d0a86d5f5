package com.velvatra.android.h5container.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province or city of the address picker: its name and, for a province, its cities.
 */
public class H5City implements Serializable {
    public String name;
    public ArrayList<H5City> cities = new ArrayList<>();
}
