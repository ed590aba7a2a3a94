/*
 * Hands its music quality type to QualityAuthInfo, and its isPriorityLowBr override returns true
 * on every call.
 */
package cn.zenrevik.hifi.bean;

public class ListenAuthInfo extends QualityAuthInfo {
    private static final long serialVersionUID = -8041340481673651819L;

    public ListenAuthInfo(MusicChargeConstant.MusicQualityType valueType) {
        super(valueType);
    }

    @Override
    public boolean isPriorityLowBr() {
        return true;
    }
}
