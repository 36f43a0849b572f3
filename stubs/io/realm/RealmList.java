// Stand-in for Realm Java's io.realm.RealmList: an ordered to-many relation, stored with its owner.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
