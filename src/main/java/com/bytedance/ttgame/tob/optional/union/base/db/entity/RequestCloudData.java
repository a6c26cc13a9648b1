/*
 * Gson-mapped cloud config: each field is filled from the JSON key in its SerializedName. A key
 * missing from the JSON leaves the Java default, which is null, 0 or false.
 */
package com.bytedance.ttgame.tob.optional.union.base.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cloud config of the game (table request_cloud), as the server sends it.
 */
public class RequestCloudData {
    /**
     * It has no SerializedName, so Gson fills it from a JSON key named id.
     */
    public int id;
    @SerializedName("logo_url")
    public String logoUrl;
    /**
     * The Java name differs from its JSON key, protocol, so renaming the field keeps the mapping
     * but changing the annotation breaks it.
     */
    @SerializedName("protocol")
    public String protocolUrl;
    @SerializedName("policy_url")
    public String policyUrl;
    @SerializedName("authentication_url")
    public String authenticationUrl;
    @SerializedName("children_privacy_protection_url")
    public String childrenPrivacyProtectionUrl;
    @SerializedName("authentication_tip")
    public String authenticationTip;
    @SerializedName("protocol_check")
    public boolean protocolCheck;
    /**
     * Gson fills it as a list of Integer; when the key is absent it stays null, not an empty list.
     */
    @SerializedName("login_list")
    public List<Integer> loginList;
    /**
     * Held as a raw string, like pay_list, pangolin_info and ad_config below; nothing in this
     * class parses what is inside.
     */
    @SerializedName("one_key_conf")
    public String oneKeyConf;
    @SerializedName("identity_type")
    public int identityType;
    @SerializedName("anti_addiction")
    public int antiAddiction;
    @SerializedName("pay_status")
    public boolean payStatus;
    @SerializedName("pay_list")
    public String payList;
    @SerializedName("log_status")
    public boolean logStatus;
    @SerializedName("game_type")
    public int gameType;
    /**
     * This field and the next two match the columns that migration 4→5 adds to request_cloud.
     */
    @SerializedName("show_fast")
    public boolean showFast;
    @SerializedName("business_label")
    public String businessLabel;
    @SerializedName("pangolin_info")
    public String pangolinInfo;
    /**
     * These four fields match the columns that migration 5→6 adds.
     */
    @SerializedName("contact_info")
    public String contactInfo;
    @SerializedName("ad_config")
    public String adConfig;
    @SerializedName("review_channel")
    public String reviewChannel;
    @SerializedName("review_attribution")
    public String reviewAttribution;
}
