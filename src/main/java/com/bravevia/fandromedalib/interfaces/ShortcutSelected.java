package com.bravevia.fandromedalib.interfaces;

/**
 * Interface for shortcut tiles selection callback
 */
public interface ShortcutSelected {
    void callbackShortcutSelected(String toolbarTitle);

    /**
     * Same callback with an extra untyped object, which the receiver must cast itself.
     */
    void callbackShortcutSelected(String toolbarTitle, Object object);
}
