/*
 * Holds an agreement the account still has to accept: version, effective date, title, document
 * hash and a list of headed sections, each a list of paragraphs. Every field is final and public,
 * and the lists are stored exactly as passed in.
 */
package gg.zalvonia.internal;

import java.util.List;

/** A legal agreement the account still has to accept. */
public final class LegalAgreement {
    public final String version;
    public final String effectiveDate;
    public final String title;
    public final String documentHash;
    public final List<AgreementSection> sections;

    public LegalAgreement(String version, String effectiveDate, String title, String documentHash,
            List<AgreementSection> sections) {
        this.version = version;
        this.effectiveDate = effectiveDate;
        this.title = title;
        this.documentHash = documentHash;
        this.sections = sections;
    }

    /** One headed section of the agreement text. */
    public static final class AgreementSection {
        public final String title;
        public final List<String> paragraphs;

        public AgreementSection(String heading, List<String> paragraphs) {
            // The constructor's heading parameter is stored in the title field.
            this.title = heading;
            this.paragraphs = paragraphs;
        }
    }
}
