/*
 * Serializable holder for the fields of one recharge request, each kept as a String with a getter
 * and a setter. A new instance starts with fixed preset values rather than nulls, so any field
 * never set is read back with its preset. No setter validates or converts what it is given.
 */
package com.df.sc.entity.recharge;

import java.io.Serializable;

public class Recharge implements Serializable {
    String account_no="0000000000000";
    /**
     * Both amounts are kept as text, not numbers, so no parsing or rounding happens here and any
     * string is accepted as it is.
     */
    String org_amount="100";
    String amount="100";
    String curr_code="CNY";
    String key_id="1111111111111111";
    String password="PASSWORD_PLACEHOLDER";
    String bankacc_no="6200000000000000000";
    /**
     * These three bank fields start empty rather than null, so reading one before its setter runs
     * gives an empty string.
     */
    String bank_accname="";
    String bank_name="";
    String bank_id="";

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getOrg_amount() {
        return org_amount;
    }

    public void setOrg_amount(String org_amount) {
        this.org_amount = org_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurr_code() {
        return curr_code;
    }

    public void setCurr_code(String curr_code) {
        this.curr_code = curr_code;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBankacc_no() {
        return bankacc_no;
    }

    public void setBankacc_no(String bankacc_no) {
        this.bankacc_no = bankacc_no;
    }

    public String getBank_accname() {
        return bank_accname;
    }

    public void setBank_accname(String bank_accname) {
        this.bank_accname = bank_accname;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
}
