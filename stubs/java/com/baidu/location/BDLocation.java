/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no package registry serves.
 * Written from the app's callers only: one location result. The stand-in has no fix, so every
 * part of the address is null.
 */
package com.baidu.location;

public class BDLocation {

    private String country;
    private String province;
    private String city;
    private String district;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
