package com.sytadex.camera;

/**
 * Build constants of the release build, including the service base addresses.
 */
public final class AppBuildConfig {
    /**
     * The release build turns debug and logging off; code that branches on these flags takes the
     * release path.
     */
    public static final boolean debug = false;
    public static final String applicationId = "com.sytadex.camera";
    public static final String buildType = "release";
    public static final int versionCode = 5;
    public static final String versionName = "1.0.4";

    public static final boolean logEnabled = false;
    /**
     * Service base addresses end with a slash, so relative paths can be appended directly.
     */
    public static final String baseUrl = "https://www.camera-vendor.example/";
    public static final String publicUrl = "https://public.camera-vendor.example/";
    public static final String ossUrl = "https://deviceoss.camera-vendor.example/";
    /**
     * AES key (16 bytes) of the shared clipboard login payload; whoever makes a payload uses the same key.
     */
    public static final String clipboardAesKey = "SytadexCamShare1";
}
