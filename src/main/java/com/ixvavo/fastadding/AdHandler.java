/*
 * Single entry point through which the game requests ads or sharing, chosen by an integer code.
 */
package com.ixvavo.fastadding;

public interface AdHandler {
    void showAds(int ads);
}
