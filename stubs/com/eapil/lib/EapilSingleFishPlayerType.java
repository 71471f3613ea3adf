// Stand-in for the Eapil fisheye SDK (com.eapil.lib), not served; written from the project's calls.
// It draws nothing: the view modes of a single fisheye picture the project names.
package com.eapil.lib;

public enum EapilSingleFishPlayerType {
    SINGLEFISH_BALL_MODE,
    SINGLEFISH_BOWL_MODE
}
