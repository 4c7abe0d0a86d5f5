package com.velvatra.android.pt.basecontainer.pop;

/**
 * The screens that pop-ups are served for; the name is the scene's key in pop requests.
 */
public enum PopScene {
    HOME
}
