package com.bytedance.ttgame.tob.optional.union.account.impl.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data part of an identity confirmation answer: the age band of the confirmed identity.
 */
public class VerifyConfirmData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("age_type")
    public int ageType;
}
