package com.velvatra.android.h5container.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A province (with its cities) or a city of the address picker. */
public class H5City implements Serializable {
    public String name = "";
    public ArrayList<H5City> cities = new ArrayList<>();
}
