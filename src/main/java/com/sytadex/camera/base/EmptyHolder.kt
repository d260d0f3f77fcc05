/*
 * Declares an empty class with no members, state or behavior.
 */
package com.sytadex.camera.base

class EmptyHolder
