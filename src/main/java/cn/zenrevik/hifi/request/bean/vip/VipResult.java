/*
 * VIP status reply holding a status code and an expiration time string, where isVip reads status 1
 * as a member.
 */
package cn.zenrevik.hifi.request.bean.vip;

public class VipResult {
    private int vipstatus; // 用户VIP状态,  1：会员    0：普通用户

    private String expiration_time;


    /**
     * Any code other than 1, not only 0, reads as not VIP.
     */
    public boolean isVip() {
        return vipstatus == 1;
    }

    public int getVipstatus() {
        return vipstatus;
    }

    public void setVipstatus(int vipstatus) {
        this.vipstatus = vipstatus;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

}
