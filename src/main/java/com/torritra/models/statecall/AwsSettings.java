/*
 * Carries a bucket name, an access and secret key pair, and a nested Options object, as parsed by
 * Gson from JSON and stored by Realm. The constructor with arguments fills all four fields in one
 * call, while the accessors pass values through unchanged.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class AwsSettings extends RealmObject implements Serializable {

    @Expose
    @SerializedName("awsBucket")
    private String awsBucket;

    @Expose
    @SerializedName("awsSecretKey")
    private String awsSecretKey;

    @Expose
    @SerializedName("awsAccessKey")
    private String awsAccessKey;

    /**
     * Gson fills this from the nested options JSON object, and it stays null when that key is
     * absent.
     */
    @Expose
    @SerializedName("options")
    private Options options;

    /**
     * Public no-argument constructor, which Realm requires for creating instances.
     */
    public AwsSettings() {
    }

    public AwsSettings(String awsBucket, String awsSecretKey, String awsAccessKey, Options options) {
        this.awsBucket = awsBucket;
        this.awsSecretKey = awsSecretKey;
        this.awsAccessKey = awsAccessKey;
        this.options = options;
    }

    public String getAwsBucket() {
        return awsBucket;
    }

    public void setAwsBucket(String awsBucket) {
        this.awsBucket = awsBucket;
    }

    public String getAwsSecretKey() {
        return awsSecretKey;
    }

    public void setAwsSecretKey(String awsSecretKey) {
        this.awsSecretKey = awsSecretKey;
    }

    public String getAwsAccessKey() {
        return awsAccessKey;
    }

    public void setAwsAccessKey(String awsAccessKey) {
        this.awsAccessKey = awsAccessKey;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }
}
