/*
 * Holds an order-list reply. Msg is a list of orders, each with its numbers, ids, address, return
 * state, business name, logistics value, points payment, amount and products. Every field except
 * the product fields with setters has only a getter, so values come from reflective filling or
 * stay at Java defaults: null for strings and lists, 0 for ints, false for booleans.
 */
package com.example.administrator.myonetext.mine.bean;

import java.io.Serializable;
import java.util.List;

public class OrderMsgBean {
    /**
     * Names are kept with their capitals; a name-based mapping such as Gson's default binds this
     * field only to a key spelled exactly Msg.
     */
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    /**
     * Serializable, so an order can go into an Intent or Bundle. That works only if the products
     * list it holds at runtime and every product are serializable too.
     */
    public static class MsgBean implements Serializable {
        /**
         * OrderId/OrderNumber and OrdersId/OrdersNumber are separate fields filled from separate
         * keys; a missing id reads as 0.
         */
        private int OrderId;
        private String OrderNumber;
        private int OrdersId;
        private String OrdersNumber;
        private String OrdersAddress;
        private String OrderReturn;
        private String OrdersBusinessName;
        private String OrdersWuLiu;
        private String OrdersJFPay;
        private String OrdersMoney;
        private List<OrdersProductsBean> OrdersProducts;

        public int getOrderId() {
            return OrderId;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public int getOrdersId() {
            return OrdersId;
        }

        public String getOrdersNumber() {
            return OrdersNumber;
        }

        public String getOrdersAddress() {
            return OrdersAddress;
        }

        public String getOrderReturn() {
            return OrderReturn;
        }

        public String getOrdersBusinessName() {
            return OrdersBusinessName;
        }

        public String getOrdersWuLiu() {
            return OrdersWuLiu;
        }

        public String getOrdersJFPay() {
            return OrdersJFPay;
        }

        public String getOrdersMoney() {
            return OrdersMoney;
        }

        public List<OrdersProductsBean> getOrdersProducts() {
            return OrdersProducts;
        }

        /**
         * Must stay Serializable while MsgBean holds a list of it; otherwise serializing an order
         * throws NotSerializableException.
         */
        public static class OrdersProductsBean implements Serializable {
            /**
             * These five fields have getters only and are filled with the product.
             */
            private String ProductComment;
            private int DetailsId;
            private int ProductId;
            private String ProductName;
            private String ProductPic;
            /**
             * Every field from here on has a setter, so it can be written after parsing.
             * bigOrderAddress, orderReturn, storeNname, smallOrder, visible and visibleOk have no
             * getter here, but as non-transient fields they are still written out when the product
             * is serialized.
             */
            private String bigOrderNumber;
            private String smallOrderNumber;
            private String bigOrderAddress;
            private String shopOrderId;
            /**
             * Lowercase orderId is separate from the parent's OrderId and stays 0 until set.
             */
            private int orderId;
            private String orderReturn;
            private String storeNname;
            private String smallOrder;
            /**
             * Both flags stay false until their setters are called.
             */
            private boolean visible;
            private boolean visibleOk;

            public String getProductComment() {
                return ProductComment;
            }

            public int getDetailsId() {
                return DetailsId;
            }

            public int getProductId() {
                return ProductId;
            }

            public String getProductName() {
                return ProductName;
            }

            public String getProductPic() {
                return ProductPic;
            }

            public String getBigOrderNumber() {
                return bigOrderNumber;
            }

            public void setBigOrderNumber(String bigOrderNumber) {
                this.bigOrderNumber = bigOrderNumber;
            }

            public String getSmallOrderNumber() {
                return smallOrderNumber;
            }

            public void setSmallOrderNumber(String smallOrderNumber) {
                this.smallOrderNumber = smallOrderNumber;
            }

            public void setBigOrderAddress(String bigOrderAddress) {
                this.bigOrderAddress = bigOrderAddress;
            }

            public String getShopOrderId() {
                return shopOrderId;
            }

            public void setShopOrderId(String shopOrderId) {
                this.shopOrderId = shopOrderId;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setOrderReturn(String orderReturn) {
                this.orderReturn = orderReturn;
            }

            public void setStoreNname(String storeNname) {
                this.storeNname = storeNname;
            }

            public void setSmallOrder(String smallOrder) {
                this.smallOrder = smallOrder;
            }

            public void setVisible(boolean visible) {
                this.visible = visible;
            }

            public void setVisibleOk(boolean visibleOk) {
                this.visibleOk = visibleOk;
            }
        }
    }
}
