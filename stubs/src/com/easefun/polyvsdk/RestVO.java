/*
 * Stand-in for the cloud video service SDK (com.easefun.polyvsdk), which no registry serves; lives
 * in stubs/. The app only names this type (lists of it in the download screens) and never builds
 * or reads one, so it has no members.
 */
package com.easefun.polyvsdk;

public class RestVO {
}
