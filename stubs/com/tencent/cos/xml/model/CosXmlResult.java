/*
 * Stand-in for the Tencent COS SDK's request result (not served by any registry).
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
