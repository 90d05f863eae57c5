/*
 * Base address that relative paths are appended to, as FAQFragment does for images.
 */
package com.ixvidor.NetworkUtility;

public class Constant {
    public static String BASE_URL = "https://api.app-backend.example/";
}
