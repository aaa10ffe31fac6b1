/*
 * Holds a server response as a three-level tree: a list of MsgBean entries, each with its own list
 * of OrdersMsgBean entries, each of which lists OrdersProductsBean items. No constructor or setter
 * fills any field except ps, so values arrive only through something that writes the private
 * fields directly, such as a reflection-based JSON parser, and each field name then has to match
 * its response key exactly, capitals and spelling included. Money amounts and states are kept as
 * strings, so any arithmetic on them needs parsing first.
 */
package com.example.administrator.myonetext.bean;

import java.io.Serializable;
import java.util.List;

public class PPaymoneyOrdeDataRes {
    /**
     * Stays null when the response has no Msg key, so callers iterating it must check first.
     */
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    public static class MsgBean {
        private String OrderNumber;
        private int OrderId;
        private String OrderPirce;
        private String PsAddress;
        private String OrderState;
        private String OrderPayInt;
        /**
         * ps is the only field with a setter, so it is the one value callers can change after the
         * data arrives; when the response omits it, it reads false.
         */
        private boolean ps;
        private List<OrdersMsgBean> OrdersMsg;

        public String getOrderNumber() {
            return OrderNumber;
        }

        public int getOrderId() {
            return OrderId;
        }

        public String getOrderPirce() {
            return OrderPirce;
        }

        public String getPsAddress() {
            return PsAddress;
        }

        public String getOrderState() {
            return OrderState;
        }

        public String getOrderPayInt() {
            return OrderPayInt;
        }

        public boolean isPs() {
            return ps;
        }

        public void setPs(boolean ps) {
            this.ps = ps;
        }

        public List<OrdersMsgBean> getOrdersMsg() {
            return OrdersMsg;
        }

        /**
         * Serializable, unlike MsgBean, so an OrdersMsgBean can be written whole into a Bundle or
         * Intent extra; its product list and every OrdersProductsBean in it must also be
         * serializable for that to succeed.
         */
        public static class OrdersMsgBean implements Serializable {
            private int OrdersId;
            private String OrdersNumber;
            private String OrdersBusinessName;
            private String OrdersMoney;
            private String OrdersJFPay;
            private String OrderReturnStatus;
            private String OrdersState;
            private List<OrdersProductsBean> OrdersProducts;

            public int getOrdersId() {
                return OrdersId;
            }

            public String getOrdersNumber() {
                return OrdersNumber;
            }

            public String getOrdersBusinessName() {
                return OrdersBusinessName;
            }

            public String getOrdersMoney() {
                return OrdersMoney;
            }

            public String getOrdersJFPay() {
                return OrdersJFPay;
            }

            public String getOrderReturnStatus() {
                return OrderReturnStatus;
            }

            public String getOrdersState() {
                return OrdersState;
            }

            public List<OrdersProductsBean> getOrdersProducts() {
                return OrdersProducts;
            }

            /**
             * Serializable because it travels inside OrdersMsgBean's list; ProductCount reads 0
             * when absent.
             */
            public static class OrdersProductsBean implements Serializable {
                private String ProductComment;
                private String ProductName;
                private String ProductPic;
                private String ProductPrice;
                private int ProductCount;

                public String getProductComment() {
                    return ProductComment;
                }

                public String getProductName() {
                    return ProductName;
                }

                public String getProductPic() {
                    return ProductPic;
                }

                public String getProductPrice() {
                    return ProductPrice;
                }

                public int getProductCount() {
                    return ProductCount;
                }
            }
        }
    }
}
