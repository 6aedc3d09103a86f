package com.ralrarix.mtvideo.controller;

/**
 * How the video is shown: fitted or filling the view, in portrait or landscape.
 */
public interface IModeController {

    void asFit();

    void asFull();

    void asLandscape();

    void asPortrait();
}
