package com.evnedor.androidtranscoder.format;

/**
 * Thrown when output format of either video or audio is unavailable.
 */
public class OutputFormatUnavailableException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Extends RuntimeException, so throwing it needs no throws clause at any call site.
     */
    public OutputFormatUnavailableException(String detailMessage) {
        super(detailMessage);
    }

}
