/*
 * Passes a music quality type to QualityAuthInfo and overrides isPriorityLowBr so that it answers
 * true on every call.
 */
package cn.zenrevik.hifi.bean;

public class DownloadAuthInfo extends QualityAuthInfo {
    private static final long serialVersionUID = 6920242181533970329L;

    public DownloadAuthInfo(MusicChargeConstant.MusicQualityType valueType) {
        super(valueType);
    }

    @Override
    public boolean isPriorityLowBr() {
        return true;
    }
}
