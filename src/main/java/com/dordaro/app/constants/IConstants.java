/*
 * Groups the app's shared labels, a splash timeout value and three language names as constants,
 * which are implicitly public, static and final because they are interface fields.
 */
package com.dordaro.app.constants;

public interface IConstants {
    String metro = "Delhi metro1";
    String museum = "metro1 museum1";
    String shopping = "shopping1";
    int SPLASH_TIME_OUT = 3000;
    String tour = "Tour Guide";
    String adventure = "Adventure Park";

    String App_name = "CTZAPP Mira-Bhayandar";

    String Marathi = "Marathi";
    String Hindi = "Hindi";
    String English = "English";


}
