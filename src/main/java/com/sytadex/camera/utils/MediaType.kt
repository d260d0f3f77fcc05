/*
 * Tells video media apart from image media.
 */
package com.sytadex.camera.utils

enum class MediaType {
    VIDEO,IMAGE
}
