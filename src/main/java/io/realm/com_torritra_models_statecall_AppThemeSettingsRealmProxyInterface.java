/*
 * Declares the getter and setter pairs, named realmGet$ and realmSet$ plus the field name, that
 * Realm uses to route field access on a managed theme settings object to the database; each of the
 * ten fields is a String.
 */
package io.realm;

public interface com_torritra_models_statecall_AppThemeSettingsRealmProxyInterface {
    public String realmGet$ac();
    public void realmSet$ac(String value);
    public String realmGet$cac();
    public void realmSet$cac(String value);
    public String realmGet$clc();
    public void realmSet$clc(String value);
    public String realmGet$ibgc();
    public void realmSet$ibgc(String value);
    public String realmGet$ic();
    public void realmSet$ic(String value);
    public String realmGet$sbgc();
    public void realmSet$sbgc(String value);
    public String realmGet$sc();
    public void realmSet$sc(String value);
    public String realmGet$smbgc();
    public void realmSet$smbgc(String value);
    public String realmGet$smtc();
    public void realmSet$smtc(String value);
    public String realmGet$tc();
    public void realmSet$tc(String value);
}
