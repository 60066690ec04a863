/*
 * Holds one legal text as six immutable fields: title, updated date, intro, section list, contact
 * lead and online URL. fromKey maps a consent link's key to one of the two shared instances in
 * LegalDocuments. equals and hashCode both use all six fields, so equal documents always hash
 * alike. toString also prints two constant values that no field holds.
 */
package app.content.blocks;

import java.util.List;

public final class LegalDocument {
    public final String title;
    public final String updatedDate;
    public final String intro;
    /**
     * Stored exactly as passed, so any later change to the caller's list also shows up here and in
     * equals and hashCode.
     */
    public final List<Section> sections;
    public final String contactLead;
    public final String onlineUrl;

    public LegalDocument(String title, String updatedDate, String intro, List sections, String contactLead, String onlineUrl) {
        this.title = title;
        this.updatedDate = updatedDate;
        this.intro = intro;
        this.sections = sections;
        this.contactLead = contactLead;
        this.onlineUrl = onlineUrl;
    }

    /** The document that a consent link's key names ("terms", "privacy", as TermsAgreement tags them); null for another. */
    public static LegalDocument fromKey(String key) {
        // A switch on a String calls hashCode on the key, so a null key throws
        // NullPointerException instead of returning null.
        switch (key) {
            case "terms":
                return LegalDocuments.userAgreement;
            case "privacy":
                return LegalDocuments.privacyPolicy;
            default:
                return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalDocument)) {
            return false;
        }
        LegalDocument legalDocument = (LegalDocument) obj;
        // Each of this document's fields is dereferenced directly, so all of them must be
        // non-null. A null field on the other document just compares unequal.
        return this.title.equals(legalDocument.title) && this.updatedDate.equals(legalDocument.updatedDate) && this.intro.equals(legalDocument.intro) && this.sections.equals(legalDocument.sections) && this.contactLead.equals(legalDocument.contactLead) && this.onlineUrl.equals(legalDocument.onlineUrl);
    }

    @Override
    public final int hashCode() {
        // The fixed effective date and contact e-mail contribute constant hash terms.
        int hash = (this.sections.hashCode() + (this.intro.hashCode() + (this.updatedDate.hashCode() + (this.title.hashCode() * 31 - 1438207921) * 31) * 31) * 31) * 31;
        int partial = ((this.contactLead.hashCode() + hash) * 31 + 1414293596) * 31;
        return this.onlineUrl.hashCode() + partial;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LegalDocument(title=").append(this.title).append(", effectiveDate=2026 年 7 月 10 日, updatedDate=").append(this.updatedDate).append(", intro=");
        sb.append(this.intro);
        sb.append(", sections=");
        sb.append(this.sections);
        sb.append(", contactLead=");
        return sb.append(this.contactLead).append(", contactEmail=support@studyhelper.example, onlineUrl=").append(this.onlineUrl).append(")").toString();
    }
}
