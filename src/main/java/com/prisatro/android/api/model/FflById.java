/*
 * Holds one FFL record fetched by id: contact lines, address, hours, fee amounts with their
 * descriptions and promotional text; getCityStateZipString joins the location fields into one
 * line.
 */
package com.prisatro.android.api.model;

public class FflById {
    public int fflID;
    public String city;
    public String company;
    public String fax;
    public String website;
    public String address1;
    public double longGunFee;
    public String otherDescription;
    public String state;
    public String cellPhone;
    public String handGunDescription;
    public String nicsDescription;
    public String address2;
    public String otherPhone;
    public String longGunDescription;
    public String phone;
    public String hours;
    public double otherFee;
    public String name;
    public double nicsFee;
    public double handGunFee;
    public String zip;
    public String promotionalText;

    /**
     * Formats as "city, state zip": city A, state ST and zip 12345 give "A, ST 12345"; a null part
     * prints as the text null.
     */
    public String getCityStateZipString() {
        return String.format("%s, %s %s", city, state, zip);
    }
}
