/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (served only as AARs that need the Google
 * Play services app of a device): an empty request made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
