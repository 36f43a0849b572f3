package io.realm;

import com.torritra.models.statecall.Options;

/**
 * Accessors for AwsSettings. Options is a linked Realm object, so realmGet$options may return null
 * when no link is stored.
 */
public interface com_torritra_models_statecall_AwsSettingsRealmProxyInterface {
    public String realmGet$awsAccessKey();
    public void realmSet$awsAccessKey(String value);
    public String realmGet$awsBucket();
    public void realmSet$awsBucket(String value);
    public String realmGet$awsSecretKey();
    public void realmSet$awsSecretKey(String value);
    public Options realmGet$options();
    public void realmSet$options(Options value);
}
