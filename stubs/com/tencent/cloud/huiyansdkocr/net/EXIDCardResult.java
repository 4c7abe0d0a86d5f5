/*
 * Stand-in for the Tencent Cloud ID-card OCR SDK's card result (not served by any registry).
 */
package com.tencent.cloud.huiyansdkocr.net;

import java.io.Serializable;

public class EXIDCardResult implements Serializable {
    public String cardNum;
    public String name;
    public String sex;
    public String address;
    public String nation;
    public String birth;
    public String ocrId;
    public String frontWarning;
    public String frontMultiWarning;
    public String frontFullImageSrc;
    public String frontClarity;
}
