/*
 * One folder of the media picker's data loading; DataCallback receives them as a list.
 */
package com.net.juyou.redirect.resolverB.mediapicker.entity;

public class Folder {
}
