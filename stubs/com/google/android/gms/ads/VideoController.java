// Stand-in for Google Play services ads (not served; ads are not rebuilt): only declared by the app.
package com.google.android.gms.ads;

public class VideoController {
}
