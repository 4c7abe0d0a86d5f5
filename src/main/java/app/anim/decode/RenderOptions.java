package app.anim.decode;

/**
 * How an animated image's frames are rendered: preferBitmap asks for frames as bitmaps, useCache
 * lets a frame keep its decoded bitmap between draws.
 */
public class RenderOptions {
    public boolean preferBitmap;
    public boolean useCache;
}
