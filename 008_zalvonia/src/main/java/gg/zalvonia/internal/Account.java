/*
 * Holds an account's id, username and role in immutable public fields; the display name is simply
 * a copy of the username.
 */
package gg.zalvonia.internal;

import java.util.UUID;

/** A signed-in MWMP account as reported by the account service. */
public final class Account {
    public final UUID id;
    public final String username;
    public final String role;
    public final String displayName;

    public Account(UUID id, String username, String role) {
        this.id = id;
        this.username = username;
        this.role = role;
        this.displayName = username;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when id, username and role all match; hashCode uses id alone, which stays
        // consistent because equal accounts share an id.
        return other instanceof Account && id.equals(((Account) other).id)
                && username.equals(((Account) other).username) && role.equals(((Account) other).role);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
