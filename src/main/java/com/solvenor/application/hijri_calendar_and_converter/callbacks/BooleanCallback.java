package com.solvenor.application.hijri_calendar_and_converter.callbacks;

/**
 * Bir işlemin sonucunu alacak sınıfın uygulayacağı arayüz
 */
public interface BooleanCallback {

    /**
     * Handles the result value of operation
     *
     * @param result Result value
     */
    void onResult(boolean result);
}
