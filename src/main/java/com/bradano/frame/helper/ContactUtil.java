/*
 * Holds constant strings; HttpUtil sends the key and uses the sign in signatures.
 */
package com.bradano.frame.helper;

public class ContactUtil {

    public static final String Program_Name = "QianBeiKe";

//    正式key
    public static final String Api_key =  "YOUR_API_KEY";
    public static final String App_sign = "YOUR_APP_SIGN";

}
