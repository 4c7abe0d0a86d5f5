/*
 * Carries one payment request: a channel code, order and payment numbers, an order flag, a payId,
 * and prepay data held either as a string or as one of three item objects. Instances are assembled
 * through the nested Builder. Its build passes the Builder to the constructor, which copies the
 * nine values in one pass. After that, setters and the public fields can still change the model.
 */
package com.elralix.pay.entity;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class PayRequestModel implements Serializable {
    private String alipayPrepay;
    public boolean isOrder;

    private String payChannel;
    /**
     * payId has no getter or setter, so after build the public field is the only way to read or
     * change it.
     */
    public String payId;
    public String orderNo;
    public String payNo;
    private QQWalletPayItem qqWalletPayItem;
    private UnionPayItem unionPrepay;
    private WxPackage weixinPrepay;

    /**
     * Each setter stores one value and returns this, so calls can be chained. Any value never set
     * stays null, or false for isOrder, in the built model. The builder keeps no reference to the
     * models it built, so later setter calls do not change them.
     */
    public static class Builder {
        private String alipayPrepay;
        private boolean isOrder;
        private String orderNo;
        private String payChannel;
        /**
         * Unlike the other builder fields, payId is public, so it can also be assigned without
         * setPayId.
         */
        public String payId;
        private String payNo;
        private QQWalletPayItem qqWalletPayItem;
        private UnionPayItem unionPrepay;
        private WxPackage weixinPrepay;

        /**
         * Each call creates a new model from the builder's current values. Item objects such as
         * the prepay payloads are shared by reference between the builder and every model built
         * from it.
         */
        public PayRequestModel build() {
            AppMethodBeat.i(12179);
            PayRequestModel payRequestModel = new PayRequestModel(this);
            AppMethodBeat.o(12179);
            return payRequestModel;
        }

        /**
         * Only this flag can be read back from the builder; the other values have no builder
         * getters.
         */
        public boolean isOrder() {
            return this.isOrder;
        }

        public Builder setAlipayPrepay(String alipayPrepay) {
            this.alipayPrepay = alipayPrepay;
            return this;
        }

        public Builder setOrder(boolean z) {
            this.isOrder = z;
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder setPayChannel(String payChannel) {
            this.payChannel = payChannel;
            return this;
        }

        public Builder setPayId(String payId) {
            this.payId = payId;
            return this;
        }

        public Builder setPayNo(String payNo) {
            this.payNo = payNo;
            return this;
        }

        public Builder setQQWalletPayItem(QQWalletPayItem qQWalletPayItem) {
            this.qqWalletPayItem = qQWalletPayItem;
            return this;
        }

        public Builder setUnionPrepay(UnionPayItem unionPayItem) {
            this.unionPrepay = unionPayItem;
            return this;
        }

        public Builder setWeixinPrepay(WxPackage wxPackage) {
            this.weixinPrepay = wxPackage;
            return this;
        }
    }

    /**
     * The enclosing class can read the builder's private fields directly. A null builder throws
     * NullPointerException at the first read.
     */
    public PayRequestModel(Builder builder) {
        AppMethodBeat.i(12192);
        this.payChannel = builder.payChannel;
        this.alipayPrepay = builder.alipayPrepay;
        this.weixinPrepay = builder.weixinPrepay;
        this.unionPrepay = builder.unionPrepay;
        this.orderNo = builder.orderNo;
        this.payNo = builder.payNo;
        this.isOrder = builder.isOrder;
        this.qqWalletPayItem = builder.qqWalletPayItem;
        this.payId = builder.payId;
        AppMethodBeat.o(12192);
    }

    public String getAlipayPrepay() {
        return this.alipayPrepay;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPayChannel() {
        return this.payChannel;
    }

    public String getPayNo() {
        return this.payNo;
    }

    public QQWalletPayItem getQqWalletPayItem() {
        return this.qqWalletPayItem;
    }

    public UnionPayItem getUnionPrepay() {
        return this.unionPrepay;
    }

    public WxPackage getWeixinPrepay() {
        return this.weixinPrepay;
    }

    public boolean isOrder() {
        return this.isOrder;
    }

    public void setAlipayPrepay(String str) {
        this.alipayPrepay = str;
    }

    public void setOrder(boolean z) {
        this.isOrder = z;
    }

    public void setOrderNo(String str) {
        this.orderNo = str;
    }

    public void setPayChannel(String str) {
        this.payChannel = str;
    }

    public void setPayNo(String str) {
        this.payNo = str;
    }

    public void setQqWalletPayItem(QQWalletPayItem qQWalletPayItem) {
        this.qqWalletPayItem = qQWalletPayItem;
    }

    public void setUnionPrepay(UnionPayItem unionPayItem) {
        this.unionPrepay = unionPayItem;
    }

    public void setWeixinPrepay(WxPackage wxPackage) {
        this.weixinPrepay = wxPackage;
    }
}
