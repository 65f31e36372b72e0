package com.solvenor.application.hijri_calendar_and_converter.callbacks;

import android.os.Message;

/**
 * Arayüz iş parçacıklarından mesaj alacak pencerenin uygulayacağı arayüz
 */
public interface MessageHandler {

    /**
     * Handles a message coming from a separate thread
     *
     * @param msg Message object containing request values
     */
    void handleMessage(Message msg);
}
