/*
 * Holds two Advert lists. fastjson's JSONField annotations bind the keys QZ and RS to the private
 * fields qz and rs, which stay null when those keys are absent.
 */
package com.qualedex.application.http.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualedex.application.model.Advert;

import java.util.List;

/**
 *  商品广告列表.
 */
public class ProductAdvertListResponse {

    @JSONField(name = "QZ")
    private List<Advert> qz ;
    @JSONField(name = "RS")
    private List<Advert> rs ;

    public List<Advert> getQz() {
        return qz;
    }

    public List<Advert> getRs() {
        return rs;
    }

    public void setQz(List<Advert> qz) {
        this.qz = qz;
    }

    public void setRs(List<Advert> rs) {
        this.rs = rs;
    }
}
