package com.prinolio.logomakerfree;

/**
 * Values shared across the screens.
 */
public class Constants {
    /**
     * Name of the folder under the public Pictures directory where logos are saved.
     */
    public static final String f_name = "Logo Maker";
}
