// Stand-in for the host's part of the game config (the game's config JSON).
package com.bytedance.ttgame.tob.common.host.base.api.core;

import com.google.gson.annotations.SerializedName;

public class CommonConfig {
    @SerializedName("app_id")
    public String appId;

    @SerializedName("union_mode")
    public int unionMode;

    @SerializedName("business_label")
    public String businessLabel;

    @SerializedName("screen_orientation")
    public String screenOrientation;
}
