package com.mellano.app.download

private const val NET_TAG = "MellaNoNet"

/**
 * Byte sizes: 1 MiB head, 12 MiB tail, 64 MiB stream cache.
 */
private const val INDEX_HEAD_BYTES = 1L * 1024L * 1024L

private const val INDEX_TAIL_BYTES = 12L * 1024L * 1024L

private const val STREAM_CACHE_BYTES = 64L * 1024L * 1024L
