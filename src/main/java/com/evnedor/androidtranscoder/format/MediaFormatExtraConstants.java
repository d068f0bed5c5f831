package com.evnedor.androidtranscoder.format;

/**
 * Media format extra constants.
 */
@SuppressWarnings("WeakerAccess")
public class MediaFormatExtraConstants {
    /**
     * Holds only constant keys; the private constructor keeps the class from being instantiated.
     */
    private MediaFormatExtraConstants() {}

    /**
     * H.264 Profile IDC.
     * use integer value, ref: {@link android.media.MediaCodecInfo.CodecProfileLevel}.
     */
    public static final String KEY_PROFILE = "profile";

    /**
     * Encoded AVC profile level.
     * use integer value, ref: {@link android.media.MediaCodecInfo.CodecProfileLevel}.
     */
    public static final String KEY_LEVEL = "level";
}
