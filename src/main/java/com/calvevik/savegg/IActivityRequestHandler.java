/*
 * Calls into the host platform: showing ads and sharing text.
 */
package com.calvevik.savegg;

public interface IActivityRequestHandler
{
    void showAds(boolean show);
    void shareInformation(String info);
}
