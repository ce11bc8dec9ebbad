/*
 * Package-private class with no members.
 */
package com.hd.fly.flashlight.service;

class EmptyHolder {

}
