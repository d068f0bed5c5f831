package com.evnedor.androidtranscoder.format;

import android.media.MediaFormat;

/**
 * A Strategy to refine raw audio/video format.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public interface MediaFormatStrategy {

    /**
     * Create audio output format for decoded input format
     * @param inputFormat raw input format
     * @return target audio format
     */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);

    /**
     * Create video output format for decoded input format
     * @param inputFormat raw input format
     * @return target video format
     */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);
}
