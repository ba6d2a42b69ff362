package com.telmerel.shhandcarsys.AD;

/**
 * Stand-in for the ad SDK, which is not rebuilt: only the base address of the agreement pages
 * (HOST + "/server.html", HOST + "/private.html").
 */
public class ADSDK {

    public static final String HOST = "https://support.example";
}
