package com.torritra.application;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests keeps as its defaults (Glide's generated API, written
 * by hand: the build runs no annotation processor).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
