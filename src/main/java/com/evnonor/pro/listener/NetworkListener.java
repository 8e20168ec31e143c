package com.evnonor.pro.listener;

/**
 * Implementers get each network state as a single boolean value.
 */
public interface NetworkListener {
    /**
     * Возвращает состояние сети
     *
     * @param isConnected
     * true - connected
     * false - disconected
     */
    void isNetworkAvailable(boolean isConnected);
}
