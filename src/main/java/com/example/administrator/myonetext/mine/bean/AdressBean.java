/*
 * Holds an address-list response: a status string and a list of address entries. Each entry
 * carries the recipient, phone, province, city and district as id-and-name pairs, plus street,
 * postal code, a default-address flag and a label. Every value is a String with a plain getter and
 * setter, and nothing is validated. Both classes implement Serializable so Java serialization can
 * write them. Because MsgBean is an inner class rather than a static nested one, each entry also
 * carries a hidden reference to an enclosing AdressBean.
 */
package com.example.administrator.myonetext.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdressBean implements Serializable {

    private String status;
    /**
     * Stays null until setMsg or a deserializer fills it, so callers must check before iterating.
     */
    private ArrayList<MsgBean> msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<MsgBean> msg) {
        this.msg = msg;
    }

    /**
     * Being non-static, a MsgBean can only be created through an AdressBean instance. Serializing
     * one entry also writes that outer instance and its whole list.
     */
    public class MsgBean implements Serializable {
        private String aid;//地址编号
        private String aname;//收货人姓名
        private String aphone;//收货人联系电话
        private String address;//详细地址
        /**
         * Each region level stores an id and a display name separately. The setters do not keep a
         * pair in step, so changing one without the other leaves them mismatched.
         */
        private String address_Pid;//省份ID
        private String address_PName;//省份名称
        private String address_Cid;//城市ID
        private String address_CName;//城市名称
        private String address_Aid;//县区id
        private String address_AName;//县区名称
        private String address_Street;//街道名称
        private String post_code;//编码
        /**
         * Kept as a String, not a boolean. Nothing in this class fixes which values mean default.
         */
        private String isdfadd;//是否为默认地址
        private String address_label;//收货人标签

        public String getAddress_label() {
            return address_label;
        }

        public void setAddress_label(String address_label) {
            this.address_label = address_label;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getIsdfadd() {
            return isdfadd;
        }

        public void setIsdfadd(String isdfadd) {
            this.isdfadd = isdfadd;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getAphone() {
            return aphone;
        }

        public void setAphone(String aphone) {
            this.aphone = aphone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress_Pid() {
            return address_Pid;
        }

        public void setAddress_Pid(String address_Pid) {
            this.address_Pid = address_Pid;
        }

        public String getAddress_PName() {
            return address_PName;
        }

        public void setAddress_PName(String address_PName) {
            this.address_PName = address_PName;
        }

        public String getAddress_Cid() {
            return address_Cid;
        }

        public void setAddress_Cid(String address_Cid) {
            this.address_Cid = address_Cid;
        }

        public String getAddress_CName() {
            return address_CName;
        }

        public void setAddress_CName(String address_CName) {
            this.address_CName = address_CName;
        }

        public String getAddress_Aid() {
            return address_Aid;
        }

        public void setAddress_Aid(String address_Aid) {
            this.address_Aid = address_Aid;
        }

        public String getAddress_AName() {
            return address_AName;
        }

        public void setAddress_AName(String address_AName) {
            this.address_AName = address_AName;
        }

        public String getAddress_Street() {
            return address_Street;
        }

        public void setAddress_Street(String address_Street) {
            this.address_Street = address_Street;
        }

        public String getPost_code() {
            return post_code;
        }

        public void setPost_code(String post_code) {
            this.post_code = post_code;
        }
    }
}
