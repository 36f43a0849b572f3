package io.realm;

/**
 * Each flag is typed String rather than boolean, so the stored value may be null or any text.
 * Callers decide what counts as enabled.
 */
public interface com_torritra_models_statecall_AttendeeProfileRealmProxyInterface {
    public String realmGet$isBookmark();
    public void realmSet$isBookmark(String value);
    /**
     * The misspelling is part of the persisted field name. Correcting it renames the column and
     * needs a migration.
     */
    public String realmGet$isBuisnessCard();
    public void realmSet$isBuisnessCard(String value);
    public String realmGet$isChat();
    public void realmSet$isChat(String value);
    public String realmGet$isMeeting();
    public void realmSet$isMeeting(String value);
    public String realmGet$isNoteList();
    public void realmSet$isNoteList(String value);
    public String realmGet$isSession();
    public void realmSet$isSession(String value);
}
