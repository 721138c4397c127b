/*
 * Carries four strings, rec_id, flow_type, extension_code and extension_id, read back through
 * getters only, with no setters or logic.
 */
package com.bradano.dayou.bean.personalcenter;

/** 购买结果 */
public class AuctionBuy {

    private String rec_id;
    private String flow_type;
    private String extension_code;
    private String extension_id;

    public String getRec_id() {
        return rec_id;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public String getExtension_code() {
        return extension_code;
    }

    public String getExtension_id() {
        return extension_id;
    }
}
