package com.mcxtzhang.indexlib.suspension;

// Stand-in for SuspensionIndexBar's ISuspensionInterface: a row's section title and whether it gets one.
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
