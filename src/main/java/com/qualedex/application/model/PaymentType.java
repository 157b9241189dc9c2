/*
 * Holds one payment option, with its type key, benefit text, display name, remark and default
 * flag, together with two public flags, isSelected and isDisabled, that neither constructor sets.
 * WHOLE and STAGE are the two type keys defined here.
 */
package com.qualedex.application.model;

public class PaymentType {
    
    public static final String WHOLE = "WHOLE";
    public static final String STAGE = "STAGE";

    private boolean isdefault;
    private String paytype;
    private String paybenefit;
    private String payname;
    private String remark;

    /**
     * Public and starting false; callers set them directly, not through accessors.
     */
    public boolean isSelected;
    public boolean isDisabled;

    public boolean isdefault() {
        return isdefault;
    }

    public String getPaybenefit() {
        return paybenefit;
    }

    public String getPayname() {
        return payname;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getRemark() {
        return remark;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public void setPaybenefit(String paybenefit) {
        this.paybenefit = paybenefit;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Fills the four strings only; isdefault stays false until setIsdefault is called.
     */
    public PaymentType(String paytype, String paybenefit, String payname, String remark) {
        this.paytype = paytype;
        this.paybenefit = paybenefit;
        this.payname = payname;
        this.remark = remark;
    }

    public PaymentType() {

    }
}
