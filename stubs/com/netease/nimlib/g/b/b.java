/*
 * Stand-in for an internal class of the NetEase NIM SDK (not served by any registry) that the
 * app names only as the type of a field it is handed.
 */
package com.netease.nimlib.g.b;

public class b {
}
