/*
 * Carries a local player's number, name, optional alias and optional property map across the
 * stream. this_ writes the player number ordinal, the name, a flag, the alias if present, a second
 * flag, and the properties if present. The ed constructor reads them in the same order.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ri implements z {
    public rd.PlayerNr playerNr;
    public String name;
    public String alias;
    public Map<String, String> properties;

    public ri(rd.PlayerNr playerNr, String name) {
        this.playerNr = playerNr;
        this.name = name;
    }

    public ri(rd.PlayerNr playerNr, Map<String, String> properties, String name, String alias) {
        this.playerNr = playerNr;
        this.name = name;
        this.alias = alias;
        this.properties = properties;
    }

    public ri(ed buffer) throws IOException {
        playerNr = rd.PlayerNr.values()[buffer.super_()];
        name = buffer.class_();

        // The alias flag is written as hasNoAlias(), so true means no alias follows. The
        // properties flag has the opposite sense: true means a map follows.
        if (!buffer.new_()) {
            alias = buffer.class_();
        }

        if (buffer.new_()) {
            properties = buffer.if_();
        }
    }

    public boolean hasNoAlias() {
        return alias == null;
    }

    public boolean hasProperties() {
        return properties != null;
    }

    public void this_(id buffer) throws IOException {
        buffer.this__11(playerNr.ordinal());
        buffer.this__8(name);
        buffer.this__4(hasNoAlias());

        if (!hasNoAlias()) {
            buffer.this__8(alias);
        }

        buffer.this__4(hasProperties());
        if (hasProperties()) {
            buffer.this_(properties);
        }
    }
}
