/*
 * Holds application-wide settings as fields: fixed time spans, integer message codes, server
 * locations, license values, feature flags and debug switches. Most fields are static and
 * non-final, so any class with access can change them at run time. comServerUrl, patternServerUrl
 * and engServerUrl are instance fields, so each Constants object carries its own copy.
 */
package com.solrelia.smartmedic.core;

public final class Constants {

    public static final String APP_NAME = "SmartMedic";
    public static boolean initialized = false;
    public static int testDNS_join_time = 2000;
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
     */
    public static final long ONE_DAY = 86400000L;
    /**
     * Seven days: 7 × 86,400,000 = 604,800,000 ms, that is 7 × ONE_DAY.
     */
    public static final long ONE_WEEK = 604800000L;
    public String comServerUrl = "http://dn.partner.example/VACCINE/COM/";
    public String patternServerUrl = "http://dn.partner.example/VACCINE/PAT/";
    public String engServerUrl = "http://dn.partner.example/VACCINE/ENG/";
    public static boolean vaccineEnabled = false;
    public static boolean scanEnabled = false;
    public static boolean checkEnabled = false;
    public static boolean updateEnabled = false;
    public static boolean downloadEnabled = false;
    /**
     * All seven codes in this group differ, so comparing or switching on them never confuses two
     * cases.
     */
    public static final int ROOTING_EXIT_APP = 1200;
    public static final int SCAN_STOP = 1230;
    public static final int ROOTING_YES_OR_NO = 1210;
    public static final int ROOTING_YES = 1220;
    public static final int EXIST_VIRUS_CASE1 = 1010;
    public static final int EXIST_VIRUS_CASE2 = 1100;
    public static final int EMPTY_VIRUS = 1000;
    public static String dual_license = "";
    public static String product_version = "";
    public static String site_id = "";
    public static String license_key = "";
    public static String sharedSecret = "";
    public static String UPDATE_SERVER = "tag";
    public static String UPDATE_PATH = "tag";
    /**
     * Package-private, so only classes in com.solrelia.smartmedic.core can read or change these
     * update locations and localUpdatePath.
     */
    static String updateComUrl = "https://download.vendor.example/VACCINE/COM/";
    static String updatePatternUrl = "https://download.vendor.example/VACCINE/PAT/";
    static String updateEngUrl = "https://download.vendor.example/VACCINE/ENG/";
    static String localUpdatePath = "";
    public static boolean debug = false;
    public static boolean verboseLogging = false;
    public static boolean DUALdebug = false;
    public static boolean IS_PRELOAD = false;
}
