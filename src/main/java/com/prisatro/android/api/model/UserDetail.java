/*
 * Holds a user's contact and address details as parsed from a response. Every field is text except
 * the isBusinessAddress flag, and that includes userID.
 */
package com.prisatro.android.api.model;

public class UserDetail {

    public String address1;

    public String address2;

    public String alternatePhone;

    public String city;

    public String companyName;

    public String countryCode;

    public String email;

    public String faxPhone;

    public String firstName;

    public boolean isBusinessAddress;

    public String lastName;

    public String phone;

    public String postalCode;

    public String state;

    public String userID;

    public String userName;

}
