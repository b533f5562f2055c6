/*
 * Stand-in for EasyPhotos (not served): the image loader an album is given. The stand-in album is
 * the system's own picker, which shows the images itself, so nothing is asked of the engine.
 */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
