/*
 * An empty package-private class with no fields or methods.
 */
package com.hd.fly.flashlight.util;

class Placeholder {
}
